/*
 * Shows Magento items as cards with a quantity stepper and an add-to-cart button. The minus and
 * plus buttons write straight onto each item's current quantity, which stays between 1 and the
 * item's qty, and refresh only that row's text. Tapping add-to-cart reports just the row position
 * to the OnItemClickedListener, so the listener reads the chosen quantity from the item itself.
 * The list passed to the constructor is held by reference, and updateList refills that same list.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.Magento;
import com.dravivik.preference.Preference;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.util.List;

public class InCartHorizentalCardsAdapter extends RecyclerView.Adapter<InCartHorizentalCardsAdapter.ViewHolder> {

    private List<Magento> magentoList;
    private Context context;
    private OnItemClickedListener onItemClickedListener;

    /**
     * The list is held without copying, so updateList changes the caller's list as well.
     */
    public InCartHorizentalCardsAdapter(Context context,List<Magento> magentoList, OnItemClickedListener onItemClickedListener) {
        this.context=context;
        this.magentoList = magentoList;
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * The argument must be a different list object from the one held: the held list is cleared
     * before copying, so passing it back in would leave the adapter empty.
     */
    public void updateList(List<Magento> magentoList) {
        this.magentoList.clear();
        this.magentoList.addAll(magentoList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.incart_addtocart_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Magento magento = getItem(position);

        Glide.with(context)
                .load("http://media-store.example/low/" + magento.getId() + ".jpg")
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);

        holder.title.setText(magento.getFullTitle());
        holder.qty.setText(String.valueOf(magento.getCurrentQty()));
        // The price is always formatted with price_three_str, with no special case for an srp of 0
        // as in HorizentalCardsAdapter.
        holder.price.setText(Html.fromHtml(context.getResources().getString(R.string.price_three_str, Preference.UserDetail.getCurrencyCode(), magento.getCurrencySymbol(), magento.getSrp())));

        // Lowers the current quantity by one but never below 1; at 1, a tap does nothing. Only the
        // label is updated, with no notify call.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qty = magento.getCurrentQty();
                if (qty > 1) {
                    magento.setCurrentQty(qty - 1);
                    holder.qty.setText(String.valueOf(magento.getCurrentQty()));
                }
            }
        });

        // Raises the current quantity up to the item's qty. For example, with current 3 and qty 3,
        // the tap shows the insufficientqty toast and leaves the quantity unchanged.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qty = magento.getCurrentQty();
                if (qty < magento.getQty()) {

                    magento.setCurrentQty(qty + 1);
                    holder.qty.setText(String.valueOf(magento.getCurrentQty()));
                }else{
                    Toast.makeText(context, context.getString(R.string.insufficientqty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For an item already in the cart, the button is disabled, reads addedincart, and the
        // stepper is hidden with INVISIBLE so the card keeps its layout.
        holder.addToCart.setEnabled((magento.getItemExistInCart()==0)?true:false);

        holder.addToCart.setText((magento.getItemExistInCart()==0)?context.getString(R.string.addtocart):context.getString(R.string.addedincart));

        holder.qtyLayout.setVisibility((magento.getItemExistInCart()==0)?View.VISIBLE:View.INVISIBLE);

        holder.addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is reported; the listener reads the chosen quantity from the
                // item's current qty.
                onItemClickedListener.onItemClick(position);
            }
        });

    }

    public Magento getItem(int position) {
        return magentoList.get(position);
    }

    @Override
    public int getItemCount() {
        return magentoList.size();
    }

    /**
     * Caches the row's child views once per inflated view for reuse across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView img;
        TextView title, price,minus,qty,plus,addToCart;
        LinearLayout qtyLayout;
        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rootView);
            img = v.findViewById(R.id.img);
            title = v.findViewById(R.id.title);
            price = v.findViewById(R.id.price);
            minus = v.findViewById(R.id.minus);
            plus = v.findViewById(R.id.plus);
            qty = v.findViewById(R.id.qty);
            addToCart = v.findViewById(R.id.addToCart);
            qtyLayout = v.findViewById(R.id.qtyLayout);

        }
    }
}
