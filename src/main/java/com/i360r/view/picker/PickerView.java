/*
 * Hosts an OptionPicker that fills the view and draws a translucent highlight band across the
 * middle row over it. init converts the row height from dp to pixels and hands it to the picker.
 * The same value sizes the band in dispatchDraw. The band is centred on the first nonzero height
 * the view has during measuring.
 */
package com.i360r.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PickerView extends RelativeLayout {


  private OptionPicker scrollView;
  
  public OptionPicker getPickerScrollView() {
	 return this.scrollView;
  }
  
  public int itemHeight = 40;
  
  
  
  private int viewHeight = 0;

  public PickerView(Context context) {
    super(context);
    init();
  }

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  private void init() {
	  
	  // Converts 40 dp to pixels before the picker sees it: at density 2 this gives 80 px.
	  itemHeight = (int) (getContext().getResources().getDisplayMetrics().density * itemHeight + 0.5F);
	  
    scrollView = new OptionPicker(getContext());
    scrollView.setItemHeight(itemHeight);
    
    addView(scrollView, new RelativeLayout.LayoutParams(-1, -1));
  }
  
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Stays 0 while the view has no height, so the capture repeats until a real height appears.
    // After that, the value is kept even if the view resizes.
    if (viewHeight == 0) {
      viewHeight = getHeight();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
	// Children are drawn first, so the highlight lies on top of the picker rows.
	super.dispatchDraw(canvas);
    // Draw a rectangle to highlight the row of the selected item
    Rect rect = new Rect(-5, (viewHeight / 2) - (itemHeight / 2), getWidth() + 5, (viewHeight / 2) + (itemHeight / 2));
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.argb(32, 0, 0, 192));

    canvas.drawRect(rect, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.argb(192, 0, 0, 192));
    canvas.drawRect(rect, paint);
  }
}
