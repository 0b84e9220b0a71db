/*
 * Base class for this app's fragments that tracks a coarse lifecycle state and registers with the
 * app event bus while the fragment has a view. It also gives subclasses helpers for a shared
 * header (left and right buttons, title), an empty-state view, toasts and a loading indicator.
 * Registration happens in onActivityCreated and unregistration in onDestroyView, so each view
 * lifetime registers exactly once. Every view helper goes through getView(), so it works only once
 * onCreateView has returned a layout that contains the expected header and empty-view ids.
 */
package com.i360r.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.EventManager;

public abstract class BaseFragment extends Fragment {

    public boolean enabled = true;
    /**
     * Holds one of the FragmentState constants, kept current by onCreate, onResume, onPause and
     * onStop; before onCreate runs it is 0, which matches no constant.
     */
    protected int state;
    /**
     * Stays null until bindScrollView finds a ScrollView under the given id.
     */
    protected ScrollView scrollView;
    protected View rootView;
    protected View focusedView;

    /**
     * Integer constants for the state field; the protected constructor keeps the holder from being
     * created outside this package.
     */
    public static final class FragmentState {
        protected FragmentState() {
        }

        public static final int STATE_RESUMED = 1;
        public static final int STATE_PAUSED = 2;
        public static final int STATE_STOPPED = 3;

        private static final int[] STATES = {STATE_RESUMED, STATE_PAUSED,
                STATE_STOPPED};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created fragment counts as stopped until onResume marks it resumed.
        this.state = FragmentState.STATE_STOPPED;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the activity exists; the matching unregister in onDestroyView means
        // a recreated view registers again without a double registration.
        EventManager.getInstance().bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.state = FragmentState.STATE_RESUMED;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.state = FragmentState.STATE_PAUSED;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.state = FragmentState.STATE_STOPPED;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().bus.unregister(this);
    }

    /**
     * Empty default handler for String events; subclasses add onEvent overloads for their own
     * holder types.
     */
    public void onEvent(String x) {
    }

    /**
     * Fails with a NullPointerException if the view is not created yet or the layout lacks
     * header_leftbtn; the button is forced visible with the location background.
     */
    public final void setHeaderLeftListener(View.OnClickListener listener) {
        ImageButton btn_left = (ImageButton) this.getView().findViewById(
                R.id.header_leftbtn);
        btn_left.setBackgroundResource(R.drawable.header_location_button);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(listener);
    }

    /**
     * Returns the button so the caller can adjust it further, for example its text.
     */
    public final Button setHeaderRightListener(View.OnClickListener listener) {
        Button btn_right = (Button) this.getView().findViewById(
                R.id.header_rightbtn1);
        btn_right.setBackgroundResource(R.drawable.header_search_button);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(listener);
        return btn_right;
    }

    public final void setTitleClickListener(View.OnClickListener listener) {
        this.getView().findViewById(R.id.header_title).setOnClickListener(listener);
    }

    public final void setTitle(String title) {
        TextView textview = (TextView) this.getView().findViewById(
                R.id.header_title);
        textview.setText(title);
    }

    /**
     * Returns the whole empty-view container, not the inner TextView, so callers can toggle its
     * visibility or attach a click listener.
     */
    public final View setEmptyText(String text) {
        View emptyView = this.getView().findViewById(R.id.emptyview);
        TextView emptyText = (TextView) emptyView
                .findViewById(R.id.emptyview_text);
        emptyText.setText(text);
        return emptyView;
    }
    
    public final void bindScrollView(int scrollViewId){
    	this.scrollView = (ScrollView)this.getView().findViewById(scrollViewId);
    	// An id that is missing from the layout leaves scrollView null and attaches no layout
    	// listener, without failing.
    	if (this.scrollView != null) {
    		this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this));
    	}
    }

    public final void logClassName() {
        String className = getClass().getName();
    }

    protected final void showToast(String msg) {
        // getActivity() is null once the fragment is detached, and in that case the toast is
        // skipped without an error.
        Context context = this.getActivity();
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    protected final void showToast(int resId) {
        Context context = this.getActivity();
        if (context != null) {
            Toast toast = Toast.makeText(context, this.getResources()
                    .getString(resId), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws ClassCastException; a detached
     * fragment does nothing.
     */
    protected final void showLoading() {
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).showLoading(null);
        }
    }

    protected final void hideLoading() {
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).hideLoading();
        }
    }

}
