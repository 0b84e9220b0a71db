/*
 * Shows the introductory guide: four fixed images in a ViewPager, a row of dots tracking the
 * current page, and a button to move on. The page-change listener and the button listener both
 * receive this activity and use its package-visible viewPager, pointBar and gonextButton fields.
 * The inner adapter inflates one image layout per page and removes it again when the pager
 * discards the page.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.i360r.client.view.ScrollPointBar;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuidePageActivity.class);
        activity.startActivity(intent);
    }

    ViewPager viewPager;
    ScrollPointBar pointBar;
    Button gonextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidepage);
        setTitle("");

        // The order here is the page order, and the list size also sets the number of dots.
        List<Integer> images = new ArrayList<Integer>(4);
        images.add(R.drawable.guide_allyear_server);
        images.add(R.drawable.guide_add_activity);
        images.add(R.drawable.guide_recommend);
        images.add(R.drawable.guide_more_channel);

        viewPager = (ViewPager) findViewById(R.id.guidepage_viewpager);
        PagerAdapter pagerAdapter = new GuidePagerAdapter(this, images);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

        pointBar = (ScrollPointBar) findViewById(R.id.guidepage_points);
        pointBar.setPoints(images.size(), R.drawable.round_orange_bg, null);
        // Syncs the dots with the page the pager starts on, index 0.
        pointBar.setCurrentItem(viewPager.getCurrentItem());

        gonextButton = (Button) findViewById(R.id.guidepage_gonext);
        gonextButton.setOnClickListener(new GuideButtonClickListener(this));
    }

    final class GuidePagerAdapter extends PagerAdapter {

        private Context context;
        private List<Integer> images;

        public GuidePagerAdapter(Context context, List<Integer> loopImages) {
            this.context = context;
            this.images = loopImages;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }


        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called, so it rebuilds the pages instead of keeping the existing views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // resId is taken from the list only when the position is inside it.
            Integer resId = null;
            if (images != null && images.size() > position) {
                resId = images.get(position);
            }

            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_loopimage, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_loopimage_image);
            imageView.setImageResource(resId);
            // The adapter must add the page to the container itself; the returned view then serves
            // as the page's key object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            // An identity check is enough because each page's key object is its own view.
            return v == arg1;
        }
    }
}
