/*
 * Shows a row of five star images inflated from R.layout.rating_view and fills them according to a
 * numeric rating. The stars are looked up once during construction. setRating then swaps each star
 * between its enabled and disabled drawables.
 */
package com.i360r.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i360r.client.R;

public class RatingView extends LinearLayout
{

  
  protected ImageView [] stars;
  
  
  public RatingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    init(context);
  }

  public RatingView(Context context)
  {
    super(context);
    
    init(context);
  }

  private void init(Context context)
  {
    // Inflate our UI from its XML layout description.
    View parentView = LayoutInflater.from(context).inflate(R.layout.rating_view, this, true);
    
    
    // The inflated layout must contain all five star ids, or the matching entries stay null and
    // setRating fails.
    stars = new ImageView[5];
    
    // Look up the star images
    stars[0] = (ImageView) parentView.findViewById(R.id.star1ImageView);
    stars[1] = (ImageView) parentView.findViewById(R.id.star2ImageView);
    stars[2] = (ImageView) parentView.findViewById(R.id.star3ImageView);
    stars[3] = (ImageView) parentView.findViewById(R.id.star4ImageView);
    stars[4] = (ImageView) parentView.findViewById(R.id.star5ImageView);
  }
  
  
  
  public void setRating(double rateNum)
  {
    // Rounds up before comparing: a rating of 3.2 lights 4 stars. Zero or a negative value lights
    // none, and anything above 4 lights all five.
    int rating = (int) Math.ceil(rateNum);
    
    for (int i = 0; i < stars.length; i++)
    {
      if (rating > i)
      {
        stars[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_star_enabled));
      }
      else
      {
        stars[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_star_disabled));
      }
    }
  }
}
