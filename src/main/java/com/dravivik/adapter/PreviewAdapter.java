/*
 * Binds a list of Comics records into preview rows of a RecyclerView, filling in the title, price,
 * a Glide-loaded cover, the review and preview links, and four action buttons. onBindViewHolder
 * first resets all four buttons to disabled gray, then updateButtons re-enables some of them based
 * on the product type returned by PRODUCT_TYPE.getType and on per-item cart, order and status
 * fields. Taps on the row, the detail button, the preview link and the option buttons are passed
 * to the OnItemOptionClickListener with the bound position. The review link opens a
 * DescriptionTextDialog through the activity's support FragmentManager, so the constructor
 * requires the Context to be an AppCompatActivity.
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
import com.bumptech.glide.RequestBuilder;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.DescriptionTextDialog;
import com.dravivik.util.Constants;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {

    /**
     * Stored as passed, not copied; getItem and getItemCount read it directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<Comics> comicsList;
    /**
     * Receives every row, detail, preview and option tap; it is never null-checked, so a null
     * listener fails on the first tap.
     */
    private OnItemOptionClickListener itemClickListener;
    private Context context;
    /**
     * Taken once in the constructor from the activity and used only to show the review dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Holds the child views of one inflated layout_preview row, looked up once so that rebinding a
     * recycled row does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, price, subtitle, reviewText, previewPage;
        ImageView img;
        View rootView;
        View viewOfButtons;
        LinearLayout bttonsLayout;
        ImageButton viewDetailIcon, subscriptionIcon, addCartIcon, emailContactIcon;

        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            price = view.findViewById(R.id.price);
            previewPage = view.findViewById(R.id.previewPage);
            reviewText = view.findViewById(R.id.reviewText);
            img = view.findViewById(R.id.img);
            viewDetailIcon = view.findViewById(R.id.viewDetailIcon);
            subscriptionIcon = view.findViewById(R.id.subscriptionIcon);
            addCartIcon = view.findViewById(R.id.addCartIcon);
            emailContactIcon = view.findViewById(R.id.emailContactIcon);
            viewOfButtons = view.findViewById(R.id.viewOfButtons);
            bttonsLayout = view.findViewById(R.id.bttonsLayout);
        }
    }


    public PreviewAdapter(Context context, List<Comics> comicsList, OnItemOptionClickListener itemClickListener) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = itemClickListener;
        // The cast throws ClassCastException if the adapter is built with a Context that is not an
        // AppCompatActivity, such as the application context.
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
    }

    @Override
    public PreviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_preview, parent, false);

        return new PreviewAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PreviewAdapter.MyViewHolder holder, final int position) {
        final Comics comics = getItem(position);

        PRODUCT_TYPE type = PRODUCT_TYPE.getType(comics.getType());

        // The subtitle is blanked for playlists because a recycled holder may still show a
        // category from its previous item.
        if (type == PRODUCT_TYPE.PlayList) {
            holder.title.setText(comics.getName());
            holder.subtitle.setText("");
        } else {
            holder.title.setText(comics.getFullTitle());
            holder.subtitle.setText(comics.getCategory());
        }

        // A suggested retail price of 0 shows the enquiry text. Any other value is formatted
        // through price_three_str with the user's currency code, an empty string and the price,
        // then rendered as HTML.
        holder.price.setText(comics.getSrp() == 0 ? context.getString(R.string.please_enquire) :
                Html.fromHtml(context.getResources().getString(R.string.price_three_str,
                        Preference.UserDetail.getCurrencyCode() , "", comics.getSrp())));

        // INVISIBLE rather than GONE keeps the price's space in the layout for subscription, order
        // history and on-order items.
        holder.price.setVisibility(type == PRODUCT_TYPE.Subscription
                || type == PRODUCT_TYPE.OrderHistory
                || type == PRODUCT_TYPE.OnOrder ?
                View.INVISIBLE : View.VISIBLE);

        // Playlists use their own image name, while every other type builds the low-resolution
        // image address from the item id plus ".jpg".
        String image = PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.PlayList ?
                comics.getImageName() :
                "http://media-store.example/low/" + comics.getId() + ".jpg";

        // The launcher icon shows until the load finishes, and it stays in place if the load
        // fails.
        Glide.with(context)
                .load(image)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);

        // The position is captured at bind time, so the listener reports the index this row had
        // when it was bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

        holder.reviewText.setText(Html.fromHtml(context.getString(R.string.review)));
        // TextUtils.isEmpty already treats null as empty, so the link shows only when the retailer
        // text has at least one character.
        holder.reviewText.setVisibility(comics.getRetailerText() != null && !TextUtils.isEmpty(comics.getRetailerText()) ? View.VISIBLE : View.GONE);

        holder.previewPage.setText(Html.fromHtml(context.getString(R.string.previewpage_link)));
        // The preview link is shown only for recommended product types that also have a non-empty
        // preview-images value; in every other case it is GONE.
        holder.previewPage.setVisibility(!PRODUCT_TYPE.isRecommendedProduct(comics.getType())
                || comics.getPreviewImages() == null || TextUtils.isEmpty(comics.getPreviewImages()) ? View.GONE : View.VISIBLE);

        holder.reviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on each tap, carrying the retailer text of the item
                // captured when the row was bound.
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

        // All four buttons start disabled because recycled holders keep their old state, and
        // updateButtons leaves some buttons untouched in some branches; for example, MagentoList
        // never touches the detail or email buttons, so they stay disabled.
        holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.viewDetailIcon.setEnabled(false);

        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.subscriptionIcon.setEnabled(false);

        holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.addCartIcon.setEnabled(false);

        holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
        holder.emailContactIcon.setEnabled(false);
        // Both button containers are made visible again because the PlayList branch hides them,
        // and a recycled playlist row would otherwise keep them hidden.
        holder.viewOfButtons.setVisibility(View.VISIBLE);
        holder.bttonsLayout.setVisibility(View.VISIBLE);
        updateButtons(comics, holder);

        // Listeners are set whatever the button state; a disabled button does not deliver clicks,
        // so updateButtons alone decides which options can fire.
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
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Comics getItem(int position) {
        return comicsList.get(position);
    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    /**
     * Chooses which buttons to enable from the item's PRODUCT_TYPE. It relies on onBindViewHolder
     * having already disabled all four buttons, so any button a branch does not mention stays
     * disabled.
     */
    private void updateButtons(Comics comics, MyViewHolder holder) {
        switch (PRODUCT_TYPE.getType(comics.getType())) {
            // Playlists hide the whole button area instead of changing single buttons.
            case PlayList:
                holder.viewOfButtons.setVisibility(View.GONE);
                holder.bttonsLayout.setVisibility(View.GONE);
                break;
            case AsideItems:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.viewDetailIcon.setEnabled(false);

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                // The cart button is enabled only when the item is not already in the cart and has
                // no order number; for example, itemExistInCart 0 with orderNumber 0 enables it,
                // while orderNumber 5 disables it.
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
            case OnOrder:
            case OrderHistory:
            case Subscription:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                // The cover image view is also set disabled for these three order-related types.
                holder.img.setEnabled(false);

                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);
                holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.addCartIcon.setEnabled(false);
                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            // The detail and email buttons are not touched here, so they remain disabled from the
            // reset in onBindViewHolder.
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
            // Every type not listed above, including Collection and NextWeek, gets the detail and
            // email buttons, with the cart and subscription buttons decided below.
            default:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);

                // isStatusAvailable is true for any non-empty status, so this branch runs only
                // when the status is null or empty and the item is not in the cart; for example, a
                // status of "" with itemExistInCart 0 enters it.
                if (!isStatusAvailable(comics.getStatus()) && comics.getItemExistInCart() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);

                    // The subscription tests run in order, and the first match disables the
                    // button; the button is enabled only if an item passes every test and has
                    // comictype 0. For example, comictype 1 passes the 2-or-3 test but is disabled
                    // by the final nonzero check.
                    if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Collection && comics.isMagento()) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else {
                        // A null subscription hub id skips this test and continues to the
                        // comictype checks.
                        if (comics.getSubscriptionHubId() != null && comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else {
                            if (comics.getComictype() == 2 || comics.getComictype() == 3) {
                                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                holder.subscriptionIcon.setEnabled(false);
                            } else if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.NextWeek && comics.getOrderedCustomerId() != 0) {
                                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                holder.subscriptionIcon.setEnabled(false);
                            } else if (comics.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                holder.subscriptionIcon.setEnabled(false);
                            } else {
                                if (comics.getComictype() != 0) {
                                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                    holder.subscriptionIcon.setEnabled(false);
                                } else {
                                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                    holder.subscriptionIcon.setEnabled(true);
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the status has text or the item is already in the cart; both
                    // purchase-related buttons are then disabled.
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);

                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Returns true only when status is non-null and has at least one character.
     */
    private boolean isStatusAvailable(String status) {
        return !(status == null || TextUtils.isEmpty(status));
    }
}
