/*
 * Binds a list of Comics items to RecyclerView rows inflated from view_all_item, showing title,
 * subtitle, price, cover image and preview/review links, and deciding which action buttons are
 * visible and enabled. onBindViewHolder fills each row from getItem, then, unless whichCome is
 * "yourCollection", calls updateButtons, whose switch on PRODUCT_TYPE sets each button's colour
 * and enabled state. After that, an in-cart or ordered check can disable the cart and subscription
 * buttons again. Taps go to the OnItemOptionClickListenerTwo as item clicks or as option clicks
 * tagged with ITEM_SUB_OPTION; the review link instead opens a DescriptionTextDialog. The list is
 * kept by reference and read by position, so callers must notify the adapter after changing it.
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

public class ViewAllAdapterNew extends RecyclerView.Adapter<ViewAllAdapterNew.MyViewHolder> {
    /**
     * Receives every tap: row and view-detail taps arrive as onItemClick(position), and the
     * preview, subscription, cart and email buttons arrive as onOptionClick with the matching
     * ITEM_SUB_OPTION, the bound Comics and its position.
     */
    private OnItemOptionClickListenerTwo itemClickListener;
    private List<Comics> comicsList;
    private Context context;
    /**
     * Compared case-insensitively with "yourCollection" on every bind, so it must not be null; any
     * other value selects the full row with action buttons.
     */
    private String whichCome;
    /**
     * Taken once from the hosting activity and used only to show the review-text dialog.
     */
    private FragmentManager fragmentManager;
    public ViewAllAdapterNew(Context context, List<Comics> comicsList, OnItemOptionClickListenerTwo itemClickListener, String whichCome) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = itemClickListener;
        // The cast means the context passed in must be an AppCompatActivity; any other Context
        // throws ClassCastException when the adapter is built.
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        this.whichCome=whichCome;
    }

    @Override
    public ViewAllAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_all_item, parent, false);

        return new ViewAllAdapterNew.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewAllAdapterNew.MyViewHolder holder, int position) {
        Log.e("whichCome-->",""+whichCome);
        final Comics comics = getItem(position);
        // Playlists show their name and an empty subtitle, and every other type shows the full
        // title and category; the subtitle is always set, so a recycled row never keeps the
        // previous item's text.
        if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.PlayList) {
            holder.title.setText(comics.getName());
            holder.subtitle.setText("");
        } else {
            holder.title.setText(comics.getFullTitle());
            holder.subtitle.setText(comics.getCategory());
        }

        // An srp of 0 shows the please_enquire text; any other value fills price_three_str with
        // the user's currency code, the item's currency symbol and the srp, then renders it as
        // HTML.
        holder.price.setText(comics.getSrp() == 0 ? context.getString(R.string.please_enquire) : Html.fromHtml(context.getResources().getString(R.string.price_three_str, Preference.UserDetail.getCurrencyCode(), comics.getCurrencySymbol(), comics.getSrp())));
        holder.price.setVisibility(
                PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Subscription ||
                        PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.OrderHistory ||
                        PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.OnOrder ? View.INVISIBLE : View.VISIBLE);
        // Playlists load their own image name, while other types load a low-resolution cover whose
        // URL ends in the item id plus ".jpg"; the launcher icon stays as a placeholder until
        // Glide finishes.
        Glide.with(context).load(PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.PlayList ? comics.getImageName()
                : "http://media.example/low/" + comics.getId() + ".jpg").placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        // Collection mode hides the buttons, price and subtitle and shows llDisplayItem;
        // updateButtons is not called on this path.
        if (whichCome.equalsIgnoreCase("yourCollection")){
            holder.bttonsLayout.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.GONE);
            holder.llDisplayItem.setVisibility(View.VISIBLE);
        }else {
            holder.viewOfButtons.setVisibility(View.VISIBLE);
            holder.bttonsLayout.setVisibility(View.VISIBLE);
            // updateButtons can hide viewOfButtons and bttonsLayout again for playlists, so it
            // must run after the two setVisibility calls above.
            updateButtons(comics, holder);
            holder.price.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.llDisplayItem.setVisibility(View.GONE);
        }

        // Only this one type and subtype pair gets the showtext wording on the review link; every
        // other item gets the review wording.
        if (comics.getType() == 104 && comics.getSubType() == 111) {
            holder.reviewText.setText(Html.fromHtml(context.getString(R.string.showtext)));
        } else {
            holder.reviewText.setText(Html.fromHtml(context.getString(R.string.review)));

        }

        // The review link appears only when retailer text exists; TextUtils.isEmpty already covers
        // null, so both null and "" hide it.
        holder.reviewText.setVisibility((comics.getRetailerText() == null || TextUtils.isEmpty(comics.getRetailerText())) ? View.GONE : View.VISIBLE);
        holder.previewPage.setText(Html.fromHtml(context.getString(R.string.previewpage_link)));


        // The preview link is shown only when getIsPreviewPDF is true, and its tap is reported as
        // a PREVIEW option.
        if (comics.getIsPreviewPDF()) {

            holder.previewPage.setVisibility(View.VISIBLE);
        } else {
            holder.previewPage.setVisibility(View.GONE);
        }
        holder.reviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and given the retailer text of the item bound
                // when this listener was set.
                DescriptionTextDialog descriptionTextDialog = new DescriptionTextDialog();
                descriptionTextDialog.setText(comics.getRetailerText());
                descriptionTextDialog.show(fragmentManager.beginTransaction(),"dialog");
            }
        });
        holder.previewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.PREVIEW, comics, position);
            }
        });

        // The view-detail button reports the same onItemClick as tapping the whole row.
        holder.viewDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        holder.subscriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.SUBSCRIPTION, comics, position);
            }
        });
        Log.e("isEx",""+comics.getItemExistInCart());
        // Runs after updateButtons, so an item already in the cart (non-zero flag) or already
        // ordered (non-zero order number) ends with cart and subscription greyed out and disabled,
        // whatever the switch chose.
        if (comics.getItemExistInCart() != 0 || comics.getOrderNumber() != 0) {
            Log.e("isExist",""+comics.getItemExistInCart());
            holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
            holder.addCartIcon.setEnabled(false);
            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
            holder.subscriptionIcon.setEnabled(false);
        }
        holder.addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.CART, comics, position);
            }
        });
        holder.emailContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.EMAIL, comics, position);
            }
        });
    }

    /**
     * Reads straight from the shared list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Comics getItem(int postion) {

        return comicsList.get(postion);
    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    /**
     * Enables or disables the action buttons of an item according to its product type and state.
     */
    private void updateButtons(Comics comics, MyViewHolder holder) {


        // The numeric type is mapped to a PRODUCT_TYPE once, and each case sets a colour and
        // enabled flag together: colorPrimary means enabled and disable_gray means disabled.
        PRODUCT_TYPE productType = PRODUCT_TYPE.getType(comics.getType());
        switch (productType) {
            // Playlists get no action buttons at all, so none of the icons is changed here.
            case PlayList:
                holder.viewOfButtons.setVisibility(View.GONE);
                holder.bttonsLayout.setVisibility(View.GONE);
                break;
            // Subscription, order and order-history items only allow viewing details and email
            // contact, and the cover image is made non-clickable.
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
            // Aside items cannot open details or subscribe; cart is available only when the item
            // is neither in the cart nor ordered, and email is always available.
            case AsideItems:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.viewDetailIcon.setEnabled(false);
                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);
                if (comics.getItemExistInCart() != 0 || comics.getOrderNumber() != 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                }

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            // These lists allow details but never subscription, and the cart rule matches the
            // aside case; the email button is not touched here.
            case MagentoList:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                if (comics.getItemExistInCart() != 0 || comics.getOrderNumber() != 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                }
                break;
            // The same rules as the previous case apply to these carousel and search sources; the
            // email button is left as it was.
            case PublisherRecomended:
            case JUSTARRIVED:
            case INSTOCKEVENT:
            case PREVIEWSLIDER:
            case RETAILERCAROUSEL:
            case INSTOCKSEARCH:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);

                if (comics.getItemExistInCart() != 0 || comics.getOrderNumber() != 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                }
                break;
            // For all other types, details and email are always enabled; status, cart state,
            // source and comic type then decide cart and subscription.
            default:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                // Any non-empty status, or a non-zero in-cart flag, disables both cart and
                // subscription; for example, a status of "X" disables both even if the item is not
                // in the cart.
                if (isStatusAvailable(comics.getStatus()) || comics.getItemExistInCart() != 0) {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);


                    Log.e("defult","default");
                } else {
                    // With no status and not in the cart, the cart is always enabled; the chain
                    // below then enables subscription only if every test fails.
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);

                    // Collections from the Magento source never allow subscription.
                    if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Collection && comics.isMagento()) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                    } else {
                        // The null check comes first, so an item with no subscription hub id moves
                        // on to the comic-type tests instead of throwing.
                        if (comics.getSubscriptionHubId() != null && comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else if (comics.getComictype() == 2) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);

                        } else if (comics.getComictype() == 3) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.NextWeek && comics.getOrderedCustomerId() != 0) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else if (comics.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);

                        }  else if (comics.getComictype() != 0) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else {
                            // Reached only when the status is empty, the item is not in the cart,
                            // it is not a Magento collection, the hub ids allow it and the comic
                            // type is 0.
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.subscriptionIcon.setEnabled(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true for any non-null, non-empty status string; both null and "" give false, which
     * leaves the cart enabled in updateButtons.
     */
    private boolean isStatusAvailable(String status) {
        if (status == null || TextUtils.isEmpty(status))
            return false;
        return true;
    }

    /**
     * Looks up every row view once when the holder is created, so each bind reuses the references;
     * each id must exist in view_all_item, or the field is null and the first bind that uses it
     * throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, price, previewPage, reviewText, subtitle;
        ImageView img;
        ImageButton viewDetailIcon, subscriptionIcon, addCartIcon, emailContactIcon;
        View rootView, viewOfButtons;
        LinearLayout bttonsLayout,llNoraml,llDisplayItem;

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
            bttonsLayout = (LinearLayout) view.findViewById(R.id.bttonsLayout);
            llNoraml = (LinearLayout) view.findViewById(R.id.llNoraml);
            llDisplayItem = (LinearLayout) view.findViewById(R.id.llDisplayItem);

        }
    }
}
