/*
 * Shows a vertical list of rows, each holding a horizontal list of cards backed by its own
 * HorizentalCardsAdapter, and adds arrow buttons that page through both levels one item at a time.
 * Each ViewHolder builds its inner adapter and horizontal layout manager once, and
 * onBindViewHolder feeds them the row's products. When a row is recycled, the inner list's scroll
 * state is saved by adapter position and restored on the next bind of that position. The inner
 * arrows follow each row's own layout manager, while the outer (green) arrows follow the layout
 * manager passed to setLayoutManager, which must be set before binding for them to react. Card
 * clicks either go to the playlist listener or start a product-detail or view-all screen.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.model.ComicsHeader;
import com.dravivik.preference.Preference;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.ProductDetailActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnScrollPositionListener;
import com.dravivik.util.listeners.PlayListClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NestedHorizentalCardsAdapter extends RecyclerView.Adapter<NestedHorizentalCardsAdapter.ViewHolder> {

    private Context context;
    private OnItemOptionClickListener itemClickListener;
    private PlayListClickListener playListClickListener;
    private RecyclerView parent_recyclerview;

    private List<Comics> comicsList;
    private OnScrollPositionListener scrollPositionListener;

    private boolean isHomePage;
    /**
     * Saved inner-list scroll state, keyed by row adapter position; filled in onViewRecycled and
     * read in onBindViewHolder.
     */
    private HashMap<Integer, Parcelable> hashMap;
    /**
     * One pool shared by every row's inner RecyclerView, so card views scrolled out of one row can
     * be reused by another row.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Passed to each row's inner adapter on bind, together with that row's products.
     */
    ComicsHeader header;
    /**
     * Drives the outer (green) arrows: the first and last visible positions it reports are
     * compared with the number of rows; while it is null, those arrows are neither updated on
     * scroll nor clickable.
     */
    LinearLayoutManager layoutManager;

    public NestedHorizentalCardsAdapter(Context context, boolean isHomePage, OnItemOptionClickListener itemClickListener, PlayListClickListener playListClickListener, RecyclerView parent_recyclerview) {
        this.comicsList = new ArrayList<>();
        this.hashMap = new HashMap<>();
        this.viewPool = new RecyclerView.RecycledViewPool();

        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isHomePage = isHomePage;
        this.playListClickListener = playListClickListener;
        this.parent_recyclerview = parent_recyclerview;
        i = 0;
    }

    /**
     * Copies the items into the adapter's own list and rebinds every row. Saved scroll states in
     * hashMap are kept, so a row bound at a position that was saved before restores that offset.
     */
    public void updateList(List<Comics> list, ComicsHeader header) {
        comicsList.clear();
        comicsList.addAll(list);
        this.header = header;
        notifyDataSetChanged();
    }

    public void setScrollListener(OnScrollPositionListener listener) {
        this.scrollPositionListener = listener;
    }

    /**
     * Holders read itemClickListener when an option is clicked, so the new listener also takes
     * effect for rows that already exist.
     */
    public void updateListener(OnItemOptionClickListener itemClickListener, boolean isHomePage) {
        this.itemClickListener = itemClickListener;
        this.isHomePage = isHomePage;
    }

    /**
     * Runs before the holder is rebound to another row, so the state saved here still belongs to
     * the row it last showed; a holder whose item was removed has NO_POSITION and saves nothing.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // remember the inner list's scroll state for this row
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
            hashMap.put(holder.getAdapterPosition(), holder.layoutManager.onSaveInstanceState());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nested_comic_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A reused holder keeps the previous row's scroll offset, so when nothing was saved for
        // this position it is reset to the first card.
        if (hashMap.get(position) != null) {
            holder.layoutManager.onRestoreInstanceState(hashMap.get(position));
        } else {
            holder.layoutManager.scrollToPosition(0);
        }

        // All four arrows start visible on each bind; the inner ones only change on the next
        // scroll of this row, and the green ones right below when layoutManager is set.
        holder.imgRightArrow.setVisibility(View.VISIBLE);
        holder.imgLeftArrow.setVisibility(View.VISIBLE);
        holder.imgRightGreenArrow.setVisibility(View.VISIBLE);
        holder.imgLeftGreenArrow.setVisibility(View.VISIBLE);
        if (comicsList.get(position).getProducts() != null) {
            // Lets the inner layout manager prefetch every card of the row when the row itself is
            // prefetched.
            holder.layoutManager.setInitialPrefetchItemCount(comicsList.get(position).getProducts().size());
        }
        holder.horizental_recyclerview.setRecycledViewPool(viewPool);
        holder.title.setText(comicsList.get(position).getSliderName());
        holder.txt_viewall.setVisibility(View.VISIBLE);
        // Shows the row's place in the list, for example "3 of 7" for position 2 of seven rows.
        holder.txt_viewall.setText((position + 1) + " of " + comicsList.size());

        holder.horizental_recyclerview.setAdapter(holder.adapter);
        // The inner adapter is reused from the holder and only gets new data, so no new adapter is
        // built per bind.
        holder.adapter.updateList(comicsList.get(position).getProducts(), header);
        holder.horizental_recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int firstVisibleItemPosition = holder.layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = holder.layoutManager.findLastVisibleItemPosition();

                // Right arrow shows only for rows with more than two products whose last card is
                // not fully in view; with 5 products and last visible position 3 it shows, at
                // position 4 it hides.
                holder.imgRightArrow.setVisibility(comicsList.get(position).getProducts().size() > 2 && comicsList.get(position).getProducts().size() - 1 != lastVisibleItemPosition ? View.VISIBLE : View.INVISIBLE);
                // Left arrow shows for rows with more than two products once the first visible
                // card is past position 0.
                holder.imgLeftArrow.setVisibility(comicsList.get(position).getProducts().size() > 2 && firstVisibleItemPosition > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        if (layoutManager != null) {
            // There is a single scroll listener on the parent; each bind replaces it, and it only
            // reads adapter fields, so which bind set it makes no difference.
            parent_recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Every visible row carries its own pair of green arrows, so all child holders
                    // are updated, and holders of other types are skipped.
                    for (int k = 0; k < parent_recyclerview.getChildCount(); k++) {
                        RecyclerView.ViewHolder child = parent_recyclerview.getChildViewHolder(parent_recyclerview.getChildAt(k));
                        if (!(child instanceof ViewHolder)) {
                            continue;
                        }
                        ViewHolder row = (ViewHolder) child;
                        // With 4 rows and last visible position 2 the right arrow shows; once
                        // position 3 is visible it hides. With a single row both stay hidden.
                        row.imgRightGreenArrow.setVisibility(comicsList.size() > 1 && comicsList.size() - 1 != lastVisibleItemPosition ? View.VISIBLE : View.INVISIBLE);
                        row.imgLeftGreenArrow.setVisibility(comicsList.size() > 1 && firstVisibleItemPosition > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
            // Sets the first state of the green arrows before any scroll: visible only when there
            // is more than one row.
            holder.imgRightGreenArrow.setVisibility(comicsList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.imgLeftGreenArrow.setVisibility(comicsList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }

        holder.imgLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one card back; scrollToPosition scrolls only as far as needed to bring
                // that card into view.
                int firstVisibleItemPosition = holder.layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    holder.layoutManager.scrollToPosition(firstVisibleItemPosition - 1);
                }
            }
        });

        holder.imgRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int lastVisibleItemPosition = holder.layoutManager.findLastVisibleItemPosition();
                // Stops at the last card, so the target index never goes past the row's product
                // count.
                if (lastVisibleItemPosition < comicsList.get(position).getProducts().size() - 1) {
                    holder.layoutManager.scrollToPosition(lastVisibleItemPosition + 1);
                }
            }
        });


        holder.imgLeftGreenArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Green arrows move the outer list one row at a time and need the layout manager
                // given to setLayoutManager.
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    layoutManager.scrollToPosition(firstVisibleItemPosition - 1);
                }
            }
        });

        holder.imgRightGreenArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layoutManager == null) {
                    return;
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Compared with the row count, so the last row is never passed.
                if (lastVisibleItemPosition < comicsList.size() - 1) {
                    layoutManager.scrollToPosition(lastVisibleItemPosition + 1);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        HorizentalCardsAdapter adapter;
        TextView title, count, txt_viewall;
        RecyclerView horizental_recyclerview;
        View rootView;
        ImageView imgLeftArrow, imgRightArrow, imgLeftGreenArrow, imgRightGreenArrow;
        LinearLayoutManager layoutManager;

        /**
         * Builds the inner adapter and horizontal layout manager once per holder; binding only
         * swaps their data and scroll state.
         */
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            count = v.findViewById(R.id.count);
            txt_viewall = v.findViewById(R.id.txt_viewall);
            horizental_recyclerview = v.findViewById(R.id.horizental_recyclerview);
            rootView = v.findViewById(R.id.rootView);
            imgLeftArrow = v.findViewById(R.id.imgLeftArrow);
            imgRightArrow = v.findViewById(R.id.imgRightArrow);
            imgRightGreenArrow = v.findViewById(R.id.imgRightGreenArrow);
            imgLeftGreenArrow = v.findViewById(R.id.imgLeftGreenArrow);
            adapter = new HorizentalCardsAdapter(horizental_recyclerview.getContext(), new OnItemOptionClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Playlist cards only report their hub id to playListClickListener and open no
                    // screen.
                    if (PRODUCT_TYPE.getType(adapter.getItem(position).getType()) == PRODUCT_TYPE.PlayList) {

                        if (playListClickListener != null) {
                            playListClickListener.onListItemClicked(adapter.getItem(position).getHubId());
                        }

                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    if (context instanceof NavigationActivity) {
                        ((NavigationActivity) context).isSearchViewOpen();
                    }
                    Log.e("storyId-->", adapter.getItem(position).getStoryId() + "");
                    // Requires a non-null story id. A story id of "0" opens product detail with
                    // the card's data, as does any story id when Preference.getType() is "2";
                    // otherwise a ViewAllActivity list opens for that story.
                    if (adapter.getItem(position).getStoryId().equalsIgnoreCase("0")) {
                        context.startActivity(
                                AppUtills.putIntentData(new Intent(context, ProductDetailActivity.class), adapter.getItem(position))
                        );
                    } else {
                        if (Preference.getType().equalsIgnoreCase("2")) {
                            context.startActivity(
                                    AppUtills.putIntentData(new Intent(context, ProductDetailActivity.class), adapter.getItem(position))
                            );
                        } else {


                            context.startActivity(
                                    new Intent(context, ViewAllActivity.class)
                                            .putExtra("title", adapter.getItem(position).getFullTitle())
                                            .putExtra("type", "104")
                                            .putExtra("SubType", "109")
                                            .putExtra("storyId", adapter.getItem(position).getStoryId()),
                                    null
                            );

                        }
                    }
                }

                @Override
                public void onOptionClick(ITEM_SUB_OPTION itemSubOption, Comics comics, int position) {
                    Log.e("itemSubOption>>>", itemSubOption + "");
                    Log.e("position>>>", position + "");
                    // Reads the outer itemClickListener field at click time, so it must be set,
                    // and a later updateListener call is picked up.
                    itemClickListener.onOptionClick(itemSubOption, comics, position);
                }
            });
            layoutManager = new LinearLayoutManager(horizental_recyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
            horizental_recyclerview.setLayoutManager(layoutManager);
        }
    }

    int i = 0;

}
