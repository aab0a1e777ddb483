/*
 * Fills a ListView with product rows, each with a title, price, image, preview link and four
 * action buttons. getView recycles row views through a ViewHolder kept in the view tag, writes
 * every field anew and installs click listeners. These listeners forward row taps and button taps,
 * tagged with an ITEM_SUB_OPTION, to OnItemOptionClickListener. Which buttons are shown or enabled
 * depends on the PRODUCT_TYPE of the item and on its cart, order, status and subscription fields.
 * Each bound position is also reported to OnScrollPositionListener.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.util.Constants;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnScrollPositionListener;

import java.util.List;

public class AllViewAdapter extends BaseAdapter {

    private Context context;
    private List<Comics> comicsList;
    private OnItemOptionClickListener itemClickListener;
    private OnScrollPositionListener onScrollPositionListener;
    private FragmentManager fragmentManager;

    /**
     * Public counter that updateCount raises in steps of 100.
     */
    public int count = 0;

    public AllViewAdapter(Context context, List<Comics> comicsList, OnItemOptionClickListener itemClickListener, OnScrollPositionListener onScrollPositionListener) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = itemClickListener;
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.onScrollPositionListener = onScrollPositionListener;
    }

    @Override
    public Comics getItem(int i) {
        return comicsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return comicsList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and looks up the row's views only when the list has no view to reuse; a reused
        // view brings its ViewHolder back through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_all_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Fires for every row the list binds, including rows re-bound while scrolling back, not
        // only for newly reached positions.
        onScrollPositionListener.onScrollPosition(position);
        Comics comics = getItem(position);
        PRODUCT_TYPE productType = PRODUCT_TYPE.getType(comics.getType());
        // Playlists show their name with an empty subtitle. The subtitle must be cleared because a
        // recycled row may still hold another item's category.
        if (productType == PRODUCT_TYPE.PlayList){
            viewHolder.title.setText(comics.getName());
            viewHolder.subtitle.setText("");
        } else {
            viewHolder.title.setText(comics.getFullTitle());
            viewHolder.subtitle.setText(comics.getCategory());
        }
        // An srp of exactly 0.0 shows the please_enquire text. Any other price is written into
        // price_three_str with the user's currency code, the item's currency symbol and the srp,
        // then parsed as HTML.
        viewHolder.price.setText(comics.getSrp() == 0.0 ? context.getString(R.string.please_enquire) :
                Html.fromHtml(context.getResources().getString(R.string.price_three_str,
                        Preference.UserDetail.getCurrencyCode(),
                        comics.getCurrencySymbol(), comics.getSrp())));

        // INVISIBLE rather than GONE keeps the price's space in the layout for order history and
        // on-order rows.
        viewHolder.price.setVisibility(((productType == PRODUCT_TYPE.OrderHistory) ||
                (productType == PRODUCT_TYPE.OnOrder)) ? View.INVISIBLE : View.VISIBLE);


        // Playlists load their own image name. Other items load a low-resolution image at a fixed
        // address formed from the item id plus ".jpg", with the launcher icon shown as the
        // placeholder.
        Glide.with(context).load((PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.PlayList) ?
                comics.getImageName() : "http://media-store.example/low/" + comics.getId() + ".jpg").placeholder(R.mipmap.ic_launcher).into(viewHolder.img);

        // Listeners are reinstalled on every bind so that a recycled row reports its current
        // position and item, not those of the row it showed before.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });

        updateButtons(comics, viewHolder);

        // The preview link shows only for recommended product types that have a non-empty preview
        // image string.
        viewHolder.previewPage.setVisibility((PRODUCT_TYPE.isRecommendedProduct(comics.getType())) && comics.getPreviewImages() != null &&
                !TextUtils.isEmpty(comics.getPreviewImages()) ? View.VISIBLE : View.GONE);

        viewHolder.previewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.PREVIEW, comics, position);
            }
        });

        // The view-detail button behaves like tapping the row itself.
        viewHolder.viewDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        viewHolder.subscriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.SUBSCRIPTION, comics, position);
            }
        });
        viewHolder.addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.CART, comics, position);
            }
        });
        viewHolder.emailContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.EMAIL, comics, position);
            }
        });

        return view;
    }

    /**
     * Update Visibility of Buttons
     *
     * @param comics a Comic type
     * @param holder ViewHolder
     */

    private void updateButtons(Comics comics, ViewHolder holder) {
        // Both button areas are made visible first because only the PlayList case hides them, and
        // a row recycled from a playlist would otherwise stay hidden.
        holder.bttonsLayout.setVisibility(View.VISIBLE);
        holder.viewOfButtons.setVisibility(View.VISIBLE);
        // In each case a button's colour and enabled state are set together: colorPrimary means
        // enabled, disable_gray means disabled.
        switch (PRODUCT_TYPE.getType(comics.getType())) {

            case Subscription:
            case OnOrder:
            // Subscriptions and ordered items only allow viewing details and email contact;
            // subscribing and adding to cart are off and the image is disabled.
            case OrderHistory: {
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                holder.img.setEnabled(false);

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.addCartIcon.setEnabled(false);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            }

            // Aside items cannot be viewed or subscribed to. Add-to-cart is enabled only when both
            // getItemExistInCart and getOrderNumber are 0; an item already in the cart (e.g. 1) or
            // with any order number is disabled.
            case AsideItems: {

                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.viewDetailIcon.setEnabled(false);

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                if (comics.getItemExistInCart() == 0 && comics.getOrderNumber() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            }

            case PublisherRecomended:
            // These types never allow a subscription and use the same cart-and-order rule as aside
            // items for add-to-cart.
            case MagentoList: {

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                if (comics.getItemExistInCart() == 0 && comics.getOrderNumber() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }
                break;
            }

            case PlayList: {

                // Playlist rows have no action buttons at all.
                holder.bttonsLayout.setVisibility(View.GONE);
                holder.viewOfButtons.setVisibility(View.GONE);
                break;
            }

            // All other types keep detail and email enabled. A non-empty status or an item already
            // in the cart disables both subscribing and add-to-cart. Otherwise add-to-cart is
            // enabled and the chain below decides the subscription button.
            default: {

                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);

                if (isStatusAvailable(comics.getStatus()) || comics.getItemExistInCart() != 0) {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                    // The first matching rule disables subscribing. The button is enabled only
                    // when none of the rules apply: the item is not a Magento collection, and its
                    // subscription hub id is not NonSubscriptionId. Its comic type must also be 0,
                    // it must not be a NextWeek item with an ordering customer, and its supplier
                    // hub must not be ExcludedSupplierHubId. For example, comic type 1 passes the
                    // earlier tests but is disabled by the non-zero type check.
                    if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Collection && comics.isMagento()) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else if ((comics.getSubscriptionHubId() != null) && (comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId))) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else if (comics.getComictype() == 2 || comics.getComictype() == 3) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.NextWeek && comics.getOrderedCustomerId() != 0) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else if (comics.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else if (comics.getComictype() != 0) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.subscriptionIcon.setEnabled(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * True for any non-null, non-empty status such as "x"; null and "" both count as no status,
     * which leaves subscribe and cart open to the further checks.
     */
    private boolean isStatusAvailable(String status) {

        return status != null && !TextUtils.isEmpty(status);

    }

    /* grows the count by 100 and tells whether it now covers the whole list */
    public boolean updateCount() {
        // Each call adds 100, refreshes the list and returns whether count now reaches the list
        // size. With 250 items the first two calls return false (100, 200) and the third returns
        // true (300).
        this.count += 100;
        this.notifyDataSetChanged();
        return this.count >= comicsList.size();
    }

    /**
     * Caches the row's views, looked up by id, so getView searches for them only when a row is
     * inflated; the adapter uses it solely as a view-tag holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView title, subtitle, price, previewPage;
        ImageView img;
        ImageButton viewDetailIcon, subscriptionIcon, addCartIcon, emailContactIcon;
        View viewOfButtons;
        LinearLayout bttonsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            price = itemView.findViewById(R.id.price);
            previewPage = itemView.findViewById(R.id.previewPage);
            img = itemView.findViewById(R.id.img);
            viewDetailIcon = itemView.findViewById(R.id.viewDetailIcon);
            subscriptionIcon = itemView.findViewById(R.id.subscriptionIcon);
            addCartIcon = itemView.findViewById(R.id.addCartIcon);
            emailContactIcon = itemView.findViewById(R.id.emailContactIcon);
            viewOfButtons = itemView.findViewById(R.id.viewOfButtons);
            bttonsLayout = itemView.findViewById(R.id.bttonsLayout);
        }
    }

}
