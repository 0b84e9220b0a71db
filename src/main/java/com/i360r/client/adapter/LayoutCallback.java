/*
 * Two callbacks: a span width for a position, and binding a view.
 */
package com.i360r.client.adapter;

import android.view.View;

public interface LayoutCallback {
	int computeSpan(int position, int totalSpans);

	void bindItem(View view, int position);
}
