/*
 * Grid of help manuals, one cell with the document name per manual. A tap reports the cell's
 * position through OnItemOptionClickListener.onItemClick; the caller opens that manual's PDF.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.Notification;
import com.dravivik.util.listeners.OnItemOptionClickListener;

import java.util.List;

/**
 * Binds each Notification of the caller's list to a help_manual_item cell, whose one text view
 * shows getDocumentName. MyViewHolder caches that view. onBindViewHolder sets a fresh click
 * listener on every bind, which hands the tapped position to the OnItemOptionClickListener given
 * at construction; the listener must map that position back onto the same list.
 */
public class HelpManualAdapter extends RecyclerView.Adapter<HelpManualAdapter.MyViewHolder> {
    private List<Notification> manuals;
    private OnItemOptionClickListener listener;

    public HelpManualAdapter(Context context, List<Notification> manuals, OnItemOptionClickListener listener) {
        this.manuals = manuals;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_manual_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.document_name.setText(manuals.get(position).getDocumentName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it matches the list as it is then; it is
                // RecyclerView.NO_POSITION (-1) while the cell is detached from data.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count is its live size.
        return manuals.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView document_name;

        public MyViewHolder(View view) {
            super(view);
            document_name = view.findViewById(R.id.document_name);
        }
    }
}
