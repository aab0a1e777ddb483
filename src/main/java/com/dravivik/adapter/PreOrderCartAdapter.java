/*
 * Lists pre-order cart entries, each with an image, unit price, subtotal, quantity and a header
 * made of the title plus an order-type label. Tapping the delete icon reports the row's current
 * position to an OnItemClickedListener. The caller can then call removeItem and, to undo,
 * restoreItem; both change the shared list in place and send item-level notifications so
 * RecyclerView animates the change. setCurrecySymbol should be called before binding, or prices
 * are shown with no symbol.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.PreOrderCart;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.util.List;

public class PreOrderCartAdapter extends RecyclerView.Adapter<PreOrderCartAdapter.MyViewHolder> {

    private Context context;
    private List<PreOrderCart> cartList;
    /**
     * Currency symbol put in front of prices; it stays empty until setCurrecySymbol is called.
     */
    private String CurrecyStr = "";
    private OnItemClickedListener onItemClickedListener;

    public PreOrderCartAdapter(Context context, List<PreOrderCart> cartList, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.cartList = cartList;
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setCurrecySymbol(String CurrecyStr) {
        this.CurrecyStr = CurrecyStr;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, price, subtotal, qty, header;
        public ImageView img, deleteImg;

        public MyViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            price = view.findViewById(R.id.price);
            subtotal = view.findViewById(R.id.subtotal);
            qty = view.findViewById(R.id.qty);
            img = view.findViewById(R.id.img);
            deleteImg = view.findViewById(R.id.deleteImg);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PreOrderCart cart = getItem(position);
        // The image URL is built from the supplier hub id, so each entry needs that id to show its
        // picture.
        Glide.with(context).load("http://images.example/low/" + cart.getSupplierDataHubId() + ".jpg")
                .placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.title.setText(cart.getTitle());
        holder.subtitle.setText(cart.getTitle());
        holder.subtitle.setVisibility(View.GONE);
        // A price of 0 shows the "please enquire" text instead of an amount; the formatted strings
        // are run through Html.fromHtml, so markup in those resources is rendered.
        holder.price.setText(Html.fromHtml(
                cart.getPrice() == 0 ? context.getString(R.string.please_enquire) :
                        context.getString(R.string.price_content, CurrecyStr, cart.getPrice())));
        // Subtotal is quantity times unit price, for example 3 × 40 = 120, shown with the same
        // currency symbol.
        holder.subtotal.setText(Html.fromHtml(context.getString(R.string.subtotal_price_content,
                CurrecyStr, (cart.getQty() * cart.getPrice()))));
        holder.qty.setText(Html.fromHtml(context.getString(R.string.qty_content, cart.getQty())));
        holder.header.setText(getOrderType(cart.getTitle(), cart.getType()));
        holder.header.setVisibility(View.VISIBLE);

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when the icon is tapped, not at bind, so rows removed above
                // it don't make it point at the wrong entry; during a removal animation it is
                // NO_POSITION and the tap is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (onItemClickedListener != null && currentPosition != RecyclerView.NO_POSITION)
                    onItemClickedListener.onItemClick(currentPosition);
            }
        });
    }

    private PreOrderCart getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }


    /**
     * position must be within the list, and the entry is also removed from the caller's list since
     * the list is shared.
     */
    public void removeItem(int position) {
        cartList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * position may range from 0 to the current size; passing the index taken from removeItem puts
     * the entry back where it was.
     */
    public void restoreItem(PreOrderCart item, int position) {
        cartList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * type must not be null, because switching on a null string throws. "N" and "S" add "
     * (Single)", "R" adds " (Run Order)", "O" adds " (Ongoing)", and any other code leaves the
     * title unchanged; for example "Issue 12" with "R" becomes "Issue 12 (Run Order)".
     */
    private String getOrderType(String title, String type) {
        switch (type) {
            case "N":
            case "S":
                title = title + " (Single)";
                break;
            case "R":
                title = title + " (Run Order)";
                break;
            case "O":
                title = title + " (Ongoing)";
                break;
            default:
                break;
        }
        return title;
    }


}
