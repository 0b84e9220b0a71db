/*
 * A pull list where only the header is pulled by touch and more items load automatically. onScroll
 * treats the list as near its bottom once the visible range reaches within five items of the end.
 * If the list is IDLE, load-more is enabled and hasMore is set, it asks the HasMoreChecker, then
 * either enters MORE and notifies the listeners or hides the footer. The caller ends a load with
 * finishMoreLoad or cancelMoreLoad, which return to IDLE and set the footer back to
 * collapsedFooterHeight. The header pull in onTouchEvent follows the same states as PullListView,
 * with SecondHeaderAnimation doing the rollback.
 */
package com.i360r.view.pulllistview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullListView2 extends ListView implements AbsListView.OnScrollListener {
    /**
     * Int codes 1 to 7 for the list's states, compared with == against the state field. VALUES
     * lists them in the same order.
     */
    static final class StateConstants {
        public static final int IDLE = 1;
        public static final int READY = 2;
        public static final int PULL_HEADER = 3;
        public static final int PULL_FOOTER = 4;
        public static final int ROLLBACK = 5;
        public static final int REFRESH = 6;
        public static final int MORE = 7;
        private static final int[] VALUES = new int[]{
                IDLE,
                READY,
                PULL_HEADER,
                PULL_FOOTER,
                ROLLBACK,
                REFRESH,
                MORE
        };

        protected StateConstants() {
        }
    }

    int state = StateConstants.IDLE;
    /**
     * Starts false, so automatic loading waits until setHasMore(true) or onRefreshComplete sets
     * it. The checker's answer in onScroll and a hideFooter call can clear it again.
     */
    boolean hasMore;

    /**
     * Height that restoreFooterHeight writes back after a load or refresh, 60 pixels by default.
     */
    int collapsedFooterHeight = 60;
    // Header/Footer的最合适高度
    public int triggerHeight = 60;

    // Header的最大高度
    public int maxHeaderHeight = 160;

    // 离开Ready状态所需的最小拉动距离
    public int touchSlop = 5;

    // 回退/展开动画时间
    public int animDuration = 400;

    // 更新结束后，到恢复Header位置的延迟
    public int refreshDelay = 500;

    private volatile int lastTouchY;
    private volatile int lastPullOffset;
    private boolean atBottom;
    private boolean atTop;
    private boolean showRefreshFirst = true;
    private boolean refreshEnabled = true;
    private boolean moreEnabled = true;
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;

    RefreshListener refreshListener;
    RefreshStateListener refreshStateListener;
    Activity activity;
    View refreshHeaderView;
    GestureDetector gestureDetector;
    private boolean interceptEvent = false;
    private PullScrollListener pullScrollListener;

    // 加载更多
    private MoreListener moreListener;
    View moreFooterView;
    private MoreStateListener moreStateListener;
    /**
     * Called in onScroll without a null check, so it must be set before hasMore becomes true while
     * load-more is enabled.
     */
    private HasMoreChecker hasMoreListener;

    private View moreOuterView;

    public PullListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView2(Context context) {
        super(context);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Passing false also collapses the footer to 0 at once, which needs moreFooterView set.
     * Passing true leaves the footer height alone until a restore.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) moreFooterView.getLayoutParams();
            params.height = 0;
            moreFooterView.setLayoutParams(params);
        }
    }

    public void setHasMoreListener(HasMoreChecker hasMoreListener) {
        this.hasMoreListener = hasMoreListener;
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public View getMoreOuterView() {
        return moreOuterView;
    }

    public void setMoreOuterView(View moreOuterView) {
        this.moreOuterView = moreOuterView;
    }

    public void setShowRefreshFirst(boolean showRefreshFirst) {
        this.showRefreshFirst = showRefreshFirst;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public MoreListener getMoreListener() {
        return moreListener;
    }

    public void setMoreListener(MoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public View getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        this.refreshHeaderView = refreshHeaderView;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setMoreEnable(boolean enable) {
        this.moreEnabled = enable;
    }

    public View getMoreFooterView() {
        return moreFooterView;
    }

    public void setMoreFooterView(View moreFooterView) {
        this.moreFooterView = moreFooterView;
    }

    public RefreshStateListener getRefreshStateListener() {
        return refreshStateListener;
    }

    public void setRefreshStateListener(RefreshStateListener refreshStateListener) {
        this.refreshStateListener = refreshStateListener;
    }

    public void setMoreStateListener(MoreStateListener moreStateListener) {
        this.moreStateListener = moreStateListener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount);
        this.totalItemCount = totalItemCount;

        // 第一项成为可视（第一可视项=0）时，Header成为可视
        if (totalItemCount > 0) {
            if (firstVisibleItem == 0) {
                atTop = true;
            } else {
                atTop = false;
            }
            // The bottom is reported five items early. With 30 items, first visible 20 and 6
            // visible, 26 >= 25 starts a load.
            if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)) {
                atBottom = true;
            } else {
                atBottom = false;
            }
        } else {
            atTop = true;
            atBottom = true;
        }

        // 两个都可见时，根据showRefreshFirst取舍
        if (atTop && atBottom) {
            // With showRefreshFirst true, a list whose ends are both visible has atBottom cleared
            // here, so it never loads more automatically.
            if (showRefreshFirst) {
                atBottom = false;
            } else {
                atTop = false;
            }
        }

        // 接近底部时自动加载更多
        if (atBottom && moreEnabled && hasMore && state == StateConstants.IDLE) {
            // The IDLE guard allows one request at a time, and each request re-reads the checker.
            // A false answer goes to hideFooter, which keeps hasMore false so later scrolls skip
            // the check.
            hasMore = this.hasMoreListener.hasMoreData();
            if (hasMore) {
                state = StateConstants.MORE;
                if (moreStateListener != null) {
                    moreStateListener.onMoreStart();
                }
                if (moreListener != null) {
                    moreListener.onMoreRequested();
                }
            } else {
                // Only the header can be pulled here, so only atTop arms READY.
                hideFooter();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean ret;
        final int action = ev.getAction();
        final int currentY = (int) ev.getY();

        // 初始状态
        if (atTop && state == StateConstants.IDLE) {
            // Unlike PullListView, READY leads only to PULL_HEADER. Upward movement leaves the
            // list in READY until the finger lifts.
            lastTouchY = currentY;
            state = StateConstants.READY;

            // 准备状态
        } else if (state == StateConstants.READY) {
            // up事件后，直接回到初始状态
            if (action == MotionEvent.ACTION_UP) {
                state = StateConstants.IDLE;
                // 拉动距离超过touchSlop，进入下拉状态
            } else if ((currentY - lastTouchY) >= touchSlop && atTop && refreshEnabled) {
                // Starts the header pull after touchSlop pixels of downward travel, resetting the
                // baseline exactly as the PullListView header path does.
                atTop = false;
                lastTouchY = currentY;
                lastPullOffset = 0;
                state = StateConstants.PULL_HEADER;

                // 刷新头部
                notifyPullBelowThreshold();
                this.setVerticalScrollBarEnabled(false);
            }
            // 当展开、收缩、或者更新时
        } else if (state == StateConstants.PULL_HEADER) {
            if (action == MotionEvent.ACTION_MOVE) {
                final int pullOffset = (currentY - lastTouchY);
                setHeaderHeight(pullOffset, true);
                // Reports each crossing of triggerHeight once, as in PullListView. For example, 55
                // to 62 reports release-ready.
                if (pullOffset >= triggerHeight && lastPullOffset < triggerHeight) {
                    // Activated
                    notifyReleaseReady();
                } else if (pullOffset < triggerHeight && lastPullOffset >= triggerHeight) {
                    // Hidden
                    notifyPullBelowThreshold();
                }
                lastPullOffset = pullOffset;
            } else {
                this.setVerticalScrollBarEnabled(true);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) refreshHeaderView.getLayoutParams();
                if (params.height <= 0) {
                    setHeaderHeight(0, true);
                    state = StateConstants.IDLE;
                    notifyHeaderHidden();
                } else {
                    state = StateConstants.ROLLBACK;
                    final SecondHeaderAnimation b1 = new SecondHeaderAnimation(params.height, true);
                    b1.setDuration(animDuration);
                    startAnimation(b1);
                }
            }
        }

        ret = super.onTouchEvent(ev);
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEvent) {
            return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Opens the header to 1.2 × triggerHeight and animates it back to triggerHeight in ROLLBACK,
     * after sending both threshold callbacks.
     */
    public final void rollbackToRefresh() {
        notifyPullBelowThreshold();
        notifyReleaseReady();

        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) refreshHeaderView.getLayoutParams();
        params.height = (int) (triggerHeight * 1.2);
        refreshHeaderView.setLayoutParams(params);

        state = StateConstants.ROLLBACK;
        final SecondHeaderAnimation b1 = new SecondHeaderAnimation(params.height, true);
        b1.setDuration(animDuration);
        startAnimation(b1);
    }

    /**
     * Acts only in REFRESH. It posts a ResetHeaderTask after refreshDelay milliseconds.
     */
    public final void onRefreshComplete() {
        // 经过动画到正常状态
        if (state == StateConstants.REFRESH) {
            state = StateConstants.ROLLBACK;
            if (refreshStateListener != null) {
                refreshStateListener.onRefreshComplete();
            }
            new Handler().postDelayed(new ResetHeaderTask(this),
                    refreshDelay);
            // After a refresh, hasMore is set true and the footer is reopened, so the next
            // approach to the bottom asks the checker again.
            this.hasMore = true;
            restoreFooterHeight();
        }
    }

    public final void onRefreshFailed() {
        // 经过动画到正常状态
        if (state == StateConstants.REFRESH) {
            state = StateConstants.ROLLBACK;
            if (refreshStateListener != null) {
                refreshStateListener.onRefreshFailed();
            }
            // The failure path leaves hasMore and the footer height unchanged and posts a
            // ResetFooterTask instead.
            new Handler().postDelayed(new ResetFooterTask(this), refreshDelay);
        }
    }

    /**
     * Acts only in MORE. Returning to IDLE lets onScroll start the next load, and the footer is
     * reset to collapsedFooterHeight.
     */
    public final void finishMoreLoad() {
        if (state == StateConstants.MORE) {
            state = StateConstants.IDLE;
            restoreFooterHeight();
        }
    }


    /**
     * Ends a load the same way as finishMoreLoad: it acts only in MORE, returns to IDLE and
     * restores the footer.
     */
    public final void cancelMoreLoad() {
        if (state == StateConstants.MORE) {
            state = StateConstants.IDLE;
            restoreFooterHeight();
        }
    }

    /**
     * Sets IDLE whatever the current state, and clears hasMore so onScroll stops requesting more
     * until it is set again.
     */
    public final void hideFooter() {
        hasMore = false;
        state = StateConstants.IDLE;
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) moreFooterView.getLayoutParams();
        params.height = 0;
        moreFooterView.setLayoutParams(params);
        if (moreStateListener != null) {
            moreStateListener.onMoreHidden();
        }
    }

    public void setPullScrollListener(PullScrollListener pullScrollListener) {
        this.pullScrollListener = pullScrollListener;
    }

    protected final void notifyHeaderHidden() {
        if (refreshStateListener != null) {
            refreshStateListener.onRefreshHidden();
        }
    }

    private void notifyPullBelowThreshold() {
        if (refreshStateListener != null) {
            refreshStateListener.onPullBelowThreshold();
        }
    }

    private void notifyReleaseReady() {
        if (refreshStateListener != null) {
            refreshStateListener.onReleaseReady();
        }
    }

    /**
     * Resets the footer height and hands the footer view to the listener, for example so it can
     * reset the footer's content.
     */
    private void restoreFooterHeight() {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) moreFooterView.getLayoutParams();
        params.height = this.collapsedFooterHeight;
        moreFooterView.setLayoutParams(params);
        if (moreStateListener != null) {
            moreStateListener.onFooterRestored(moreFooterView);
        }
    }

    /**
     * Clamps to between 0 and maxHeaderHeight, writes layout params only on change, and with
     * scrollToTop selects position 0 to keep the header visible.
     */
    private void setHeaderHeight(int height, boolean scrollToTop) {
        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) refreshHeaderView.getLayoutParams();
        if (height > maxHeaderHeight) {
            height = maxHeaderHeight;
        }
        if (height < 0) {
            height = 0;
        }
        if (params.height != height) {
            params.height = height;
            refreshHeaderView.setLayoutParams(params);
        }
        if (scrollToTop) {
            setSelection(0);
        }
    }

    public interface MoreListener {
        void onMoreRequested();
    }

    public interface MoreStateListener {
        void onMoreStart();

        void onFooterRestored(View footer);

        void onMoreHidden();
    }

    public interface HasMoreChecker {
        public boolean hasMoreData();
    }

    public interface PullScrollListener {

    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface RefreshStateListener {
        void onRefreshHidden();

        void onPullBelowThreshold();

        void onReleaseReady();

        void onRefreshing();

        void onRefreshComplete();

        void onRefreshFailed();
    }

    /**
     * Animates the header linearly from startHeight to its target through setHeaderHeight, like
     * PullListView.HeaderAnimation. The listener it installs handles the end of the animation.
     */
    final class SecondHeaderAnimation extends Animation {
        final PullListView2 pullListView = PullListView2.this;
        private int startHeight;
        private int targetHeight;
        private boolean scrollToTop;
        private int heightDelta;
        int currentHeight;

        public SecondHeaderAnimation(int startHeight, boolean scrollToTop) {
            this.startHeight = startHeight;
            this.scrollToTop = scrollToTop;
            this.currentHeight = this.startHeight;
            // A start of 72 with triggerHeight 60 settles at 60; a start of 60 or less closes to
            // 0.
            if (startHeight <= triggerHeight) {
                targetHeight = 0;
            } else {
                targetHeight = triggerHeight;
            }
            heightDelta = targetHeight - startHeight;
            setAnimationListener(new PullListView2AnimationListener(this, PullListView2.this));
        }

        @Override
        protected final void applyTransformation(float factor, Transformation t) {
            currentHeight = (int) (startHeight
                    + heightDelta * factor);
            setHeaderHeight(currentHeight, scrollToTop);
        }
    }
}
