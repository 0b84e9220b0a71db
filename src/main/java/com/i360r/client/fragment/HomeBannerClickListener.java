/*
 * Routes a click on a home banner by the FocusPicture stored as the view's tag. A LINK banner
 * opens the in-app browser. A STORE banner opens the store home that matches its store type. An
 * ACTIVITY banner opens the activity detail screen. Any other type code does nothing.
 */
package com.i360r.client.fragment;

import android.app.Activity;
import android.view.View;

import com.i360r.client.ActivityDetailActivity;
import com.i360r.client.MarketHomeActivity;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.Product;

/* package */ final class HomeBannerClickListener implements View.OnClickListener {
    /* package */ HomeBannerClickListener(TabHomeFragment.FocusPagerAdapter holder, TabHomeFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must carry a FocusPicture as its tag, because the cast fails on any
        // other tag. Comparing with the literal on the left keeps a null typeCode from throwing.
        FocusPicture t = (FocusPicture)view.getTag();
        String storetype;
        if ("LINK".equals(t.typeCode)) {
            WebBrowserActivity.startWithActivity(fragment.getActivity(),
                                                 t.link,
                                                 "优邻到家");
        } else if ("STORE".equals(t.typeCode)) {
            // storeBrief is read only in this branch, so for STORE banners it must be present.
            storetype = t.storeBrief.storeType;
            // CLASS1 and SUPERMARKET both open MarketHomeActivity. TAKEAWAY opens the takeaway
            // home with no preselected product. Unknown store types are ignored.
            if ("CLASS1".equals(storetype)) {
                MarketHomeActivity.start(fragment.getActivity(), t.storeBrief);
            } else if ("TAKEAWAY".equals(storetype)) {
                TakeawayHomeActivity.startWithProduct((Activity)fragment.getActivity(),
                                                      t.storeBrief,
                                                      (Product)null);
            } else if ("SUPERMARKET".equals(storetype)) {
                MarketHomeActivity.start(fragment.getActivity(), t.storeBrief);
            }
        } else if ("ACTIVITY".equals(t.typeCode)) {
            // A new ActivityBrief is built that carries only the banner's activity code, since the
            // detail screen receives just this object.
            ActivityBrief activityBrief = new ActivityBrief();
            activityBrief.code = t.activityCode;
            ActivityDetailActivity.start(fragment.getActivity(), activityBrief);
        }
    }

    /* package */ final TabHomeFragment.FocusPagerAdapter holder;
    /* package */ final TabHomeFragment fragment;
}
