/*
 * Feeds takeaway products, grouped by category, to an expandable list; each row shows a product's
 * price and unit and either a scheduled delivery time or a sold count. While binding, each row
 * reads the CartManager singleton to choose between the in-cart layout, with quantity and decrease
 * button shown, and the plain one. Three click listeners are created once and shared by all rows.
 * Each finds its row through the view holder stored as the clicked view's tag, so getChildView
 * must set those tags before any tap.
 */
package com.i360r.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.TakeawayCategoryProduct;
import com.i360r.client.util.ViewHelper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public final class TakeawayProductAdapter extends BaseExpandableListAdapter
        implements LayoutCallback {
    /**
     * Per-row cache of child views and the product now bound; the row, both buttons and the image
     * all carry it as their tag.
     */
    public final class TakeawayProductViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView price;
        public TextView extraInfo;
        public TextView quantity;
        public TextView unit;
        public TextView reserveDeliveryTime;
        public ImageButton increaseButton;
        public ImageButton decreaseButton;
        public Product product;
    }

    /**
     * Starts as 22 and is replaced in the constructor by ViewHelper.dpToPx of that value; it sets
     * the button margins in both row layouts and in the listeners' animations.
     */
    int defaultTopMargin = 22;
    float animationScale = 1.5f;
    /**
     * Public and read on every call; group and child indexes are positions in this list and in
     * each category's product list.
     */
    public ArrayList<TakeawayCategoryProduct> categories = new ArrayList<TakeawayCategoryProduct>();
    private Context context;
    public long selectedId;
    public int selectedChild;
    public int selectedGroup;
    private View.OnClickListener increaseListener;
    private View.OnClickListener decreaseListener;
    private View.OnClickListener detailListener;

    public TakeawayProductAdapter(Context context) {
        super();
        this.context = context;
        defaultTopMargin = ViewHelper.dpToPx(context,
                this.defaultTopMargin);
        selectedId = 0;
        selectedChild = 0;
        increaseListener = new TakeawayProductIncreaseListener(this, context);
        decreaseListener = new TakeawayProductDecreaseListener(this, context);
        detailListener = new TakeawayProductDetailListener(this, context);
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
        // An empty category list gives 0 children for any index; otherwise the index must exist.
        if (categories.size() == 0) {
            return 0;
        }
        return categories.get(totalGroupPosition).products.size();

    }

    @Override
    public long getGroupId(int totalGroupPosition) {
        return totalGroupPosition;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public Object getGroup(int totalGroupPosition) {
        return getCategory(totalGroupPosition);
    }

    private TakeawayCategoryProduct getCategory(int totalGroupPosition) {
        // Returns null for an empty category list instead of throwing.
        if (categories.size() == 0) {
            return null;
        }
        return categories.get(totalGroupPosition);
    }

    private Product getProduct(int totalGroupPosition,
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
        // A recycled header is reused; only its name text and its tag, the bound category, are
        // refreshed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.custom_listview_group_view, null);
        }
        TextView name = (TextView) convertView
                .findViewById(R.id.group_name);
        TakeawayCategoryProduct categoryProduct = getCategory(totalGroupPosition);
        name.setText(categoryProduct.categoryName);
        convertView.setTag(categoryProduct);

        return convertView;
    }

    @Override
    public View getChildView(int totalGroupPosition, int totalChildPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Holder, listeners and tags are set up only on a new inflation; a recycled view keeps
        // them, and every product field below is rebound on each call.
        TakeawayProductViewHolder convertHolder;
        TakeawayCartItem cartItem;
        if (convertView == null) {
            convertHolder = new TakeawayProductViewHolder();
            convertView = View.inflate(context, R.layout.item_product, null);
            convertView.setTag(convertHolder);
            convertHolder.icon = (ImageView) convertView
                    .findViewById(R.id.item_product_image);
            convertHolder.title = (TextView) convertView
                    .findViewById(R.id.item_product_title);
            convertHolder.price = (TextView) convertView
                    .findViewById(R.id.item_product_price);
            convertHolder.extraInfo = (TextView) convertView
                    .findViewById(R.id.item_product_extrainfo);
            convertHolder.unit = (TextView) convertView
                    .findViewById(R.id.item_product_unit);
            convertHolder.quantity = (TextView) convertView
                    .findViewById(R.id.item_product_quantity);
            convertHolder.reserveDeliveryTime = (TextView) convertView
                    .findViewById(R.id.item_product_reserve_deliverytime);

            convertHolder.increaseButton = (ImageButton) convertView
                    .findViewById(R.id.item_product_increasebtn);
            convertHolder.decreaseButton = (ImageButton) convertView
                    .findViewById(R.id.item_product_decreasebtn);
            convertHolder.increaseButton.setOnClickListener(increaseListener);
            convertHolder.decreaseButton.setOnClickListener(decreaseListener);
            convertHolder.icon.setOnClickListener(this.detailListener);

            // 设置tag，以便在listener中使用
            convertHolder.increaseButton.setTag(convertHolder);
            convertHolder.decreaseButton.setTag(convertHolder);
            convertHolder.icon.setTag(convertHolder);
        } else {
            convertHolder = (TakeawayProductViewHolder) convertView.getTag();
        }

        Product product = getProduct(totalGroupPosition,
                totalChildPosition);
        // A non-null cart entry for the product id selects the in-cart layout below.
        cartItem = CartManager.getInstance().getCartItem(product.id);

        // Replacing holder.product on every bind keeps the shared listeners acting on the product
        // the row now shows.
        convertHolder.product = product;
        ImageManager.getInstance().displayProductImage(product.imgUrl,
                convertHolder.icon);
        convertHolder.title.setText(product.name);
        // Two decimals, so 8.5 shows as "8.50"; the default locale decides the decimal mark.
        convertHolder.price.setText(String.format("%.2f",
                product.price));
        // A non-empty unit is appended after a slash, e.g. "kg" gives "元/kg"; a null or empty unit
        // gives "元" alone.
        if (product.unit != null && product.unit.length() > 0) {
            convertHolder.unit.setText("元/" + product.unit);
        } else {
            convertHolder.unit.setText("元");
        }

        // Both conditions are needed: a scheduled product with an empty delivery time falls
        // through to the sold count.
        if (product.scheduled && StringUtils.isNotEmpty(product.deliveryTime)) {
            // 预约送时显示配送时间，否则显示已售
            convertHolder.extraInfo.setVisibility(View.INVISIBLE);
            // extraInfo goes INVISIBLE rather than GONE, so it keeps its space in the layout while
            // the delivery time is shown.
            convertHolder.reserveDeliveryTime.setVisibility(View.VISIBLE);
            convertHolder.reserveDeliveryTime.setText(product.deliveryTime
                    + "后配送");
        } else {
            convertHolder.reserveDeliveryTime.setVisibility(View.GONE);
            convertHolder.extraInfo.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of both views, since a recycled row may carry the
            // other state.
            convertHolder.extraInfo.setText("已售" + product.soldNumber + "份");
        }
        // 将订单中的数量同步到convertHolder
        if (cartItem != null) {
            // 订单item不计为 null
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertHolder.increaseButton
                    .getLayoutParams();
            // In-cart layout: increase button at margin 0 and decrease button at twice the default
            // margin, so with a 30 px margin it sits at 60 px; params are set only when a margin
            // differs, avoiding needless layout requests.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                convertHolder.increaseButton.setLayoutParams(layoutParams);
            }

            layoutParams = (RelativeLayout.LayoutParams) convertHolder.decreaseButton
                    .getLayoutParams();
            if (layoutParams.topMargin != this.defaultTopMargin * 2) {
                layoutParams.topMargin = this.defaultTopMargin * 2;
                convertHolder.decreaseButton.setLayoutParams(layoutParams);
            }

            convertHolder.decreaseButton.setVisibility(View.VISIBLE);
            convertHolder.decreaseButton.setEnabled(true);

            convertHolder.quantity.setText(
                    cartItem.quantity + "");
            convertHolder.quantity.setVisibility(View.VISIBLE);
        } else {
            // 还原布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertHolder.increaseButton
                    .getLayoutParams();
            // Plain layout: both buttons at one default margin, with the decrease button and
            // quantity hidden.
            if (layoutParams.topMargin != this.defaultTopMargin) {
                layoutParams.topMargin = this.defaultTopMargin;
                convertHolder.increaseButton.setLayoutParams(layoutParams);
            }
            layoutParams = (RelativeLayout.LayoutParams) convertHolder.decreaseButton
                    .getLayoutParams();

            if (layoutParams.topMargin != this.defaultTopMargin) {
                layoutParams.topMargin = this.defaultTopMargin;
                convertHolder.decreaseButton.setLayoutParams(layoutParams);
            }
            convertHolder.decreaseButton.setVisibility(View.GONE);
            convertHolder.quantity.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int computeSpan(int totalGroupPosition, int position) {
        // The last child of a group gets 2 and the others 1; with 3 children, position 2 gives 2
        // and positions 0 and 1 give 1.
        return (position == getChildrenCount(totalGroupPosition) - 1) ? 2 : 1;
    }

    @Override
    public void bindItem(View view, int totalGroupPosition) {
        // Reads categories directly with no empty-list check, so the index must exist.
        TextView name = (TextView) view.findViewById(R.id.group_name);
        TakeawayCategoryProduct productCategory = categories
                .get(totalGroupPosition);
        name.setText(productCategory.categoryName);
    }
}
