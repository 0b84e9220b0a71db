/*
 * Runs an expandable cart list that sits over a page: a switch button opens or closes a list of
 * cart lines over a dimmed backdrop, and small red badges fly from a tapped point to that button.
 * showTakeawayList or showMarketList must run first to pick the adapter that refresh fills from
 * the matching cart singleton; with neither, refresh only resizes. toggleExpand and refresh both
 * animate the list height towards computeListHeight, which reads the expanded flag. Each
 * PointHolder event starts one pooled badge on a curved path, and the badge announces its arrival
 * with a DetailHolder event.
 */
package com.i360r.client.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.adapter.CartBriefAdapter;
import com.i360r.client.adapter.CartBriefAdapter2;
import com.i360r.client.bus.ResultHolders.DetailHolder;
import com.i360r.client.bus.ResultHolders.PointHolder;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.util.ViewHelper;

import java.util.ArrayList;

public class CartBriefListFragment extends BaseFragment {

	private Button switchButton;

	ListView listView;

	private View footerView;

	private CartBriefAdapter takeawayAdapter;

	private CartBriefAdapter2 marketAdapter;

	private int buttonHeight;

	private int itemHeight;

	/**
	 * True while the list is open; computeListHeight returns 0 whenever it is false.
	 */
	boolean expanded;

	ViewGroup contentLayout;

	private RelativeLayout backLayout;

	/**
	 * Index of the last badge launched. It starts at -1 so that the first launch uses badge 0.
	 */
	private int badgeIndex;

	/**
	 * Side of each badge in pixels, 16 dp converted by dpToPx. It also sets the badge centring
	 * offsets and the height of the arc.
	 */
	private int dotSize;

	/**
	 * Ten reusable badge views added to backLayout; launches cycle through them.
	 */
	private ArrayList<TextView> badgePool;

	public void onEvent(VoidHolder holder) {

		refresh();
	}

	public void onEvent(PointHolder holder) {

		if (state == FragmentState.STATE_RESUMED) {

			Point imgPoint = holder.value;

			int[] coordinate = new int[2];
			backLayout.getLocationOnScreen(coordinate);

			// The index wraps modulo the pool size, so the eleventh launch reuses badge 0 and
			// restarts its animation.
			TextView textView = badgePool.get(++badgeIndex % badgePool.size());

			// Converts the screen point into backLayout coordinates and centres the badge on it. A
			// tap at (300, 800) with backLayout at (0, 100) and a 32 px badge gives (284, 684).
			Point point1 = new Point(imgPoint.x - coordinate[0] - dotSize / 2, imgPoint.y - coordinate[1] - dotSize / 2);

			Point point2 = new Point();
			// The target is centred horizontally over the switch button. Vertically it lies below
			// the button by contentLayout's bottom plus two badge sizes.
			point2.x = (switchButton.getLeft() + switchButton.getRight()) / 2 - dotSize / 2;
			point2.y = switchButton.getBottom() + contentLayout.getBottom() + dotSize * 2;

			FlyToCartAnimation animation = new FlyToCartAnimation(textView, point1, point2);

			textView.startAnimation(animation);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_cartbrieflist, container, false);
	}

	@Override
	public void onResume() {

		super.onResume();
		refresh();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		expanded = false;
		// The backdrop starts fully transparent and takes no clicks until toggleExpand opens the
		// list.
		getView().setBackgroundColor(Color.argb(0, 0, 0, 0));
		getView().setOnClickListener(new CartBriefClickListener(this));
		getView().setClickable(false);

		itemHeight = getResources().getDimensionPixelSize(R.dimen.height_cartbrieflist_item);
		buttonHeight = getResources().getDimensionPixelSize(R.dimen.height_cartbrieflist_btn);
		dotSize = ViewHelper.dpToPx(getActivity(), 16);

		contentLayout = (ViewGroup) getView().findViewById(R.id.cartbrieflist_content);

		switchButton = (Button) getView().findViewById(R.id.cartbrieflist_switch);
		switchButton.setOnClickListener(new CartBriefListClickListener(this));

		listView = (ListView) getView().findViewById(R.id.cartbrieflist_listview);

		backLayout = (RelativeLayout) getView().findViewById(R.id.cartbrieflist_back);

		badgePool = new ArrayList<TextView>();

		// Builds the badge pool once per view; each badge starts hidden and sized dotSize by
		// dotSize.
		for (int i = 0; i < 10; i++) {

			TextView textView = new TextView(getActivity());
			textView.setBackgroundResource(R.drawable.round_red_bg);
			textView.setGravity(Gravity.CENTER);
			textView.setText("1");
			textView.setTextSize(8);
			textView.setTextColor(Color.WHITE);
			textView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize);

			textView.setLayoutParams(layoutParams);

			backLayout.addView(textView);
			badgePool.add(textView);
		}
		badgeIndex = -1;

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The footer row reuses the list item layout to show the takeaway extra fee. Its add and
		// minus controls are made invisible, which keeps their space but hides them.
		this.footerView = inflater.inflate(R.layout.item_cartbrieflist, null);
		this.footerView.setMinimumHeight(itemHeight);

