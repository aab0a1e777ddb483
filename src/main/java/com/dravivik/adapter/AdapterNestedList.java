/*
 * Lists the sliders nested under a home slider, one row with image and name each. A tap reports
 * the row's position through OnItemClickListener.onsMoveViewAll, which opens all its items.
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

public class AdapterNestedList extends RecyclerView.Adapter<AdapterNestedList.MyViewHolder> {
    private Context context;
    private List<ModelSilderList.DataDTO.SliderListDTO> nestedList;
    private OnItemClickListener onItemClickListener;

    public AdapterNestedList(Context context, List<ModelSilderList.DataDTO.SliderListDTO> nestedList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.nestedList = nestedList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ModelSilderList.DataDTO.SliderListDTO item = nestedList.get(position);
        holder.name.setText(item.sliderName);
        Glide.with(context).load(item.imageName).placeholder(R.mipmap.ic_launcher).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onsMoveViewAll(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return nestedList.size();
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
        void onsMoveViewAll(int position);
    }
}
