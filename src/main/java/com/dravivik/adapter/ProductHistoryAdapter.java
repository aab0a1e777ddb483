/*
 * Binds a list of Comics records into product_history_item rows for a RecyclerView. From each
 * record's product type it picks the title, price, image and the enabled state of four action
 * buttons. onBindViewHolder fills the text and image and wires the click handlers, then hands
 * button colours and enablement to updateButtons, which switches on PRODUCT_TYPE. Row and option
 * clicks go to the OnItemOptionClickListener with the bound position, and every bind also reports
 * its position to the OnScrollPositionListener.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.util.Constants;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnScrollPositionListener;

import java.util.List;

public class ProductHistoryAdapter extends RecyclerView.Adapter<ProductHistoryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItem and getItemCount read the caller's list directly;
     * callers that change it must notify the adapter.
     */
    private List<Comics> comicsList;
    private Context context;
    private FragmentManager fragmentManager;
    private OnItemOptionClickListener itemClickListener;
    private OnScrollPositionListener scrollPositionListener;

    /**
     * context must be an AppCompatActivity, because the constructor casts it to get the support
     * FragmentManager; any other Context throws ClassCastException.
     */
    public ProductHistoryAdapter(Context context, List<Comics> comicsList, OnItemOptionClickListener clickListener, OnScrollPositionListener scrollPositionListener) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = clickListener;
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

        this.scrollPositionListener = scrollPositionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView itself attaches the row to its
        // parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_history_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Called on every bind, including rebinds of a row already on screen, so the listener sees
        // positions as rows are bound, not strictly as the user scrolls.
        scrollPositionListener.onScrollPosition(position);

        Comics comic = getItem(position);

        // Resolved once here, but the image load and updateButtons resolve the type again from
        // comic.getType().
        PRODUCT_TYPE type = PRODUCT_TYPE.getType(comic.getType());

        // Playlists show their name with an empty subtitle; clearing the subtitle matters because
        // a recycled holder may still show an earlier row's category.
        if (type == PRODUCT_TYPE.PlayList) {
            holder.title.setText(comic.getName());
            holder.subtitle.setText("");
        } else {
            holder.title.setText(comic.getFullTitle());
            holder.subtitle.setText(comic.getCategory());
        }

        // An srp of zero shows the please_enquire string instead of a price; otherwise
        // price_three_str is filled with the user's currency code, the item's currency symbol and
        // srp, then parsed as HTML.
        holder.price.setText(comic.getSrp() == 0 ? context.getString(R.string.please_enquire) :
                Html.fromHtml(context.getResources().getString(R.string.price_three_str, Preference.UserDetail.getCurrencyCode(), comic.getCurrencySymbol(), comic.getSrp())));

        // Subscription, OrderHistory and OnOrder rows hide the price with INVISIBLE, which keeps
        // its space in the layout; every other type shows it.
        holder.price.setVisibility(type != PRODUCT_TYPE.Subscription ? type != PRODUCT_TYPE.OrderHistory ? type != PRODUCT_TYPE.OnOrder ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE : View.INVISIBLE);

        // The launcher icon is shown until Glide finishes loading; playlists load from
        // getImageName, while other types build a low-resolution image address from the comic id.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher);
        Glide.with(this.context)
                .load(PRODUCT_TYPE.getType(comic.getType()) == PRODUCT_TYPE.PlayList ? comic.getImageName() : "http://images.example/low/" + comic.getId() + ".jpg")
                .apply(requestOptions)
                .into(holder.img);

        // Each listener captures the position passed to this bind, and the option listeners also
        // capture the bound Comics object.
        holder.rootView.setOnClickListener(v -> itemClickListener.onItemClick(position));

        updateButtons(comic, holder);

        // The preview link is shown only for recommended product types whose preview image string
        // is non-empty; otherwise it is GONE and takes no space.
        holder.previewPage.setVisibility(PRODUCT_TYPE.isRecommendedProduct(comic.getType()) && comic.getPreviewImages() != null && !TextUtils.isEmpty(comic.getPreviewImages()) ? View.VISIBLE : View.GONE);
        holder.previewPage.setOnClickListener(v -> itemClickListener.onOptionClick(ITEM_SUB_OPTION.PREVIEW, comic, position));

        // The detail icon fires the same onItemClick as tapping the row itself.
        holder.viewDetailIcon.setOnClickListener(v -> itemClickListener.onItemClick(position));

        holder.subscriptionIcon.setOnClickListener(v -> itemClickListener.onOptionClick(ITEM_SUB_OPTION.SUBSCRIPTION, comic, position));

        holder.addCartIcon.setOnClickListener(v -> itemClickListener.onOptionClick(ITEM_SUB_OPTION.CART, comic, position));

        holder.emailContactIcon.setOnClickListener(v -> itemClickListener.onOptionClick(ITEM_SUB_OPTION.EMAIL, comic, position));


    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the current list.
     */
    public Comics getItem(int position) {
        return comicsList.get(position);
    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    /**
     * Sets colour and enabled state together for each icon: colorPrimary goes with enabled and
     * disable_gray with disabled. Each branch sets every icon it decides on, because a recycled
     * holder still carries the previous row's state.
     */
    private void updateButtons(Comics comic, MyViewHolder holder) {
        // Reset to visible first, because a recycled holder may come from a PlayList row where
        // both were hidden.
        holder.viewOfButtons.setVisibility(View.VISIBLE);
        holder.bttonsLayout.setVisibility(View.VISIBLE);
        switch (PRODUCT_TYPE.getType(comic.getType())) {
            // Playlists hide the whole button row and leave the icons' colours and enabled state
            // as they were.
            case PlayList:
                holder.viewOfButtons.setVisibility(View.GONE);
                holder.bttonsLayout.setVisibility(View.GONE);
                break;
            case MagentoList:
            case PublisherRecomended:
            case Collection:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);

                // Subscription is offered only for non-Magento Collection items that have no
                // status and are not in the cart. MagentoList and PublisherRecomended items, and
                // Magento Collection items, get it disabled. Example: a Collection comic with
                // isMagento false, a null status and getItemExistInCart 0 gets an enabled icon;
                // set its status and the icon is disabled.
                if (PRODUCT_TYPE.getType(comic.getType()) == PRODUCT_TYPE.Collection && !comic.isMagento()) {
                    if (isStatusAvailable(comic.getStatus()) || comic.getItemExistInCart() != 0) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.subscriptionIcon.setEnabled(true);
                    }
                } else {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);
                }
                // The cart icon is enabled only when both counters are zero, meaning the item is
                // neither in the cart nor already ordered; for example, orderNumber 5 disables it.
                if (comic.getItemExistInCart() == 0 && comic.getOrderNumber() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }
                break;
            // Aside items cannot be viewed in detail or subscribed to, but they can be emailed
            // about and added to the cart under the same cart rule as above.
            case AsideItems:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.viewDetailIcon.setEnabled(false);

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                if (comic.getItemExistInCart() == 0 && comic.getOrderNumber() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            case OnOrder:
            case Subscription:
            // Order-related rows allow only viewing details and emailing; the image is disabled as
            // well.
            case OrderHistory:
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
            // For all other types, a non-empty status or an item already in the cart disables both
            // the subscription and cart icons.
            default:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);

                if (isStatusAvailable(comic.getStatus()) || comic.getItemExistInCart() != 0) {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);

                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);

                } else {
                    // Otherwise the cart is enabled and the subscription icon goes through a chain
                    // of checks. The first check that matches disables it and returns, which has
                    // the same effect as break because nothing follows the switch.
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);

                    if (comic.getSubscriptionHubId() != null && comic.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    }

                    // Comic types 2 and 3 are rejected here, and the later getComictype() != 0
                    // check also excludes them, so the order of checks only decides which one
                    // returns first.
                    if (comic.getComictype() == 2 || comic.getComictype() == 3) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    }

                    // A NextWeek item that already has an ordering customer id cannot be
                    // subscribed to.
                    if (PRODUCT_TYPE.getType(comic.getType()) == PRODUCT_TYPE.NextWeek) {

                        if (comic.getOrderedCustomerId() != 0) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                            return;
                        }
                    }

                    if (comic.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    }

                    if (comic.getComictype() != 0) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    }

                    // Reached only when every check above passed, for example comictype 0, a
                    // subscription hub id other than NonSubscriptionId, and a supplier hub id
                    // other than ExcludedSupplierHubId.
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.subscriptionIcon.setEnabled(true);
                }
                break;
        }
    }

    /**
     * True only for a non-null, non-empty string; a status made only of whitespace still counts as
     * available.
     */
    private boolean isStatusAvailable(String status) {
        return status != null && !TextUtils.isEmpty(status);
    }


    /**
     * Looks up the row's views once, when the holder is created, so binds avoid repeated
     * findViewById calls; its package-private fields are read directly by the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView title, subtitle, price, previewPage;
        ImageView img;
        ImageButton viewDetailIcon;
        ImageButton subscriptionIcon;
        ImageButton addCartIcon;
        ImageButton emailContactIcon;
        View viewOfButtons;
        LinearLayout bttonsLayout;

        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            price = view.findViewById(R.id.price);
            previewPage = view.findViewById(R.id.previewPage);
            img = view.findViewById(R.id.img);

            viewDetailIcon = view.findViewById(R.id.viewDetailIcon);
            subscriptionIcon = view.findViewById(R.id.subscriptionIcon);
            addCartIcon = view.findViewById(R.id.addCartIcon);
            emailContactIcon = view.findViewById(R.id.emailContactIcon);

            viewOfButtons = view.findViewById(R.id.viewOfButtons);
            bttonsLayout = view.findViewById(R.id.bttonsLayout);

        }
    }
}
