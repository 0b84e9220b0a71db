/*
 * Builds one list of search results from two lists: stores first, then products. Each non-empty
 * section starts with a title row, and while the section holds fewer items than its limit it ends
 * with a load-more footer. getCount, getItem and getView each work out the same position layout
 * again from the current list sizes and the public storeLimit and productLimit, so the three must
 * stay in step. Store and product rows are filled by bindStoreView and bindProductView, which
 * reuse a recycled row only when it carries the matching holder. The lists given to the
 * constructor are read directly, so later changes to them show up on the next layout pass.
 */
package com.i360r.client.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.util.ViewHelper;
import com.i360r.client.view.LoadMoreFooterView;
import com.i360r.view.RatingView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Row layout example with 3 stores, storeLimit 10, 5 products and productLimit 5: 0 store title, 1
 * to 3 stores, 4 store footer, 5 product title, 6 to 10 products. There is no product footer
 * because 5 is not below 5. An empty section has neither a title nor a footer.
 */
public final class SearchResultAdapter extends BaseAdapter {
    /**
     * One span instance is set on every struck-out delivery fee text built by this adapter.
     */
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    private Activity activity;
    private ArrayList<Store> stores;
    private ArrayList<Product> products;

    /**
     * Set by the caller. A section shows its footer only while its size is below its limit. Both
     * default to 0, and any size is at least 0, so no footer appears until a limit is raised.
     */
    public int storeLimit;
    public int productLimit;
    /**
     * Each time a title row is built, these are overwritten with it, so they hold only the most
     * recently built title for each section.
     */
    private TextView storeTitleView;
    private TextView productTitleView;
    /**
     * Each footer is a single instance, returned for its row every time, so its shown state
     * follows its status at bind time.
     */
    private LoadMoreFooterView storeLoadMoreView;
    private LoadMoreFooterView productLoadMoreView;

    public SearchResultAdapter(Activity activity, ArrayList<Product> products, ArrayList<Store> stores) {
        this.activity = activity;
        this.stores = stores;
        this.products = products;

        // The two footers get different view tags (0 for stores, 1 for products) and both start in
        // status 0, which getView draws as the idle state.
        this.storeLoadMoreView = new LoadMoreFooterView(this.activity);
        this.storeLoadMoreView.setViewTag(0);
        this.storeLoadMoreView.setViewStatus(0);

        this.productLoadMoreView = new LoadMoreFooterView(this.activity);
        this.productLoadMoreView.setViewTag(1);
        this.productLoadMoreView.setViewStatus(0);
    }

    @Override
    public int getCount() {
        // Each section counts as title plus items plus footer. The checks below then take off what
        // is absent. Example: 3 stores below their limit and 5 products at their limit give 5 + 7
        // - 0 - 1 = 11 rows.
        int count = (stores.size() + 1 + 1) + (products.size() + 1 + 1);

        // An empty section loses both its title and its footer (minus 2). A section that has
        // reached its limit loses only its footer (minus 1).
        if (stores.size() == 0) {
            count -= 2;
        } else if (stores.size() >= storeLimit) {
            count--;
        }

        if (products.size() == 0) {
            count -= 2;
        } else if (products.size() >= productLimit) {
            count--;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title text for title rows, the footer text for footer rows, and the Store or
        // Product for item rows.
        Object result = null;
        // The three checks below cover only-products, only-stores and both. They exclude one
        // another, so at most one of them sets the result.
        if (!(stores.size() == 0 && products.size() == 0)) {
            if (stores.size() == 0 && products.size() != 0) {
                // only product
                if (products.size() >= productLimit) {
                    // only product without load more button
                    if (position == 0) {
                        result = "菜品";
                    } else {
                        // With no footer, products fill positions 1 to the product count, so
                        // position minus 1 is the list index.
                        result = products.get(position - 1);
                    }
                } else {
                    // only product with load more button
                    if (position == 0) {
                        result = "菜品";
                    } else {
                        if (position > 0 && position < products.size() + 1) {
                            result = products.get(position - 1);
                        } else {
                            // The footer follows the last product, at product count plus 1.
                            if (position == products.size() + 1) {
                                result = "加载更多";
                            }
                        }
                    }
                }
            }

            // Mirrors the products-only case with stores and storeLimit.
            if (products.size() == 0 && stores.size() != 0) {
                // only store
                if (stores.size() >= storeLimit) {
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        result = stores.get(position - 1);
                    }
                } else {
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            result = stores.get(position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                result = "加载更多";
                            }
                        }
                    }
                }
            }

