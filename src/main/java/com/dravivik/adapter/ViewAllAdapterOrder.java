/*
 * Fills RecyclerView rows from a list of Comics items for an order-related listing, showing title,
 * subtitle, price, a cover image and action buttons. onCreateViewHolder inflates one row layout,
 * MyViewHolder caches its child views, and onBindViewHolder fills them from the item at each
 * position. Row, detail, preview, cart, subscription and email taps all go to the listener given
 * at construction, while the review link opens a DescriptionTextDialog through the activity's
 * fragment manager. onBindViewHolder always leaves add-to-cart, subscription and email greyed and
 * disabled. updateButtons holds a separate per-product-type rule set for those same buttons.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.DescriptionTextDialog;
import com.dravivik.util.Constants;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListenerTwo;

import java.util.List;

public class ViewAllAdapterOrder extends RecyclerView.Adapter<ViewAllAdapterOrder.MyViewHolder> {
    /**
     * Held by reference, not copied; getItem and getItemCount read it on each call, so whoever
     * changes the list must notify the adapter.
     */
    private List<Comics> comicsList;
    private Context context;
    /**
     * Gets every click from a row; the adapter only chooses which ITEM_SUB_OPTION constant, item
     * and position to pass.
     */
    private OnItemOptionClickListenerTwo itemClickListener;
    private FragmentManager fragmentManager;
    /**
     * Only read to be logged in onBindViewHolder.
     */
    private String whichCome;

    public ViewAllAdapterOrder(Context context, List<Comics> comicsList, OnItemOptionClickListenerTwo onItemClickListener, String wComen) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = onItemClickListener;
        // The context must be an AppCompatActivity or this cast throws ClassCastException; the
        // manager is kept so the review dialog can be shown later.
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        whichCome = wComen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.e("whichCome-->", whichCome + "");
        Comics comics = this.getItem(position);
        // Resolved once here and reused for the title choice and the price visibility below.
        PRODUCT_TYPE type = PRODUCT_TYPE.getType(comics.getType());
        // Playlists show their name and an empty subtitle; clearing it matters because a recycled
        // row would otherwise keep the previous item's category.
        if (type == PRODUCT_TYPE.PlayList) {
            holder.title.setText(comics.getName());
            holder.subtitle.setText("");
        } else {
            holder.title.setText(comics.getFullTitle());
            holder.subtitle.setText(comics.getCategory());
        }
        // A zero SRP shows the please-enquire text. Any other value is formatted into
        // price_three_str with the user's currency code, the item's symbol and the SRP, then
        // parsed as HTML.
        holder.price.setText(comics.getSrp() == 0 ? context.getString(R.string.please_enquire) : Html.fromHtml(context.getResources().getString(R.string.price_three_str, Preference.UserDetail.getCurrencyCode(), comics.getCurrencySymbol(), comics.getSrp())));
        // INVISIBLE rather than GONE, so subscription, order-history and on-order rows keep the
        // price's space and line up with priced rows.
        holder.price.setVisibility(type == PRODUCT_TYPE.Subscription || type == PRODUCT_TYPE.OrderHistory || type == PRODUCT_TYPE.OnOrder ? View.INVISIBLE : View.VISIBLE);
        // Playlist items load their own image name; every other type builds a low-resolution image
        // URL from the item id, with the launcher icon shown while loading.
        Glide.with(context).load(PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.PlayList ? comics.getImageName() : "http://media.storefront.example/low/" + comics.getId() + ".jpg").placeholder(R.mipmap.ic_launcher).into(holder.img);
        // The position is captured at bind time, so the callback reports the index the row had
        // when it was last bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

        holder.reviewText.setText(Html.fromHtml(context.getString(R.string.review)));
        // The review link appears only when the retailer text is non-null and non-empty;
        // TextUtils.isEmpty also treats null as empty.
        holder.reviewText.setVisibility(comics.getRetailerText() != null && !TextUtils.isEmpty(comics.getRetailerText()) ? View.VISIBLE : View.GONE);

        holder.previewPage.setText(Html.fromHtml(context.getString(R.string.previewpage_link)));
        // Preview link visibility follows the item's preview-PDF flag and is reset on each bind.
        if (comics.getIsPreviewPDF()) {
            holder.previewPage.setVisibility(View.VISIBLE);
        } else {
            holder.previewPage.setVisibility(View.GONE);
        }

        holder.reviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap, carrying the retailer text of the item bound
                // at that time.
                DescriptionTextDialog dialog = new DescriptionTextDialog();
                dialog.setText(comics.getRetailerText());
                dialog.show(fragmentManager.beginTransaction(), "dialog");
            }
        });


        holder.previewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.PREVIEW, comics, position);
            }
        });


        holder.viewDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
        holder.subscriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.SUBSCRIPTION, comics, position);
            }
        });
        // These three buttons are reset to greyed and disabled on every bind, so a recycled row
        // never keeps an enabled state; a disabled button does not fire the click listeners set
        // below. The view-detail button is not touched here.
        holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.addCartIcon.setEnabled(false);
        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.subscriptionIcon.setEnabled(false);

        holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.emailContactIcon.setEnabled(false);

        Log.e("isEx", comics.getItemExistInCart() + "");
        // Non-zero means the item is already in the cart or already ordered; the same disabled
        // state is applied again.
        if (comics.getItemExistInCart() != 0 || comics.getOrderNumber() != 0) {
            Log.e("isExist", comics.getItemExistInCart() + "");
            holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
            holder.addCartIcon.setEnabled(false);
            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
            holder.subscriptionIcon.setEnabled(false);
        }

        holder.addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.CART, comics, position);
            }
        });

        holder.emailContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.EMAIL, comics, position);
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Comics getItem(int position) {
        return comicsList.get(position);
    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    /**
     * Sets visibility, colour and enabled state of the button row from the product type, using the
     * cart flag, order number, status, subscription hub, supplier hub and comic type.
     */
    private void updateButtons(Comics comics, MyViewHolder holder) {
        switch (PRODUCT_TYPE.getType(comics.getType())) {
            // Playlists have no actions, so both the divider view and the button layout are
            // hidden.
            case PlayList:
                holder.viewOfButtons.setVisibility(View.GONE);
                holder.bttonsLayout.setVisibility(View.GONE);
                break;

            // Ordered or subscribed items allow viewing details and email only; the image is
            // disabled and cart and subscription are greyed.
            case OnOrder:
            case Subscription:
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

            // Listing types never allow subscription; cart is enabled only while the item is
            // neither in the cart nor ordered.
            case JUSTARRIVED:
            case PREVIEWSLIDER:
            case INSTOCKEVENT:
            case RETAILERCAROUSEL:
            case INSTOCKSEARCH:
            case MagentoList:
            case PublisherRecomended:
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
            // Same cart rule as the listing types, but view-detail is disabled and email stays
            // enabled.
            case AsideItems:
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

            // All other types enable view-detail and email, then decide cart and subscription from
            // status and cart state.
            default:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                // Cart is offered only when the status is null or empty and the item is not in the
                // cart; e.g. status "X" disables both cart and subscription.
                if (!isStatusAvailable(comics.getStatus()) && comics.getItemExistInCart() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                    // From here every path ends in a return, each setting subscription once;
                    // checks run in order and the first match wins.
                    if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Collection && comics.isMagento()) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    }
                    // The null check comes first because equals is called on the hub id; a hub id
                    // equal to NonSubscriptionId blocks subscription.
                    if (comics.getSubscriptionHubId() != null && comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    } else if (comics.getComictype() == 2 || comics.getComictype() == 3) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        return;
                    } else {
                        // Next-week items that already have an ordering customer id cannot be
                        // subscribed.
                        if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.NextWeek && comics.getOrderedCustomerId() != 0) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                            return;
                        }

                        // The supplier hub id must be non-null at this point, since equals is
                        // called on it.
                        if (comics.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                            return;
                        }

                        // Only comic type 0 gets subscription; e.g. type 1 reaches this step and
                        // is greyed out.
                        if (comics.getComictype() == 0) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.subscriptionIcon.setEnabled(true);
                            return;
                        } else {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                            return;
                        }
                    }
                } else {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);

                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }

                // Reached only from the else branch above, because every path in the cart-enabled
                // branch returns early.
                Log.e("defult", "default");
                break;
        }
    }

    /**
     * True only for a non-null, non-empty string, such as any text a status field holds.
     */
    private boolean isStatusAvailable(String status) {
        return status != null && !TextUtils.isEmpty(status) ? true : false;
    }

    /**
     * Looks up each child view once per inflated row, so repeated binds reuse these references
     * instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, price, previewPage, reviewText;
        ImageView img;
        View rootView;
        ImageButton viewDetailIcon, subscriptionIcon, addCartIcon, emailContactIcon;
        View viewOfButtons;
        LinearLayout bttonsLayout, llNoraml, llDisplayItem;

        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            price = (TextView) view.findViewById(R.id.price);
            previewPage = (TextView) view.findViewById(R.id.previewPage);
            reviewText = (TextView) view.findViewById(R.id.reviewText);
            img = (ImageView) view.findViewById(R.id.img);
            viewDetailIcon = (ImageButton) view.findViewById(R.id.viewDetailIcon);
            subscriptionIcon = (ImageButton) view.findViewById(R.id.subscriptionIcon);
            addCartIcon = (ImageButton) view.findViewById(R.id.addCartIcon);
            emailContactIcon = (ImageButton) view.findViewById(R.id.emailContactIcon);
            viewOfButtons = view.findViewById(R.id.viewOfButtons);
            bttonsLayout = view.findViewById(R.id.bttonsLayout);
            llNoraml = view.findViewById(R.id.llNoraml);
            llDisplayItem = view.findViewById(R.id.llDisplayItem);
        }
    }
}
