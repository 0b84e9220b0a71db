/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer, driven by a small
 * state machine over State. onScroll records whether the first or last item is on screen.
 * onTouchEvent uses those flags to go from IDLE to READY to PULL_HEADER or PULL_FOOTER, and
 * resizes the header or footer on every move. On release it either drops the view straight to zero
 * or enters ROLLBACK and starts a HeaderAnimation or FooterAnimation, whose listeners choose the
 * following state. onRefreshComplete and onRefreshFailed later post a task that animates the
 * header closed. The header and footer views must be set, with AbsListView.LayoutParams, before a
 * pull reaches them.
 */
package com.i360r.view.pulllistview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The state field is package-visible so the animation listeners and posted tasks in this
     * package can move the list between these steps.
     */
    enum State {
        IDLE, READY, PULL_HEADER, PULL_FOOTER, ROLLBACK, REFRESH, MORE
        // Idle:无操作状态, Ready:可能进行下拉操作, Pull:明确进行下拉操作,
        // Rollback:回退动画中, Refresh:执行更新逻辑中, More:加载更多中
    }

    // Header/Footer的最合适高度
    public int triggerHeight = 60;
    // Header/Footer的最大高度
    public int maxHeaderHeight = 160;
    // 离开Ready状态所需的最小拉动距离
    public int touchSlop = 5;
    // 回退/展开动画时间
    public int animDuration = 400;
    // 更新结束后，到恢复Header/Footer位置的延迟
    public int refreshDelay = 500;

    /**
     * Shared by onTouchEvent, the public refresh calls, the animation listeners and the Handler
     * tasks. The list starts IDLE.
     */
    State state = State.IDLE;
    /**
     * Y of the touch that armed READY or began a pull. Each pull offset is measured from this
     * point.
     */
    private volatile int lastTouchY;
    /**
     * Offset seen on the previous move event. Comparing it with the new offset detects when a pull
     * crosses triggerHeight in either direction.
     */
    private volatile int lastPullOffset;
    /**
     * Edge flags written by onScroll and read by onTouchEvent to decide which pull may start.
     */
    private boolean atBottom;
    private boolean atTop;
    /**
     * When the whole list fits on screen, both edges are visible. True keeps the header pull and
     * drops the footer pull; false does the reverse.
     */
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
    /**
     * Consulted only when interceptEvent is true, so it must be set before interception is turned
     * on.
     */
    GestureDetector gestureDetector;
    private boolean interceptEvent = false;
    private PullScrollListener pullScrollListener;

    // 加载更多
    MoreListener moreListener;
    View moreFooterView;
    MoreStateListener moreStateListener;
    /**
     * Optional view whose height setFooterHeight keeps equal to the footer's height.
     */
    private View moreOuterView;

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context) {
        super(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 60dp at density
     * 1.5 gives 90.5, which truncates to 90.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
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
        // Stored as one past the last visible position: first item 3 with 5 visible gives 8.
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount);
        this.totalItemCount = totalItemCount;

        // 第一项成为可视（第一可视项=0）时，Header成为可视
        if (totalItemCount > 0) {
            if (firstVisibleItem == 0) {
                atTop = true;
            } else {
                atTop = false;
            }
            // With 20 items, first visible 15 and 5 visible, 15 + 5 >= 20, so the list counts as
            // at its bottom.
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                atBottom = true;
            } else {
                atBottom = false;
            }
        } else {
            // An empty adapter counts as both top and bottom, so a pull can still start on an
            // empty list.
            atTop = true;
            atBottom = true;
        }

        // 两个都可见时，根据showRefreshFirst取舍
        if (atTop && atBottom) {
            // Only one edge flag survives this step, so a short list offers a single pull
            // direction.
            if (showRefreshFirst) {
                atBottom = false;
            } else {
                atTop = false;
            }
        }

        if (pullScrollListener != null) {
            pullScrollListener.onScrolled(firstVisibleItem);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean ret;
        final int action = ev.getAction();
        final int currentY = (int) ev.getY();

        // 初始状态
        if ((atBottom || atTop) && state == State.IDLE) {
            // Any touch at an edge while IDLE records its Y and arms READY. The event still goes
            // on to ListView below.
            lastTouchY = currentY;
            state = State.READY;

            // 准备状态
        } else if (state == State.READY) {
            // up事件后，直接回到初始状态
            if (action == MotionEvent.ACTION_UP) {
                // A release before the finger moves touchSlop pixels disarms the pull without
                // changing any view.
                state = State.IDLE;
                // 拉动距离超过touchSlop，进入下拉状态
            } else if ((currentY - lastTouchY) >= touchSlop && atTop && refreshEnabled) {
                // Downward travel of at least touchSlop at the top starts the header pull. With
                // lastTouchY 100 and currentY 106, the travel is 6, which meets the default 5. The
                // offset baseline is reset to this touch.
                atTop = false;
                lastTouchY = currentY;
                lastPullOffset = 0;
                state = State.PULL_HEADER;

                // 刷新头部
                notifyPullBelowThreshold();
                this.setVerticalScrollBarEnabled(false);
            } else if ((lastTouchY - currentY) >= touchSlop && atBottom && moreEnabled) {
                // Mirror of the header case: upward travel of at least touchSlop at the bottom
                // starts the footer pull, and its offset is measured upward from here.
                lastTouchY = currentY;
                lastPullOffset = 0;
                state = State.PULL_FOOTER;

                notifyFooterHidden();
                this.setVerticalScrollBarEnabled(false);
            }
            // 当展开、收缩、或者更新时
        } else if (state == State.PULL_HEADER) {
            // While pulling, each move resizes the header; any other action (release or cancel)
            // ends the pull.
            if (action == MotionEvent.ACTION_MOVE) {
                // Positive when the finger is below the start point. setHeaderHeight clamps this
                // to between 0 and maxHeaderHeight.
                final int pullOffset = (currentY - lastTouchY);
                setHeaderHeight(pullOffset, true);
                // Fires only when the threshold is crossed, not on every move. With triggerHeight
                // 60, moving from 55 to 62 reports release-ready once; going back to 58 reports
                // below-threshold once.
                if (pullOffset >= triggerHeight && lastPullOffset < triggerHeight) {
                    // Activated
                    notifyReleaseReady();
                } else if (pullOffset < triggerHeight && lastPullOffset >= triggerHeight) {
                    // Hidden
                    notifyPullBelowThreshold();
                }
                lastPullOffset = pullOffset;
            } else {
                // The scrollbar was hidden when the pull began and is shown again when it ends.
                this.setVerticalScrollBarEnabled(true);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) refreshHeaderView.getLayoutParams();
                // A header already at zero needs no animation, so the list returns to IDLE at
                // once.
                if (params.height <= 0) {
                    setHeaderHeight(0, true);
                    state = State.IDLE;
                    notifyHeaderHidden();
                } else {
                    // HeaderAnimation settles at triggerHeight if released above it, otherwise at
                    // 0. A release at 100 goes to 60; a release at 40 goes to 0.
                    state = State.ROLLBACK;
                    final HeaderAnimation b1 = new HeaderAnimation(params.height, true);
                    b1.setDuration(animDuration);
                    startAnimation(b1);
                }
            }
        } else if (state == State.PULL_FOOTER) {
            // The footer pull follows the same steps as the header pull, measured upward and
            // applied through setFooterHeight.
            if (action == MotionEvent.ACTION_MOVE) {
                final int pullOffset = (lastTouchY - currentY);
                setFooterHeight(pullOffset, true);
                // Crossing triggerHeight upward is reported straight to
                // moreStateListener.onMoreReleased. Crossing back down reports the footer as
                // hidden.
                if (pullOffset >= triggerHeight && lastPullOffset < triggerHeight) {
                    // Activated
                    if (moreStateListener != null) {
                        moreStateListener.onMoreReleased();
                    }
                } else if (pullOffset < triggerHeight && lastPullOffset >= triggerHeight) {
                    // Hidden
                    notifyFooterHidden();
                }
                lastPullOffset = pullOffset;
            } else {
                this.setVerticalScrollBarEnabled(true);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) moreFooterView.getLayoutParams();
                if (params.height <= 0) {
                    setFooterHeight(0, true);
                    state = State.IDLE;
                    notifyFooterHidden();
                } else {
                    state = State.ROLLBACK;
                    // Passing true makes every animation frame re-select the list's end while the
                    // footer settles.
                    final FooterAnimation b1 = new FooterAnimation(params.height, true);
                    b1.setDuration(animDuration);
                    startAnimation(b1);
                }
            }
        }

        // Every event, including those that drive a pull, is also handled by ListView, so normal
        // scrolling runs alongside the state machine.
        ret = super.onTouchEvent(ev);
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With interception on, the list takes the gesture only when ListView would and the
        // gesture detector also reports the event handled.
        if (interceptEvent) {
            return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Shows the refresh header without a touch. It sends both threshold callbacks so listeners end
     * in the release-ready state. It then opens the header to 1.2 × triggerHeight (72 for 60) and
     * animates it back down to triggerHeight in ROLLBACK, as if the user had released past the
     * threshold.
     */
    public final void rollbackToRefresh() {
        notifyPullBelowThreshold();
        notifyReleaseReady();

        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) refreshHeaderView.getLayoutParams();
        params.height = (int) (triggerHeight * 1.2);
        refreshHeaderView.setLayoutParams(params);

        state = State.ROLLBACK;
        final HeaderAnimation b1 = new HeaderAnimation(params.height, true);
        b1.setDuration(animDuration);
        startAnimation(b1);
    }

    public final void onRefreshComplete() {
        // 经过动画到正常状态
        if (state == State.REFRESH) {
            // Acts only in REFRESH; in any other state the call is ignored. After reporting
            // completion, a RefreshSuccessCollapse runs refreshDelay milliseconds later. It
            // animates the header from its current height, to 0 if that height is at or below
            // triggerHeight.
            state = State.ROLLBACK;
            if (refreshStateListener != null) {
                refreshStateListener.onRefreshComplete();
            }
            new Handler().postDelayed(new RefreshSuccessCollapse(this),
                    refreshDelay);
        }
    }

    public final void onRefreshFailed() {
        // 经过动画到正常状态
        if (state == State.REFRESH) {
            // The failure path has the same state guard and delay as completion, reports failure
            // instead, and posts RefreshFailCollapse.
            state = State.ROLLBACK;
            if (refreshStateListener != null) {
                refreshStateListener.onRefreshFailed();
            }
            new Handler().postDelayed(new RefreshFailCollapse(this),
                    refreshDelay);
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

    private void notifyFooterHidden() {
        if (moreStateListener != null) {
            moreStateListener.onMoreHidden();
        }
    }

    /**
     * Clamps the height: 200 becomes 160 and -15 becomes 0 with the defaults. Layout params are
     * written only when the value changes, which avoids extra layout passes during repeated moves.
     * With scrollToTop, position 0 is selected so the growing header stays in view.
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

    /**
     * Clamps like setHeaderHeight, using maxHeaderHeight as the footer limit too. moreOuterView,
     * when present, gets the same height.
     */
    private void setFooterHeight(int height, boolean scrollToBottom) {
        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) moreFooterView.getLayoutParams();
        if (height > maxHeaderHeight) {
            height = maxHeaderHeight;
        }
        if (height <= 0) {
            height = 0;
        }
        if (params.height != height) {
            if (moreOuterView != null) {
                ViewGroup.LayoutParams moreOuterParams = moreOuterView.getLayoutParams();
                moreOuterParams.height = height;
                moreOuterView.setLayoutParams(moreOuterParams);
            }
            params.height = height;
            moreFooterView.setLayoutParams(params);
        }
        // Skipped for an empty adapter. Otherwise it selects getCount() + 2; for example, 10 items
        // select position 12, keeping the list at its end.
        if (scrollToBottom && getAdapter().getCount() > 0) {
            setSelection(getAdapter().getCount() + 1 + 1);
        }
    }

    /**
     * Declares no methods. Here only its presence matters: without one, a footer that reaches MORE
     * is rolled back automatically after one second.
     */
    public interface MoreListener {
    }

    public interface MoreStateListener {

        public void onMoreHidden();

        public void onMoreLoading();

        public void onMoreReleased();

        public void onMoreIdle();

        public void onMoreReset();
    }

    public interface PullScrollListener {
        public void onScrolled(int firstVisibleItem);
    }

    public interface RefreshListener {
        public void onRefresh();
    }

    public interface RefreshStateListener {
        public void onRefreshHidden();

        public void onPullBelowThreshold();

        public void onReleaseReady();

        public void onRefreshing();

        public void onRefreshComplete();

        public void onRefreshFailed();
    }

    /**
     * Animates the footer linearly in the factor from startHeight to its target and writes each
     * frame through setFooterHeight. FooterAnimationListener applies the end height and picks the
     * next state. For example, a start of 100 with triggerHeight 60 gives a delta of -40, so
     * factor 0.5 yields 80.
     */
    final class FooterAnimation extends Animation {
        private int startHeight;
        private int targetHeight;
        private boolean scrollToTop;
        private int heightDelta;
        /**
         * Last height written by applyTransformation. FooterAnimationListener reads it once the
         * animation ends.
         */
        int currentHeight;

        public FooterAnimation(int startHeight, boolean scrollToTop) {
            this.startHeight = startHeight;
            this.scrollToTop = scrollToTop;
            this.currentHeight = this.startHeight;
            // Starting at or below triggerHeight closes the view fully; starting above it settles
            // at triggerHeight, leaving it open for loading.
            if (startHeight <= triggerHeight) {
                targetHeight = 0;
            } else {
                targetHeight = triggerHeight;
            }
            heightDelta = targetHeight - startHeight;
            setAnimationListener(new FooterAnimationListener(this, PullListView.this));
        }

        @Override
        protected final void applyTransformation(float factor, Transformation t) {
            currentHeight = (int) (startHeight
                    + heightDelta * factor);
            setFooterHeight(currentHeight, scrollToTop);
        }
    }

    /**
     * Same interpolation as FooterAnimation, applied to the header through setHeaderHeight. The
     * listener it installs decides the state once the animation ends.
     */
    final class HeaderAnimation extends Animation {
        final PullListView pullListView = PullListView.this;
        private int startHeight;
        private int targetHeight;
        private boolean scrollToTop;
        private int heightDelta;
        int currentHeight;

        public HeaderAnimation(int startHeight, boolean scrollToTop) {
            this.startHeight = startHeight;
            this.scrollToTop = scrollToTop;
            this.currentHeight = this.startHeight;
            if (startHeight <= triggerHeight) {
                targetHeight = 0;
            } else {
                targetHeight = triggerHeight;
            }
            heightDelta = targetHeight - startHeight;
            setAnimationListener(new PullListViewAnimationListener(this, PullListView.this));
        }

        @Override
        protected final void applyTransformation(float factor, Transformation t) {
            currentHeight = (int) (startHeight
                    + heightDelta * factor);
            setHeaderHeight(currentHeight, scrollToTop);
        }
    }
}
