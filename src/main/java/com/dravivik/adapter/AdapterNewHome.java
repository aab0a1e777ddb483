/*
 * Lists the home screen's sliders (carousels), one row with image and name per slider. A tap
 * reports the row's position through OnItemClickListener.onIsNested; the caller opens the
 * slider's nested list or its items.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.ModelSilderList;

import java.util.List;

/**
 * Binds each slider to a row of home_slider_item. onCreateViewHolder inflates the row, and
 * MyViewHolder looks up its name and image views once. onBindViewHolder then writes sliderName,
 * starts a Glide load of imageName and sets a click listener that hands the holder's current
 * position to the one listener given at construction. The list is kept by reference, not copied,
 * so a caller that changes it must notify the adapter itself. AdapterNestedList reuses all of this
 * by passing its own listener's method as the OnItemClickListener.
 */
public class AdapterNewHome extends RecyclerView.Adapter<AdapterNewHome.MyViewHolder> {
    private Context context;
    private List<ModelSilderList.DataDTO.SliderListDTO> sliderList;
    private OnItemClickListener onItemClickListener;

    public AdapterNewHome(Context context, List<ModelSilderList.DataDTO.SliderListDTO> sliderList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.sliderList = sliderList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ModelSilderList.DataDTO.SliderListDTO item = sliderList.get(position);
        holder.name.setText(item.sliderName);
        // The launcher icon shows while the image loads, and stays when imageName is null or the
        // load fails; Glide ties the request to context's lifecycle.
        Glide.with(context).load(item.imageName).placeholder(R.mipmap.ic_launcher).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // after rows above it move; it is RecyclerView.NO_POSITION (-1) once the row is no
                // longer bound to data.
                onItemClickListener.onIsNested(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the live size of the caller's list.
        return sliderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onIsNested(int position);
    }
}
