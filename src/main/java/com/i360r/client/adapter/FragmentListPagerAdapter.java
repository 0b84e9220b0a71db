package com.i360r.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.support.v4.app.p;

import java.util.List;

/**
 * Pager over the given fragment list. Positions index straight into it and must stay below its
 * size.
 */
public final class FragmentListPagerAdapter extends p {
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(j fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}
}