            if (!(products.size() == 0 || stores.size() == 0)) {
                // Both footers are present. With 2 stores and 3 products: 0 title, 1 to 2 stores,
                // 3 store footer, 4 product title, 5 to 7 products, 8 product footer.
                if (stores.size() < storeLimit && products.size() < productLimit) {
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            result = stores.get(position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                result = "加载更多";
                            } else {
                                if (position == stores.size() + 2) {
                                    result = "菜品";
                                } else {
                                    if (position > stores.size() + 2
                                            && position < (stores.size() + 2) + (products.size() + 1)) {
                                        // Products begin at store count plus 3, so subtracting the
                                        // store count, 2 and 1 gives the list index. In the
                                        // example above, position 5 maps to product 0.
                                        result = products.get((position - stores.size() - 2) - 1);
                                    } else {
                                        // The product footer sits at store count plus 2 plus
                                        // product count plus 1, which is 8 in the example above.
                                        if (position == (stores.size() + 2) + (products.size() + 1)) {
                                            result = "加载更多";
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (stores.size() < storeLimit && products.size() >= productLimit) {
                    // Store footer only. The product title follows it at store count plus 2,
                    // products use the same offset as the case above, and nothing follows the last
                    // product.
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            result = stores.get(position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                result = "加载更多";
                            } else {
                                if (position == stores.size() + 2) {
                                    result = "菜品";
                                } else {
                                    if (position > stores.size() + 2
                                            && position < (stores.size() + 2) + (products.size() + 1)) {
                                        result = products.get((position - stores.size() - 2) - 1);
                                    }
                                }
                            }
                        }
                    }
                } else if (stores.size() >= storeLimit && products.size() < productLimit) {
                    // No store footer, so everything shifts up one row. With 2 stores and 3
                    // products: product title at 3, products at 4 to 6, product footer at 7.
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            result = stores.get(position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                result = "菜品";
                            } else {
                                if (position > stores.size() + 1
                                        && position < (stores.size() + 1) + (products.size() + 1)) {
                                    // Products begin at store count plus 2, so position minus
                                    // store count minus 2 is the list index.
                                    result = products.get(position - stores.size() - 2);
                                } else {
                                    if (position == (stores.size() + 1) + (products.size() + 1)) {
                                        result = "加载更多";
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Neither footer. With 2 stores and 3 products the list is 0 title, 1 to 2
                    // stores, 3 product title, 4 to 6 products, 7 rows in all, matching getCount.
                    if (position == 0) {
                        result = "餐厅";
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            result = stores.get(position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                result = "菜品";
                            } else {
                                if (position > stores.size() + 1
                                        && position < (stores.size() + 1) + (products.size() + 1)) {
                                    result = products.get(position - stores.size() - 2);
                                }
                            }
                        }
                    }
                }
            }

        }

        // Stays null when both lists are empty or the position falls outside the layout.
        return result;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes whenever rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Follows exactly the position mapping of getItem. A change to the layout has to be made
        // in getCount, getItem and getView together, or rows will be lost or misplaced.
        if (!(stores.size() == 0 && products.size() == 0)) {
            if (stores.size() == 0 && products.size() != 0) {
                // only product
                if (products.size() >= productLimit) {
                    // only product without load more button
                    if (position == 0) {
                        // A title row is inflated fresh on every call, whatever convertView holds.
                        // Only the TextView found inside the inflated layout is returned as the
                        // row.
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        productTitleView.setText("菜品");
                        view = productTitleView;
                        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title
                        // spans the list width and wraps its height.
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        // The recycled view is passed on, and bindProductView decides whether it
                        // can be reused.
                        view = bindProductView(view, position - 1);
                    }
                } else {
                    // only product with load more button
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        productTitleView.setText("菜品");
                        view = productTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < products.size() + 1) {
                            view = bindProductView(view, position - 1);
                        } else {
                            if (position == products.size() + 1) {
                                // Status 0 draws the idle state. Any other status draws the
                                // loading state.
                                if (productLoadMoreView.getViewStatus() == 0) {
                                    productLoadMoreView.showIdleState();
                                } else {
                                    productLoadMoreView.showLoadingState();
                                }
                                view = productLoadMoreView;
                                // The footer wraps its content in both directions.
                                view.setLayoutParams(new ListView.LayoutParams(-2, -2));
                            }
                        }
                    }
                }
            }

            if (products.size() == 0 && stores.size() != 0) {
                // only store
                if (stores.size() >= storeLimit) {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        // Store positions use the same offset of 1 as product positions do in the
                        // products-only case.
                        view = bindStoreView(view, position - 1);
                    }
                } else {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            view = bindStoreView(view, position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                // The store footer's status is read in the same way as the product
                                // footer's.
                                if (storeLoadMoreView.getViewStatus() == 0) {
                                    storeLoadMoreView.showIdleState();
                                } else {
                                    storeLoadMoreView.showLoadingState();
                                }
                                view = storeLoadMoreView;
                            }
                        }
                    }
                }
            }

