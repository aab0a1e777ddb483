/*
 * Binds a list of Comics items into comic_item cards for a RecyclerView, deciding per item which
 * labels, price and action buttons are shown and which buttons are enabled. Data arrives through
 * updateList, which replaces the whole list and header and redraws. onBindViewHolder reads each
 * item and sets visibility from its PRODUCT_TYPE, the stored Preference type, its story id and its
 * sub type. It then hands button colours and enabled states to updateButtons. Taps on the image
 * and on the detail, preview, subscription, cart and email controls go to the
 * OnItemOptionClickListener, while the review label opens a DescriptionTextDialog and the arrow
 * starts ViewAllActivity.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.model.ComicsHeader;
import com.dravivik.preference.Preference;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.ui.fragment.DescriptionTextDialog;
import com.dravivik.util.Constants;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnScrollPositionListener;

import java.util.ArrayList;
import java.util.List;

public class HorizentalCardsAdapter extends RecyclerView.Adapter<HorizentalCardsAdapter.ViewHolder> {

    /**
     * The adapter owns this list: updateList copies items into it instead of keeping the caller's
     * list, so later changes to the caller's list are not seen until updateList runs again.
     */
    private List<Comics> comicsList = new ArrayList<>();
    private Context context;
    private RecyclerView mRecyclerView;
    private OnItemOptionClickListener itemClickListener;
    private OnScrollPositionListener scrollPositionListener;
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private FragmentManager fragmentManager;
    /**
     * Supplies the title passed to ViewAllActivity from the arrow; it is set only by updateList,
     * which is also the only way rows come to exist.
     */
    ComicsHeader header;


    /**
     * The context must be an AppCompatActivity, since its support FragmentManager is taken here
     * for the review dialog; any other context fails the cast at construction.
     */
    public HorizentalCardsAdapter(Context context, OnItemOptionClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.scrollPositionListener = scrollPositionListener;
        fragmentManager=((AppCompatActivity)context).getSupportFragmentManager();
    }

    /**
     * Clears the held list, copies the new items and then redraws every row with
     * notifyDataSetChanged; an empty list leaves no rows, and a null list throws at addAll after
     * the old items are already cleared.
     */
    public void updateList(List<Comics> comicsList,ComicsHeader headerTitle) {
        this.comicsList.clear();
        this.comicsList.addAll(comicsList);
        this.header=headerTitle;
        notifyDataSetChanged();
    }

    public void setScrollListener(OnScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

    @NonNull
    @Override
    public HorizentalCardsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizentalCardsAdapter.ViewHolder holder, final int position) {
         Comics comics=getItem(position);
        // The type is resolved once per bind and reused for the title, the price visibility and
        // the image source.
        PRODUCT_TYPE type=PRODUCT_TYPE.getType(comics.getType());

        Log.e("type-->",""+type);
        // Playlist items show their name with an empty subtitle; every other type shows the full
        // title with the category as subtitle.
        if (type==PRODUCT_TYPE.PlayList){
            holder.title.setText(comics.getName());
            holder.subtitle.setText("");
        }else {
            if (!comics.getStoryId().equalsIgnoreCase("0")){
                holder.title.setText(comics.getFullTitle());
            }else {
                holder.title.setText(comics.getFullTitle());
            }
            holder.subtitle.setText(comics.getCategory());
        }

        Log.e("pricee-->",""+comics.getStoryId());
        // An srp of 0 shows the please-enquire text instead of a price; otherwise price_three_str
        // is filled with the user's currency code, the item's currency symbol and its srp, and
        // parsed as HTML.
        holder.price.setText((comics.getSrp() == 0) ?
                (context.getString(R.string.please_enquire)) : (Html.fromHtml(context.getResources().getString(R.string.price_three_str,Preference.UserDetail.getCurrencyCode(), comics.getCurrencySymbol(), comics.getSrp()))));
        // INVISIBLE keeps the price's space in the card; the Preference and story-id checks below
        // can still overrule this choice.
        holder.price.setVisibility((type==PRODUCT_TYPE.OrderHistory||type==PRODUCT_TYPE.OnOrder||type==PRODUCT_TYPE.INSTOCKEVENT)? View.INVISIBLE :View.VISIBLE);


        // A stored Preference type of "2" forces buttons and price visible, so an OrderHistory
        // item still shows its price. Otherwise a story id other than "0" hides both, while story
        // id "0" shows the buttons and leaves the price as set above.
        if (Preference.getType().equalsIgnoreCase("2")){
            holder.bttonsLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
        }else {
            if (!comics.getStoryId().equalsIgnoreCase("0")) {
                Log.e("Power-->","yes");
                holder.bttonsLayout.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
            }else {
                Log.e("Power-->","o");
                holder.bttonsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Rows are recycled, so these are reset on every bind: AsideItems disables the image and
        // PlayList hides viewOfButtons, and without the reset the next item bound to that holder
        // would inherit that state.
        holder.img.setEnabled(true);
        holder.viewOfButtons.setVisibility(View.VISIBLE);
        // Sub type 111 hides price, subtitle, review and the button row and skips updateButtons;
        // the preview label is hidden here, but the getIsPreviewPDF check below still decides its
        // final visibility.
        if (comics.getSubType()==111){
            holder.price.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.GONE);
            holder.previewPage.setVisibility(View.GONE);
            holder.reviewText.setVisibility(View.GONE);
            holder.bttonsLayout.setVisibility(View.GONE);
        }else {
            holder.subtitle.setVisibility(View.VISIBLE);
            // The review label appears only when retailer text is present and non-empty.
            holder.reviewText.setVisibility(comics.getRetailerText() != null && !TextUtils.isEmpty(comics.getRetailerText()) ? View.VISIBLE : View.GONE);
            updateButtons(comics, holder);
        }

        holder.reviewText.setText(Html.fromHtml(context.getString(R.string.review)));
        holder.previewPage.setText(Html.fromHtml(context.getString(R.string.previewpage_link)));

        if (comics.getIsPreviewPDF()){
            holder.previewPage.setVisibility(View.VISIBLE);
        }else {
            holder.previewPage.setVisibility(View.GONE);
        }

        // Playlist items load their image name as the source, while other types build the image
        // address from the item id; the launcher icon is shown until loading finishes.
        Glide.with(context)
                .load((type==PRODUCT_TYPE.PlayList)?comics.getImageName(): "http://media-store.example/low/" + comics.getId() + ".jpg")
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);


        // Listeners are recreated on each bind so that they capture this row's item and position
        // rather than those of a recycled holder.
        holder.reviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DescriptionTextDialog descriptionTextDialog = new DescriptionTextDialog();
                descriptionTextDialog.setText(comics.getRetailerText());
                // The dialog is shown through a transaction on the activity's support
                // FragmentManager under the tag "dialog".
                descriptionTextDialog.show(fragmentManager.beginTransaction(),"dialog");

            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; a disabled image, as set for AsideItems, does not
                // fire this listener.
                itemClickListener.onItemClick(position);
            }
        });


        holder.previewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.PREVIEW, comics, position);
            }
        });

        // Starts ViewAllActivity for a result with request code 114. It passes the header title,
        // the type and SubType of the first item in the list, and the story id of this row; the
        // context must be a NavigationActivity or the cast throws on tap.
        holder.arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NavigationActivity) context).startActivityForResult(new Intent(context,ViewAllActivity.class).putExtra("title",header.getTitle()).putExtra("type",comicsList.get(0).getType()).putExtra("SubType",comicsList.get(0).getSubType()).putExtra("storyId",comicsList.get(position).getStoryId()),114);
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

        // After reporting the tap, the cart button is greyed and disabled at once so that it
        // cannot be tapped again; this holds until the row is rebound and updateButtons recomputes
        // it from the item data.
        holder.addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.CART, comics, position);
                holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.addCartIcon.setEnabled(false);
            }
        });

        holder.emailContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onOptionClick(ITEM_SUB_OPTION.EMAIL, comics, position);
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Sets the colour and enabled state of the detail, subscription, cart and email buttons for
     * the item's product type, with colorPrimary meaning active and disable_gray meaning inactive.
     * The JUSTARRIVED group and PlayList do not touch the detail and email buttons.
     */
    private void updateButtons(Comics comics, ViewHolder holder) {
        switch (PRODUCT_TYPE.getType(comics.getType())) {
            // Although default is written first, it runs only for types that match none of the
            // case labels below.
            default:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);

                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);

                // isNzMint items get subscription and cart disabled regardless of any other field.
                if (comics.isNzMint()) {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                } else {
                    // The cart is enabled only when the item has no status and is not already in
                    // the cart. After that, subscription is enabled only if every test below
                    // passes. Example: empty status, cart count 0, null subscription hub id,
                    // comictype 0, type NextWeek and ordered customer id 5 gives an active cart
                    // but a disabled subscription.
                    if (!isStatusAvailable(comics.getStatus()) && comics.getItemExistInCart() == 0) {
                        holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.addCartIcon.setEnabled(true);
                        if (comics.getSubscriptionHubId() != null && comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                            holder.subscriptionIcon.setEnabled(false);
                        } else {
                            if (comics.getComictype()==2||comics.getComictype()==3) {
                                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                holder.subscriptionIcon.setEnabled(false);
                            } else {
                                if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.NextWeek && comics.getOrderedCustomerId() != 0) {
                                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                    holder.subscriptionIcon.setEnabled(false);
                                } else {
                                    // Unlike the subscription hub id above, the supplier hub id is
                                    // not null-checked, so it must be set for items that reach
                                    // this test.
                                    if (comics.getSupplierHubId().equals(Constants.ExcludedSupplierHubId)) {
                                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                        holder.subscriptionIcon.setEnabled(false);
                                    } else {
                                        if (comics.getComictype()!=0) {
                                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                                            holder.subscriptionIcon.setEnabled(false);
                                        } else {
                                            holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                            holder.subscriptionIcon.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // A set status or an item already in the cart disables both subscription
                        // and cart.
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.addCartIcon.setEnabled(false);
                    }
                }
                break;
            case JUSTARRIVED:
            case PublisherRecomended:
            case MagentoList:
            case PREVIEWSLIDER:
            case RETAILERCAROUSEL:
            case INSTOCKSEARCH:
            case INSTOCKEVENT:
            case Collection:
                // For a non-Magento Collection, a status or an in-cart item disables both buttons,
                // and break skips the cart test below. Magento collections and every other type in
                // this group get subscription disabled and then go on to the cart test.
                if (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.Collection && !comics.isMagento()) {
                    if (isStatusAvailable(comics.getStatus()) || comics.getItemExistInCart() != 0) {
                        holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.subscriptionIcon.setEnabled(false);
                        holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                        holder.addCartIcon.setEnabled(false);
                        break;
                    }
                } else {
                    holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.subscriptionIcon.setEnabled(false);
                }
                Log.e("comics>>>>1", comics.getItemExistInCart() + "");
                Log.e("comics>>>>2", comics.getOrderNumber() + "");
                // The cart is active only when the item is neither in the cart nor already
                // ordered, that is when both counts are 0.
                if (comics.getItemExistInCart() == 0 && comics.getOrderNumber() == 0) {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.addCartIcon.setEnabled(true);
                } else {
                    holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                    holder.addCartIcon.setEnabled(false);
                }
                break;
            case Subscription:
            case OnOrder:
            case OrderHistory:
                // For subscription, on-order and history items, viewing and email stay available,
                // while subscribing and adding to cart are off.
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.viewDetailIcon.setEnabled(true);
                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);
                holder.addCartIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.addCartIcon.setEnabled(false);
                holder.emailContactIcon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.emailContactIcon.setEnabled(true);
                break;
            case AsideItems:
                holder.viewDetailIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.viewDetailIcon.setEnabled(false);
                holder.subscriptionIcon.setBackgroundColor(context.getResources().getColor(R.color.disable_gray));
                holder.subscriptionIcon.setEnabled(false);
                // Disabling the image stops its click listener, so AsideItems can be opened only
                // through controls that are still enabled.
                holder.img.setEnabled(false);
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
            case PlayList:
                // Playlists hide the whole button area, so no button states are set for them.
                holder.viewOfButtons.setVisibility(View.GONE);
                holder.bttonsLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Here "available" means a status is present; a status of " " counts, while null and "" do
     * not. A present status blocks adding to cart in the default branch.
     */
    private boolean isStatusAvailable(String status) {
        return status != null && !TextUtils.isEmpty(status);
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
     * Looks up each child view once per inflated row, so that binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView header;
        LinearLayout contentLayout;
        LinearLayout arrowLayout;
        TextView title, price, count, subtitle;
        ImageView img;
        ImageButton viewDetailIcon, subscriptionIcon, addCartIcon, emailContactIcon;
        View viewOfButtons;
        LinearLayout bttonsLayout;
        TextView previewPage,reviewText;

        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rootView);
            header = v.findViewById(R.id.header);
            contentLayout = v.findViewById(R.id.contentLayout);
            arrowLayout = v.findViewById(R.id.arrowLayout);
            title = v.findViewById(R.id.title);
            price = v.findViewById(R.id.price);
            count = v.findViewById(R.id.count);
            subtitle = v.findViewById(R.id.subtitle);
            previewPage = v.findViewById(R.id.previewPage);
            img = v.findViewById(R.id.img);
            viewDetailIcon = v.findViewById(R.id.viewDetailIcon);
            subscriptionIcon = v.findViewById(R.id.subscriptionIcon);
            addCartIcon = v.findViewById(R.id.addCartIcon);
            emailContactIcon = v.findViewById(R.id.emailContactIcon);
            viewOfButtons = v.findViewById(R.id.viewOfButtons);
            bttonsLayout = v.findViewById(R.id.bttonsLayout);
            reviewText = v.findViewById(R.id.reviewText);
        }
    }
}
