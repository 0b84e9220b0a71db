// Stand-in for com.imbryk.viewPager.LoopViewPager: a support-v4 ViewPager that loops over its adapter's pages.
// With n > 1 pages it shows n + 2 (a copy of the last page before the first and of the first after the last) and
// jumps from a copy to its original once scrolling stops; getCurrentItem, setCurrentItem, getAdapter and the page
// listener all use real positions 0..n-1 (setCurrentItem(n) scrolls on to page 0).
package com.imbryk.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {
    private PagerAdapter adapter;
    private OnPageChangeListener outerListener;
    private int lastReal = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Runnable fixCopy = new Runnable() {
        @Override
        public void run() {
            int inner = LoopViewPager.super.getCurrentItem();
            if (loops() && scrollState == SCROLL_STATE_IDLE && (inner == 0 || inner == adapter.getCount() + 1)) {
                LoopViewPager.super.setCurrentItem(toReal(inner) + 1, false);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new Relay());
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new Relay());
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        lastReal = -1;
        super.setAdapter(pagerAdapter == null ? null : new Wrapper(pagerAdapter));
        if (loops()) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        return adapter == null ? super.getCurrentItem() : toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(loops() ? item + 1 : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loops() ? item + 1 : item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        outerListener = listener;
    }

    private boolean loops() {
        return adapter != null && adapter.getCount() > 1;
    }

    private int toReal(int inner) {
        return toReal(adapter, inner);
    }

    /** Position in a's pages of wrapper page inner (inner 0 and n + 1 are the copies of n - 1 and 0). */
    private static int toReal(PagerAdapter a, int inner) {
        int n = a.getCount();
        return n > 1 ? ((inner - 1) % n + n) % n : inner;
    }

    private final class Relay implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (outerListener != null && adapter != null) {
                outerListener.onPageScrolled(toReal(position), offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = toReal(position);
            if (scrollState == SCROLL_STATE_IDLE) {
                post(fixCopy);
            }
            if (real != lastReal) {
                lastReal = real;
                if (outerListener != null) {
                    outerListener.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == SCROLL_STATE_IDLE) {
                fixCopy.run();
            }
            if (outerListener != null) {
                outerListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static final class Wrapper extends PagerAdapter {
        final PagerAdapter real;

        Wrapper(PagerAdapter real) {
            this.real = real;
        }

        @Override
        public int getCount() {
            return real.getCount() > 1 ? real.getCount() + 2 : real.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, toReal(real, position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, toReal(real, position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, toReal(real, position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }
    }
}
