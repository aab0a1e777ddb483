/*
 * Declares a RecyclerView adapter that inflates sneakpeak_item rows and keeps a list of
 * SneakPeakItem records along with a Context.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.SneakPeakItem;

import java.util.List;

public class SneakPeakAdapter extends RecyclerView.Adapter<SneakPeakAdapter.MyViewHolder> {


    /**
     * Held by reference from the constructor, not copied, so later changes the caller makes to the
     * list are visible here.
     */
    private List<SneakPeakItem> sneakPeakItems;
    private Context context;

    public SneakPeakAdapter(Context context, List<SneakPeakItem> sneakPeakItems) {
        this.context = context;
        this.sneakPeakItems = sneakPeakItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView itself attaches the row to its
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sneakpeak_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


    }

    private SneakPeakItem getItem(int position) {
        return sneakPeakItems.get(position);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Looks up the image, availability label, title, subtitle and price views once per created
     * row, so later binds can reuse them without searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, price, availablility_lbl;
        ImageView sneakpeak_img;

        public MyViewHolder(View view) {
            super(view);

            sneakpeak_img = view.findViewById(R.id.sneakpeak_img);
            availablility_lbl = view.findViewById(R.id.availablility_lbl);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            price = view.findViewById(R.id.price);
        }
    }
}