		View addMinusView = this.footerView.findViewById(R.id.item_car_addminus);
		addMinusView.setVisibility(View.INVISIBLE);
	}

	public final void refresh() {

		// Only one adapter is expected to exist; the takeaway one wins if both are set.
		if (takeawayAdapter != null) {

			takeawayAdapter.clear();

			for (TakeawayCartItem item : CartManager.getInstance().cartItems) {
				takeawayAdapter.add(item);
			}

		} else if (marketAdapter != null) {

			marketAdapter.clear();

			for (MarketCartItem item : MarketCart.getInstance().cartItems) {
				marketAdapter.add(item);
			}
		}
		// The fee footer shows only when the checkout is takeaway, priced with two decimals.
		if (CheckoutManager.create(getActivity()).isTakeaway()) {

			double fee = CheckoutManager.create(getActivity()).getExtraFee();

			((TextView) footerView.findViewById(R.id.item_car_product_title)).setText("餐盒费");
			((TextView) footerView.findViewById(R.id.item_car_product_price)).setText(String.format("￥%.2f", fee));
			footerView.setVisibility(View.VISIBLE);

		} else {
			footerView.setVisibility(View.GONE);
		}

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Resizes from the current height to the target without touching the backdrop. When the
		// list is collapsed the target is 0, so it stays shut.
		ListHeightAnimation heightAnimation = new ListHeightAnimation(0, 0.5F, params.height, computeListHeight(), true);

		contentLayout.startAnimation(heightAnimation);
	}

	public final void showTakeawayList() {

		// The footer is attached before the adapter is set, an order older ListView versions
		// require; the market list gets no footer.
		listView.addFooterView(this.footerView);
		takeawayAdapter = new CartBriefAdapter(getActivity(), new ArrayList<TakeawayCartItem>());
		listView.setAdapter(takeawayAdapter);
	}

	public final void showMarketList() {

		marketAdapter = new CartBriefAdapter2(getActivity(), new ArrayList<MarketCartItem>());
		listView.setAdapter(marketAdapter);
	}

	public final void toggleExpand() {

		if (!this.expanded) {

			// A toggle is ignored while contentLayout still has an animation attached, so the flag
			// and the height cannot drift apart.
			if (contentLayout.getAnimation() == null && !expanded) {

				getView().setClickable(true);
				// The flag flips before computeListHeight runs. That makes the target the open
				// height here and 0 in the collapse branch.
				expanded = true;

				android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
				ListHeightAnimation heightAnimation = new ListHeightAnimation(0, 0.5F, params.height,
						computeListHeight(), false);

				contentLayout.startAnimation(heightAnimation);
			}

			// The adapter is notified even when the expansion itself was skipped.
			if (takeawayAdapter != null) {
				takeawayAdapter.notifyDataSetChanged();
			} else if (marketAdapter != null) {
				marketAdapter.notifyDataSetChanged();
			}

		} else {

			if (contentLayout.getAnimation() == null && expanded) {

				getView().setClickable(false);
				expanded = false;
				android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
				ListHeightAnimation heightAnimation = new ListHeightAnimation(0.5F, 0.0F, params.height,
						computeListHeight(), false);

				contentLayout.startAnimation(heightAnimation);
			}

		}

		// The switch's selected state mirrors the flag after either branch.
		switchButton.setSelected(expanded);
	}

	private int computeListHeight() {

		int listHeight = 0;

		if (expanded) {

			// Rows are capped at five items plus one button height. With itemHeight 100 and
			// buttonHeight 50, eight items give min(550, 800) = 550.
			int maxHeight = itemHeight * 5 + buttonHeight;

			if (takeawayAdapter != null) {
				listHeight = Math.min(maxHeight, itemHeight * takeawayAdapter.getCount());
			} else if (marketAdapter != null) {
				listHeight = Math.min(maxHeight, itemHeight * marketAdapter.getCount());
			}
			// A non-empty takeaway cart adds one row for the fee footer after the cap, so the
			// example above becomes 650.
			if (CheckoutManager.create(getActivity()).isTakeaway()) {
				if (CheckoutManager.create(getActivity()).getCartItemCount() > 0) {
					listHeight += itemHeight;
				}
			}
		}

		return listHeight;
	}

	/**
	 * Moves one badge along a quadratic Bezier curve over 500 ms by rewriting its RelativeLayout
	 * margins each frame.
	 */
	public final class FlyToCartAnimation extends Animation {

		private Point startPoint;

		private Point endPoint;

		private Point controlPoint;

		View flyingView;

		private boolean eventSent;

		public FlyToCartAnimation(View flyingView, Point startPoint, Point endPoint) {

			setDuration(500L);
			setRepeatCount(0);
			setFillAfter(false);
			setFillEnabled(false);

			this.startPoint = new Point(startPoint);
			this.endPoint = new Point(endPoint);
			// The control point is level with the end and sits five badge sizes above the start,
			// so the path rises and then falls onto the button. With a start y of 684 and a 32 px
			// badge it lies at 524.
			this.controlPoint = new Point(endPoint.x, startPoint.y - dotSize * 5);

			this.flyingView = flyingView;
			this.eventSent = false;

			setAnimationListener(new CartBriefOverlayAnimationListener(this, CartBriefListFragment.this));
		}

		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

			int left = ViewHelper.quadraticBezier(this.startPoint.x, this.controlPoint.x, this.endPoint.x,
					interpolatedTime);
			int top = ViewHelper.quadraticBezier(this.startPoint.y, this.controlPoint.y, this.endPoint.y,
					interpolatedTime);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.flyingView.getLayoutParams();

			if (layoutParams.leftMargin != left && layoutParams.topMargin != top) {

				layoutParams.leftMargin = left;
				layoutParams.topMargin = top;

				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(left).append(",").append(top);

				this.flyingView.setLayoutParams(layoutParams);
			}

			// Posts one DetailHolder per flight once the interpolated time reaches 0.6; eventSent
			// stops repeats on later frames.
			if (!this.eventSent && interpolatedTime >= 0.6D) {

				this.eventSent = true;

				EventManager.getInstance().post(new DetailHolder());
			}
		}
	}

	/**
	 * Interpolates the list height over 300 ms and, unless skipBackground is set, the alpha of the
	 * black backdrop.
	 */
	public final class ListHeightAnimation extends Animation {

		int endHeight;

		float endAlpha;

		private int startHeight;

		private float startAlpha;

		boolean skipBackground;

		public ListHeightAnimation(float startAlpha, float endAlpha, int startHeight, int endHeight,
				boolean skipBackground) {

			setDuration(300L);
			setFillAfter(false);
			setRepeatCount(0);

			this.startHeight = startHeight;
			this.startAlpha = startAlpha;
			this.endAlpha = endAlpha;
			this.endHeight = endHeight;
			this.skipBackground = skipBackground;

			setAnimationListener(new CartBriefLayoutAnimationListener(this, CartBriefListFragment.this));
		}

		@Override
		protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Linear in interpolated time: going from 0 to 650 px, a time of 0.5 gives 325.
			params.height = (int) (this.startHeight + (this.endHeight - this.startHeight) * interpolatedTime);
			CartBriefListFragment.this.listView.setLayoutParams(params);

			if (!this.skipBackground) {
				float translucency = this.startAlpha + (this.endAlpha - this.startAlpha) * interpolatedTime;
				// The alpha fraction is scaled to 0..255, so 0.5 gives 127 after truncation.
				getView().setBackgroundColor(Color.argb((int) (translucency * 255.0F), 0, 0, 0));
			}
		}
	}
}
