/*
 * Feeds market products, grouped by category, to an expandable list or, through the ListAdapter
 * methods, to a flat list whose positions run through all groups in order. While binding, each
 * product row reads the MarketCart singleton to choose between the in-cart layout, with quantity
 * and decrease button shown, and the plain one. The three click listeners are built once and
 * shared by every row. Each finds its row through the view holder stored as the tag of the clicked
 * view. The public categories list is read on every call, so callers that change it must notify
 * the adapter themselves.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.response.vo.MarketCategoryProduct;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.util.ViewHelper;

import java.util.ArrayList;

public final class MarketProductAdapter extends BaseExpandableListAdapter
        implements LayoutCallback, ListAdapter {
    /**
     * Per-row cache of child views and the product now bound; the row, both buttons and the image
     * all carry it as their tag, which is how the shared listeners reach the row.
     */
    public final class MarketProductViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView price;
        public TextView quantity;
        public TextView unit;
        public ImageButton increaseButton;
        public ImageButton decreaseButton;
        public MarketProduct product;
    }

    /**
     * Scale passed to ViewHelper.scaleView by the increase listener when the quantity label
     * appears.
     */
    float animationScale = 1.5f;
    /**
     * Starts as 22 and is replaced in the constructor by ViewHelper.dpToPx of that value; rows
     * place the buttons at 0, one or two times this margin.
     */
    int defaultTopMargin = 22;
    public ArrayList<MarketCategoryProduct> categories = new ArrayList<MarketCategoryProduct>();
    private Context context;
    private BaseActivity activity;
    public long selectedId;
    public int selectedChild;
    public int selectedGroup;
    private LayoutInflater inflater;
    private View.OnClickListener increaseListener;
    private View.OnClickListener decreaseListener;
    private View.OnClickListener detailListener;

    /**
     * The context must be a BaseActivity, since it is cast to one here.
     */
    public MarketProductAdapter(Context context) {
        this.context = context;
        this.defaultTopMargin = ViewHelper.dpToPx(context,
                this.defaultTopMargin);
        this.activity = (BaseActivity) context;
        this.selectedId = 0;
        this.selectedChild = 0;
        this.inflater = LayoutInflater.from(context);
        // Listeners are created once here rather than per row; they depend on the holder tags set
        // in getChildView.
        this.increaseListener = new MarketProductIncreaseListener(this, context);
        this.decreaseListener = new MarketProductDecreaseListener(this, context);
        this.detailListener = new MarketProductDetailListener(this, context);
    }

    /**
     * A flat list of products (one group), for screens that show it in a plain ListView.
     */
    public MarketProductAdapter(Context context, ArrayList<MarketProduct> products) {
        // Wraps the given list in one group without copying it, so add appends to the caller's own
        // list.
        this(context);
        MarketCategoryProduct group = new MarketCategoryProduct();
        group.products = products;
        this.categories.add(group);
    }

    public void add(MarketProduct product) {
        // Needs at least one group, as the two-argument constructor creates; with no groups get(0)
        // throws.
        this.categories.get(0).products.add(product);
    }

    @Override
    public int getCount() {
        // Sums the sizes of all groups, so groups of 3 and 2 products give 5 flat positions.
        int count = 0;
        for (MarketCategoryProduct group : this.categories) {
            count += group.products.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return getProduct(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // No flat row is clickable as a whole; interaction goes through the buttons and image
        // inside it.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return getChildView(at[0], at[1], false, convertView, parent);
    }

    /**
     * Maps a flat position to {group, child} by subtracting group sizes until the remainder fits.
     * With groups of 3 and 2, position 4 becomes 1 after skipping group 0 and yields {1, 1}; empty
     * groups are always skipped because 0 >= 0 holds. The position must be below getCount, or the
     * loop runs past the last group and get throws.
     */
    private int[] locate(int position) {
        int group = 0;
        while (position >= this.categories.get(group).products.size()) {
            position -= this.categories.get(group).products.size();
            group++;
        }
        return new int[] { group, position };
    }

    @Override
    public Object getChild(int totalGroupPosition, int totalChildPosition) {
        return getProduct(totalGroupPosition, totalChildPosition);
    }

    @Override
    public long getChildId(int totalGroupPosition, int totalChildPosition) {
        return totalChildPosition;
    }

    @Override
    public int getChildrenCount(int totalGroupPosition) {
        // An empty category list gives 0 children whatever index is asked for.
        if (this.categories.size() == 0) {
            return 0;
        }
        return this.categories.get(totalGroupPosition).products.size();

    }

    @Override
    public long getGroupId(int totalGroupPosition) {
        return totalGroupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.categories.size();
    }

    @Override
    public Object getGroup(int totalGroupPosition) {
        return getCategory(totalGroupPosition);
    }

    private MarketCategoryProduct getCategory(int totalGroupPosition) {
        // Returns null for an empty category list instead of throwing.
        if (this.categories.size() == 0) {
            return null;
        }
        return this.categories.get(totalGroupPosition);
    }

    private MarketProduct getProduct(int totalGroupPosition,
            int totalChildPosition) {
        return this.categories.get(totalGroupPosition).products
                .get(totalChildPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int totalGroupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // A recycled header is reused as is; only its name text and its tag, the bound category,
        // are refreshed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.custom_listview_group_view, null);
        }
        TextView name = (TextView) convertView
                .findViewById(R.id.group_name);
        MarketCategoryProduct categoryProduct = getCategory(totalGroupPosition);
        name.setText(categoryProduct.categoryName);
        convertView.setTag(categoryProduct);

        return convertView;
    }

    @Override
    public View getChildView(int totalGroupPosition, int totalChildPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Holder, listeners and tags are set up only when a view is newly inflated, since a
        // recycled view keeps them; everything product-specific below is rebound on every call.
        MarketProductViewHolder holder;
        MarketCartItem cartItem;
        if (convertView == null) {
            holder = new MarketProductViewHolder();
            convertView = inflater.inflate(R.layout.item_market_product, null);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.item_market_product_image);
            holder.quantity = (TextView) convertView
                    .findViewById(R.id.item_market_product_quantity);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_market_product_title);
            holder.price = (TextView) convertView
                    .findViewById(R.id.item_market_product_price);
            holder.unit = (TextView) convertView
                    .findViewById(R.id.item_market_product_unit);
            holder.increaseButton = (ImageButton) convertView
                    .findViewById(R.id.item_market_product_increasebtn);
            holder.decreaseButton = (ImageButton) convertView
                    .findViewById(R.id.item_market_product_decreasebtn);

            holder.increaseButton.setOnClickListener(increaseListener);
            holder.decreaseButton.setOnClickListener(decreaseListener);
            holder.icon.setOnClickListener(this.detailListener);

            // 设置tag，以便在listener中使用
            holder.increaseButton.setTag(holder);
            holder.decreaseButton.setTag(holder);
            holder.icon.setTag(holder);
        } else {
            holder = (MarketProductViewHolder) convertView.getTag();
        }

        MarketProduct product = getProduct(totalGroupPosition,
                totalChildPosition);
        // A non-null cart entry means the product is already in the cart and selects the in-cart
        // layout.
        cartItem = MarketCart.getInstance().getCartItem(product.id);
        // Replacing holder.product on each bind makes a tap on a recycled row act on the product
        // it now shows.
        holder.product = product;
        holder.title.setText(product.fullName);
        ImageManager.getInstance().displayProductImage(
                product.smallPictureUrl, holder.icon);
        // Two decimals, so 12.5 shows as "12.50"; the default locale decides the decimal mark.
        holder.price.setText(String.format("%.2f", product.price));
        holder.unit.setText("元");

        // 停止正在运行的动画
        holder.increaseButton.clearAnimation();
        if (cartItem != null) {
            // 订单item不计为 null
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.increaseButton
                    .getLayoutParams();
            // In-cart layout: increase button at margin 0 and decrease button at twice the default
            // margin, so with a 30 px margin it sits at 60 px.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                holder.increaseButton.setLayoutParams(layoutParams);
            }

            layoutParams = (RelativeLayout.LayoutParams) holder.decreaseButton
                    .getLayoutParams();
            // Layout params are set only when a margin differs, which avoids a layout request for
            // rows already in the right state.
            if (layoutParams.topMargin != this.defaultTopMargin * 2) {
                layoutParams.topMargin = this.defaultTopMargin * 2;
                holder.decreaseButton.setLayoutParams(layoutParams);
            }
            holder.decreaseButton.setVisibility(View.VISIBLE);
            holder.decreaseButton.setEnabled(true);

            holder.quantity.setText(cartItem.quantity + "");
            holder.quantity.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.increaseButton
                    .getLayoutParams();
            // Plain layout: both buttons at one default margin, with the decrease button and
            // quantity hidden.
            if (layoutParams.topMargin != this.defaultTopMargin) {
                layoutParams.topMargin = this.defaultTopMargin;
                holder.increaseButton.setLayoutParams(layoutParams);
            }
            layoutParams = (RelativeLayout.LayoutParams) holder.decreaseButton
                    .getLayoutParams();

            if (layoutParams.topMargin != this.defaultTopMargin) {
                layoutParams.topMargin = this.defaultTopMargin;
                holder.decreaseButton.setLayoutParams(layoutParams);
            }
            holder.decreaseButton.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int computeSpan(int totalGroupPosition, int position) {
        // The last child of a group gets 2 and every other child 1; with 4 children, position 3
        // gives 2.
        return (position == getChildrenCount(totalGroupPosition) - 1) ? 2 : 1;
    }

    @Override
    public void bindItem(View view, int totalGroupPosition) {
        // Unlike getGroupView, this reads categories directly with no empty-list check, so the
        // index must exist.
        TextView name = (TextView) view.findViewById(R.id.group_name);
        MarketCategoryProduct productCategory = categories
                .get(totalGroupPosition);
        name.setText(productCategory.categoryName);
    }
}
