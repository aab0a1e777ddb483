/*
 * Binds a caller-owned list of cart entries into cart_item rows. Each row shows a thumbnail,
 * title, unit price, subtotal, and either the quantity or an insufficient-stock message.
 * removeItem and restoreItem edit that same list and notify the adapter by position, so
 * RecyclerView can animate the change. The currency prefix is kept in a field that every bind
 * reads, so it should be set before rows are bound, or the rows refreshed afterwards. A tap on a
 * row's delete icon is forwarded to the listener with that row's current adapter position.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.AsideCartItemList;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.util.List;

public class AsideCartItemAdapter extends RecyclerView.Adapter<AsideCartItemAdapter.MyViewHolder> {

    private Context context;
    private OnItemClickedListener onItemClickedListener;
    private List<AsideCartItemList> cartList;
    /**
     * Starts empty, so rows bound before setCurrecySymbol is called format prices with no currency
     * prefix.
     */
    private String CurrecyStr = "";

    public AsideCartItemAdapter(Context context, List<AsideCartItemList> cartList, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.cartList = cartList;
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setCurrecySymbol(String str) {
        CurrecyStr = str;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AsideCartItemList item = getItem(position);

        // The thumbnail address is built from the product id, and the launcher icon shows while it
        // loads or if loading fails.
        Glide.with(context)
                .load("http://storage.example/low/" + item.getProductid() + ".jpg")
                .placeholder(R.mipmap.ic_launcher).into(holder.img);

        holder.title.setText(item.getFullTitle());
        holder.subtitle.setVisibility(View.GONE);
        // A price of 0 shows the please_enquire text instead of a number. Any other price is
        // formatted with the currency prefix and passed through Html.fromHtml, so the string
        // resource may contain markup.
        holder.price.setText(Html.fromHtml(item.getPrice() == 0 ? context.getString(R.string.please_enquire) : context.getString(R.string.price_content, CurrecyStr, item.getPrice())));
        // The subtotal is unit price times quantity: for example, a price of 3 and a qty of 2
        // format as 6. It is still shown when the price is 0.
        holder.subtotal.setText(Html.fromHtml(context.getString(R.string.subtotal_price_content, CurrecyStr, item.getPrice() * item.getQty())));

        // When stock is below the requested quantity (for example 1 in stock, qty 2), the quantity
        // row is hidden and the insufficient-stock text is shown instead. Equal counts keep the
        // quantity row.
        holder.qtyLayout.setVisibility(item.getProductVariantQuantity() < item.getQty() ? View.GONE : View.VISIBLE);
        holder.insuf_qty_txt.setVisibility(item.getProductVariantQuantity() < item.getQty() ? View.VISIBLE : View.GONE);

        holder.qty.setText(Html.fromHtml(context.getString(R.string.qty_content, item.getQty())));
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional: with a null listener the delete icon does nothing.
                int pos = holder.getAdapterPosition();
                if (onItemClickedListener != null && pos != RecyclerView.NO_POSITION)
                    onItemClickedListener.onItemClick(pos);
            }
        });
    }

    private AsideCartItemList getItem(int pos) {
        return cartList.get(pos);
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    /**
     * The list is changed before the notification, so getItemCount already reflects the removal
     * when RecyclerView asks. A position outside the list makes List.remove throw.
     */
    public void removeItem(int position) {
        cartList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * Puts an item back at a given position, for example to undo removeItem. A position equal to
     * the list size appends the item.
     */
    public void restoreItem(AsideCartItemList item, int position) {
        cartList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Holds the row views looked up once per inflated cart_item, so binding does no repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, price, qty, subtotal, insuf_qty_txt;
        public ImageView img, deleteImg;
        LinearLayout qtyLayout;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            price = view.findViewById(R.id.price);
            subtotal = view.findViewById(R.id.subtotal);
            qty = view.findViewById(R.id.qty);
            img = view.findViewById(R.id.img);
            deleteImg = view.findViewById(R.id.deleteImg);
            qtyLayout = view.findViewById(R.id.qtyLayout);
            insuf_qty_txt = view.findViewById(R.id.insuf_qty_txt);

        }
    }

}
