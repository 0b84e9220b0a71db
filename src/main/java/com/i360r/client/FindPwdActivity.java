/*
 * Hosts the two-step password recovery flow in a pager that holds a code-entry fragment and a
 * reset fragment, opening on the code step. Back presses and finish calls are intercepted. On the
 * reset step they return to the code step, clearing the entered code and reloading the captcha; on
 * the code step they close the screen. Receiving a TokenHolder event sets finishAllowed, which
 * lets the following finish close the screen from either step.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.i360r.client.adapter.FragmentListPagerAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.fragment.FindPwdCodeFragment;
import com.i360r.client.fragment.FindPwdResetFragment;
import com.i360r.client.util.ViewHelper;
import com.i360r.client.view.UnslidableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码的界面，包括两个子View
 */
public class FindPwdActivity extends BaseActivity {

    private static final String TAG = FindPwdActivity.class.getSimpleName();

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FindPwdActivity.class);
        activity.startActivity(intent);
    }

    private FindPwdCodeFragment firstFragment;
    public FindPwdResetFragment resetFragment;
    private FragmentListPagerAdapter pagerAdapter;
    public UnslidableViewPager viewPager;

    //收到结果事件后允许直接关闭界面
    private boolean finishAllowed;

    /**
     * Event-bus handler; the flag must be set before finish is called, or finish would apply the
     * step-back logic instead of closing.
     */
    public void onEvent(ResultHolders.TokenHolder data) {
        finishAllowed = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_findpwd);
        finishAllowed = false;

        initTitle(R.string.find_password);
        initBackButton();

        viewPager = (UnslidableViewPager) findViewById(R.id.findpwd_viewpager);
        ViewHelper.replaceViewPagerScroller(this, viewPager);

        resetFragment = new FindPwdResetFragment();
        firstFragment = new FindPwdCodeFragment();

        List<Fragment> fs = new ArrayList<>();
        // List order fixes the page indexes: 0 is the code step and 1 the reset step, which finish
        // relies on.
        fs.add(firstFragment);
        fs.add(resetFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fs);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through the overridden finish so it gets the same step-back
        // behaviour; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Order of checks: an allowed finish always closes; otherwise page 1 steps back instead of
        // closing, and page 0 closes.
        if (finishAllowed) {
            super.finish();
        } else if (viewPager.getCurrentItem() == 1) {
            //如果在第二个页面立即跳到第一个页面
            firstFragment.codeText.setText("");
            // The captcha is fetched again so the code step shows a new one when the user returns
            // to it.
            firstFragment.loadCaptcha();
            viewPager.setCurrentItem(0, true);
        } else {
            super.finish();
        }
    }
}
