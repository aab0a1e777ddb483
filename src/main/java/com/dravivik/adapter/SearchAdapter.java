/*
 * Lists search suggestions, one label per row. A tap reports the row's position through
 * OnSearchItem. filterList shows a filtered list in place of the current one; listAfter switches
 * back to a full result list (the caller then notifies).
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.ModelSearch;

import java.util.List;

/**
 * Keeps one current list of ItemsDTO and binds each entry's label into a search_result_item row.
 * filterList and listAfter both replace that list by reference, and only filterList redraws. The
 * position passed to OnSearchItem indexes whichever list was current at the tap, so a caller must
 * look it up in the list it last handed in.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    private OnSearchItem onSearchItem;
    private List<ModelSearch.DataDTO.ItemsDTO> items;

    public SearchAdapter(Context context, OnSearchItem onSearchItem, List<ModelSearch.DataDTO.ItemsDTO> items) {
        this.onSearchItem = onSearchItem;
        this.items = items;
    }

    public void filterList(List<ModelSearch.DataDTO.ItemsDTO> filteredItems) {
        items = filteredItems;
        // Redraws every row, since the new list may differ in length and in any position.
        notifyDataSetChanged();
    }

    public void listAfter(List<ModelSearch.DataDTO.ItemsDTO> items) {
        // No redraw here; rows stay stale until the caller calls notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.label.setText(items.get(position).label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; it is RecyclerView.NO_POSITION (-1) if the row has lost its
                // data.
                onSearchItem.onSearch(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count of whichever list was set last.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public MyViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
        }
    }

    public interface OnSearchItem {
        void onSearch(int position);
    }
}