            if (!(products.size() == 0 || stores.size() == 0)) {
                // This and the next three branches repeat getItem's four cases, building the
                // matching view for each position.
                if (stores.size() < storeLimit && products.size() < productLimit) {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            view = bindStoreView(view, position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                if (storeLoadMoreView.getViewStatus() == 0) {
                                    storeLoadMoreView.showIdleState();
                                } else {
                                    storeLoadMoreView.showLoadingState();
                                }
                                view = storeLoadMoreView;
                                view.setLayoutParams(new ListView.LayoutParams(-2, -2));
                            } else {
                                if (position == stores.size() + 2) {
                                    LayoutInflater inflater = activity.getLayoutInflater();
                                    View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                                    productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                                    productTitleView.setText("菜品");
                                    view = productTitleView;
                                    view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                                } else {
                                    if (position > stores.size() + 2
                                            && position < (stores.size() + 2) + (products.size() + 1)) {
                                        // Same index as getItem: position minus store count minus
                                        // 3.
                                        view = bindProductView(view, (position - stores.size() - 2) - 1);
                                    } else {
                                        // The product footer position is the last row counted by
                                        // getCount for this case.
                                        if (position == (stores.size() + 2) + (products.size() + 1)) {
                                            if (productLoadMoreView.getViewStatus() == 0) {
                                                productLoadMoreView.showIdleState();
                                            } else {
                                                productLoadMoreView.showLoadingState();
                                            }
                                            view = productLoadMoreView;
                                            view.setLayoutParams(new ListView.LayoutParams(-2, -2));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (stores.size() < storeLimit && products.size() >= productLimit) {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            view = bindStoreView(view, position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                if (storeLoadMoreView.getViewStatus() == 0) {
                                    storeLoadMoreView.showIdleState();
                                } else {
                                    storeLoadMoreView.showLoadingState();
                                }
                                view = storeLoadMoreView;
                                view.setLayoutParams(new ListView.LayoutParams(-2, -2));
                            } else {
                                if (position == stores.size() + 2) {
                                    LayoutInflater inflater = activity.getLayoutInflater();
                                    View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                                    productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                                    productTitleView.setText("菜品");
                                    view = productTitleView;
                                    view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                                } else {
                                    if (position > stores.size() + 2
                                            && position < (stores.size() + 2) + (products.size() + 1)) {
                                        // No product footer follows in this case, so positions
                                        // past the last product match nothing.
                                        view = bindProductView(view, (position - stores.size() - 2) - 1);
                                    }
                                }
                            }
                        }
                    }
                } else if (stores.size() >= storeLimit && products.size() < productLimit) {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            view = bindStoreView(view, position - 1);
                        } else {
                            // Without a store footer, the product title comes directly after the
                            // last store.
                            if (position == stores.size() + 1) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                                productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                                productTitleView.setText("菜品");
                                view = productTitleView;
                                view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                            } else {
                                if (position > stores.size() + 1
                                        && position < (stores.size() + 1) + (products.size() + 1)) {
                                    // Products start at store count plus 2 here, one row earlier
                                    // than when the store footer is shown.
                                    view = bindProductView(view, position - stores.size() - 2);
                                } else {
                                    if (position == (stores.size() + 1) + (products.size() + 1)) {
                                        if (productLoadMoreView.getViewStatus() == 0) {
                                            productLoadMoreView.showIdleState();
                                        } else {
                                            productLoadMoreView.showLoadingState();
                                        }
                                        view = productLoadMoreView;
                                        view.setLayoutParams(new ListView.LayoutParams(-2, -2));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (position == 0) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                        storeTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                        storeTitleView.setText("餐厅");
                        view = storeTitleView;
                        view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                    } else {
                        if (position > 0 && position < stores.size() + 1) {
                            view = bindStoreView(view, position - 1);
                        } else {
                            if (position == stores.size() + 1) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                View searchTitleView = inflater.inflate(R.layout.search_title_view, null);

                                productTitleView = ((TextView) searchTitleView.findViewById(R.id.search_title_name));
                                productTitleView.setText("菜品");
                                view = productTitleView;
                                view.setLayoutParams(new ListView.LayoutParams(-1, -2));
                            } else {
                                if (position > stores.size() + 1
                                        && position < (stores.size() + 1) + (products.size() + 1)) {
                                    // Same offset as the case above, with nothing after the last
                                    // product.
                                    view = bindProductView(view, position - stores.size() - 2);
                                }
                            }
                        }
                    }
                }
            }

        }

        return view;
    }

    private final class ProductViewHolder {
        ImageView icon;
        TextView storeNameView;
        TextView nameView;
        TextView priceView;
        TextView unitView;
        TextView countView;
    }

    /**
     * Recycled rows can come from any position, because a single view type is reported. A title, a
     * footer or a store row is therefore refused by the holder check, and a new product row is
     * inflated in its place.
     */
    private View bindProductView(View convertView, int index) {
        ProductViewHolder viewHolder;

        // reuse view
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ProductViewHolder)) {
            viewHolder = new ProductViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_search_product, null);

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_search_product_icon);
            viewHolder.storeNameView = (TextView) convertView.findViewById(R.id.item_search_store_name);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_search_product_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_search_product_price);
            viewHolder.unitView = (TextView) convertView.findViewById(R.id.item_search_product_unit);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.item_search_product_count);

            // Storing the holder in the tag lets later calls skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        Product product = products.get(index);

        ImageManager.getInstance().displayProductImage(product.imgUrl, viewHolder.icon);

        viewHolder.storeNameView.setText(product.storeName);
        viewHolder.nameView.setText(product.name);
        // Two decimals are always shown; a price of 12.5 reads "12.50".
        viewHolder.priceView.setText(String.format("%.2f", product.price));

        // A non-empty unit is appended after a slash, giving for example "元/份". A null or empty
        // unit leaves only "元".
        if (product.unit != null && product.unit.length() > 0) {
            viewHolder.unitView.setText("元/" + product.unit);
        } else {
            viewHolder.unitView.setText("元");
        }

        // Products marked own show the remaining count, and all others show the sold count. Both
        // are set on every bind, so recycled rows never keep the old text.
        if (product.own) {
            viewHolder.countView.setText("剩余" + product.ownSurplusNumber + "份");
        } else {
            viewHolder.countView.setText("已售" + product.soldNumber + "份");
        }

        // Set on every bind so the row carries ListView layout params, whether it was reused or
        // just inflated.
        convertView.setLayoutParams(new ListView.LayoutParams(-2, -2));

        return convertView;
    }

    /**
     * Holds the views of one store row. tagViews always has exactly four entries, in layout order.
     */
    private static final class StoreViewHolder {
        ImageView icon;
        TextView name;
        TextView minPriceView;
        TextView deliveryFeeView;
        TextView commentCountView;
        TextView monthlySalesView;
        TextView monthlySalesLineView;
        RatingView ratingView;
        View reserveView;
        View commentInfoView;
        TextView reserveDeliveryTimeView;
        ArrayList<TextView> tagViews;
        TextView flagView;
    }

    /**
     * As with products, a recycled view is kept only if its tag is a StoreViewHolder; otherwise
     * the store layout is inflated and its views are looked up once.
     */
    private View bindStoreView(View convertView, int index) {
        StoreViewHolder holder;
        // ReuseView Recycling
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof StoreViewHolder)) {
            holder = new StoreViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_store, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_store_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_store_name);
            holder.minPriceView = (TextView) convertView.findViewById(R.id.item_store_minprice);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.item_store_comment_count);
            holder.deliveryFeeView = (TextView) convertView.findViewById(R.id.item_store_diliveryprice);
            holder.monthlySalesView = (TextView) convertView.findViewById(R.id.item_store_monthlysales);
            holder.monthlySalesLineView = (TextView) convertView.findViewById(R.id.item_store_monthlysales_line);
            holder.flagView = (TextView) convertView.findViewById(R.id.item_store_flag);
            holder.ratingView = (RatingView) convertView.findViewById(R.id.item_store_star);
            holder.commentInfoView = convertView.findViewById(R.id.item_store_commentinfo);
            holder.reserveView = convertView.findViewById(R.id.item_store_reserve);
            holder.reserveDeliveryTimeView = (TextView) convertView.findViewById(R.id.item_store_reserve_deliverytime);
            holder.tagViews = new ArrayList<TextView>();
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag01));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag02));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag03));
            holder.tagViews.add((TextView) convertView.findViewById(R.id.item_store_tag04));
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }

        Store store = stores.get(index);
        ImageManager.getInstance().displayThumbnail(store.storeIconUrl, holder.icon);
        holder.name.setText(store.name);
        // The minimum order price is shown rounded to a whole number.
        holder.minPriceView.setText(String.format("%.0f元起送", store.minDeliverPrice));
        // The net fee is shown when it is positive or when there is no fee at all. Otherwise the
        // original fee is shown struck through. Examples: fee 5 with discount 2 shows "3元配送费"; fee
        // 5 with discount 5 or 8 shows "5元配送费" struck through; fee 0 shows "0元配送费".
        if ((store.deliverFee - store.deliverFeeDiscount) > 0 || store.deliverFee == 0) {
            String sfee = String.format("%.0f元配送费", store.deliverFee - store.deliverFeeDiscount);
            holder.deliveryFeeView.setText(sfee);
        } else {
            String sfee = String.format("%.0f元配送费", store.deliverFee);
            SpannableString fee = new SpannableString(sfee);
            fee.setSpan(strikethroughSpan, 0, sfee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.deliveryFeeView.setText(fee, BufferType.SPANNABLE);
        }

        // A scheduled store with a delivery time shows the reservation block. The comment block is
        // made INVISIBLE rather than GONE, so it still keeps its space in the row.
        if (store.scheduled && StringUtils.isNotEmpty(store.deliveryTime)) {
            holder.reserveView.setVisibility(View.VISIBLE);
            holder.commentInfoView.setVisibility(View.INVISIBLE);

            holder.reserveDeliveryTimeView.setText(store.deliveryTime + "后配送");
        } else {
            holder.reserveView.setVisibility(View.GONE);
            holder.commentInfoView.setVisibility(View.VISIBLE);

            // The empty string is appended to turn the comment count into text.
            holder.commentCountView.setText(store.commentTotalNumber + "");
            holder.ratingView.setRating(store.commentRating);
        }

        // Without monthly sales, both the separator and the label are cleared, so a recycled row
        // shows no stale figure.
        if (store.monthlySales == null) {
            holder.monthlySalesLineView.setText("");
            holder.monthlySalesView.setText("");
        } else {
            holder.monthlySalesLineView.setText("|");
            holder.monthlySalesView.setText("月销量 " + store.monthlySales);
        }

        // All four tags are hidden first, so a recycled row that showed more tags than this store
        // has does not keep the extra ones.
        for (TextView tv : holder.tagViews) {
            tv.setVisibility(View.GONE);
        }
        if (store.tagIcons != null) {
            // At most four tags are shown, one per tag view, in list order. Any further tags are
            // ignored.
            for (int i = 0; i < store.tagIcons.size() && i < 4; i++) {
                TextView tv = holder.tagViews.get(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(store.tagIcons.get(i).text);
                // The last argument is true only for a tag whose text is exactly "免".
                ViewHelper.applyStoreTagStyle(activity, tv, store.tagIcons.get(i).color, "免".equals(store.tagIcons.get(i).text));
            }
        }

        // Only the first flag icon is shown. With no flags, the flag view is hidden.
        if (store.flagIcons != null && store.flagIcons.size() > 0) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText(store.flagIcons.get(0).text);
            ViewHelper.applyStoreFlagStyle(holder.flagView, store.flagIcons.get(0).color);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        convertView.setLayoutParams(new ListView.LayoutParams(-2, -2));

        return convertView;
    }
}
