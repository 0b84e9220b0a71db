/*
 * Cuts its text down to as many whole lines as fit in the view's height and appends "..." when
 * text was removed. Any external text change records the full text and marks it pending. The next
 * onDraw measures trial layouts with the same paint, width and line spacing, shortens the text,
 * and sets the result back. The updatingText flag keeps that internal setText from being taken as
 * new full text.
 */
package com.i360r.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizedTextView extends TextView
{
  public EllipsizedTextView(Context context)
  {
    super(context);
  }

  public EllipsizedTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  private String fullText;

  /**
   * pendingEllipsis asks the next draw to recompute. updatingText is true only while this view
   * sets its own shortened text.
   */
  private boolean pendingEllipsis;
  private boolean updatingText;

  /**
   * These mirror the values passed to setLineSpacing, so the trial layouts wrap exactly as the
   * real text does.
   */
  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;

  @Override
  public void setLineSpacing(float add, float mult)
  {
    lineSpacingExtra = add;
    lineSpacingMultiplier = mult;

    super.setLineSpacing(add, mult);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after)
  {
    super.onTextChanged(text, start, before, after);

    if (!updatingText)
    {
      fullText = text.toString();
      pendingEllipsis = true;
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (pendingEllipsis)
    {
      super.setEllipsize(null);

      // Line count is estimated from 95% of the height divided by the text size: a height of 200
      // and a size of 40 give 4 lines.
      int maxLines = (int) Math.floor((float) (getHeight() * 0.95) / getTextSize());

      String ellipsized = fullText;

      if (maxLines != -1)
      {
        Layout layout = buildLayout(ellipsized);

        if (layout.getLineCount() > maxLines)
        {
          // Try to see where we can truncate the text so we have just
          // maxLines lines displayed.  This algorithm may be a bit slow
          // for large texts on devices with slow CPUs.

          ellipsized = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();

          layout = buildLayout(ellipsized + "...");

          // Drops one trailing character at a time until the text plus the ellipsis fits, and
          // stops once the text is empty.
          while (layout.getLineCount() > maxLines)
          {
            int lastSpace = ellipsized.length() - 1;
            if (lastSpace == -1)
            {
              break;
            }
            ellipsized = ellipsized.substring(0, lastSpace);
            layout = buildLayout(ellipsized + "...");
          }

          ellipsized = ellipsized + "...";
        }
      }

      // Skipping an identical setText avoids another text change and redraw on every frame.
      if (!ellipsized.equals(getText()))
      {
        updatingText = true;
        try
        {
          setText(ellipsized);
          invalidate();
        }
        finally
        {
          updatingText = false;
        }
      }

      pendingEllipsis = false;
    }

    super.onDraw(canvas);
  }

  private Layout buildLayout(String text)
  {
    // The width excludes horizontal padding, matching the space the text actually gets.
    return new StaticLayout(
        text,
        getPaint(),
        getWidth() - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        false);
  }
}
