/*
 * Shows a row of tabs with a thin indicator bar that slides under the selected one. The tab views
 * go into tabContainer and the public tabs list. An indicator view, pinned to the bottom, is
 * positioned through its left margin. selectTab notifies the listener, records the new index and
 * starts an IndicatorAnimation that moves that margin. A TabAnimationListener then fixes the final
 * margin once the animation ends. onMeasure sizes the indicator only once, on the first measure
 * that finds any tabs.
 */
package com.i360r.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AnimationTabBar extends RelativeLayout
{

  /**
   * Animation length is in milliseconds, and indicatorHeight is in dp and is converted with
   * dpToPx.
   */
  public int animationDuration = 300;
  public int indicatorHeight = 3;

  public LinearLayout tabContainer;
  View indicator;

  public ArrayList<View> tabs;

  private  int curTabIndex = 0;

  private OnTabChangeListener tabChangeListener;

  public int getCurTabIndex()
  {
    return curTabIndex;
  }

  public void setTabAnimationBarColor(int color)
  {
    indicator.setBackgroundColor(color);
  }

  public void setOnAnimeTabChangeListener(OnTabChangeListener listener)
  {
    this.tabChangeListener = listener;
  }

  public final void selectTab(int index, boolean isAnimation)
  {
    // An index out of range, or one equal to the current tab, is ignored, and no callback fires.
    if (index >= 0 && index < tabs.size()  )  {

      if (curTabIndex != index )
      {
        View nextSelTab = tabs.get(index);

        if (tabChangeListener != null)
        {
          // The listener runs before curTabIndex changes, so it receives the old tab. Its boolean
          // result is ignored.
          tabChangeListener.onTabChanged(tabs.get(curTabIndex), nextSelTab, index);
        }
        curTabIndex = index;

        if (isAnimation)
        {
          indicatorAnimation(animationDuration);
        }
        else
        {
          // Even without animation, a zero-length animation still runs, so the end listener places
          // the indicator.
          indicatorAnimation(0);
        }
      }
    }
  }

  /**
   * Once set, the indicator is not resized on later measures, even if the tabs or the width
   * change.
   */
  private boolean laidOut = false;
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (tabs.size() > 0 && !laidOut)
    {
        // For example, with a width of 720 px and 4 tabs, each tab is 180 px, so the indicator is
        // 144 px wide and inset 18 px.
        int defaultTabWidth = getMeasuredWidth() / tabs.size();
        String.valueOf(defaultTabWidth);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = (int) (defaultTabWidth * 0.8);
        params.height = dpToPx(getContext(), indicatorHeight);

        params.setMargins((int) (getWidth() * curTabIndex + defaultTabWidth * 0.1), params.topMargin,
            params.rightMargin, params.bottomMargin);
        indicator.setLayoutParams(params);
        laidOut = true;
    }
  }

  public AnimationTabBar(Context context)
  {
    super(context);
    init(context);
  }

  public AnimationTabBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    tabs = new ArrayList<View>();
    //tabContainer
    tabContainer = new LinearLayout(context);
    tabContainer.setOrientation(LinearLayout.HORIZONTAL);
    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    tabContainer.setLayoutParams(params);

    // The container is added before the indicator, so the indicator is drawn on top of the tabs.
    addView(tabContainer, params);

    //indicator
    indicator = new View(context);
    indicator.setBackgroundColor(Color.BLACK);

    params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        dpToPx(context, indicatorHeight));
    params.addRule(ALIGN_PARENT_BOTTOM);
    addView(indicator, params);
  }

  private static int dpToPx(Context context, float dp)
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adds 0.5 before truncating to round to the nearest pixel; 3 dp at density 1.5 gives 5 px.
    return (int) (dp * scale + 0.5f);
  }

  private void indicatorAnimation(int duration)
  {
    IndicatorAnimation indicatorAnimation = new IndicatorAnimation(curTabIndex);
    indicatorAnimation.setDuration(duration);
    // The animation runs on the whole bar, and each frame moves only the indicator's margin.
    startAnimation(indicatorAnimation);
  }

  public final class IndicatorAnimation extends Animation {
    private int tabIndex;
    private int lastMargin;
    int nextMargin;

    public IndicatorAnimation(int tabIndex) {
      this.tabIndex = tabIndex;
      setRepeatCount(0);

      setInterpolator(new AccelerateDecelerateInterpolator());
      LayoutParams params = (LayoutParams) indicator.getLayoutParams();
      // Starts from the indicator's current margin, so a new selection made mid-slide continues
      // from where the bar is.
      lastMargin = params.leftMargin ;
      // The width is divided by the tab count first, as integers: 720 px with 4 tabs and index 2
      // gives 180 × 2.1 = 378.
      nextMargin = (int) (getWidth() / (tabs.size()) * (curTabIndex + 0.1)) ;
      setAnimationListener(new TabAnimationListener(this,AnimationTabBar.this));

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
      LayoutParams params = (LayoutParams) indicator.getLayoutParams();
      // Interpolates linearly between the two margins, while the accelerate-decelerate
      // interpolator shapes the timing.
      params.setMargins((int) (lastMargin + (nextMargin - lastMargin) * (interpolatedTime)), params.topMargin,
          params.rightMargin, params.bottomMargin);
      indicator.setLayoutParams(params);
    }
  }

  public interface OnTabChangeListener
  {

    boolean onTabChanged(View fromTab, View toTab, int index);

  }

}
