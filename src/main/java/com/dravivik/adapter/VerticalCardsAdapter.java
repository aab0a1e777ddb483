/*
 * Shows a vertical list of ComicsHeader rows, and each row holds its own horizontal RecyclerView
 * of cards. A row whose header reports nested uses the holder's NestedHorizentalCardsAdapter. Any
 * other row uses a HorizentalCardsAdapter, with step arrows and a view-all link. The horizontal
 * scroll state of each row is saved in onViewRecycled, keyed by adapter position, and restored in
 * onBindViewHolder. A card click in a plain row goes to the playlist listener, ViewAllActivity or
 * ProductDetailActivity, chosen by the card's type, story id and sub-type and by the stored
 * preference type.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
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
import com.dravivik.ui.fragment.HomeFragment;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.listeners.OnItemOptionClickListener;
import com.dravivik.util.listeners.OnScrollPositionListener;
import com.dravivik.util.listeners.PlayListClickListener;

import java.util.HashMap;
import java.util.List;

public class VerticalCardsAdapter extends RecyclerView.Adapter<VerticalCardsAdapter.ViewHolder> {

    /**
     * One entry per vertical row, and getItemCount returns its size. The list reference is stored
     * as given, so the caller's later changes show up here once the adapter is notified.
     */
    private List<ComicsHeader> comicsList;
    private Context context;
    private OnItemOptionClickListener itemClickListener;
    private PlayListClickListener playListClickListener;
    private boolean isHomePage;
    /**
     * Static, so it is shared by every instance of this adapter. It is overwritten in each
     * ViewHolder constructor and on each nested bind, so setRefresh acts on whichever nested
     * adapter was assigned last.
     */
    public static NestedHorizentalCardsAdapter nestedHorizentalCardsAdapter;
    int index = 0;

    /**
     * Maps a row's adapter position to the saved state of that holder's layoutManager.
     * onViewRecycled fills it and onBindViewHolder reads it.
     */
    private HashMap<Integer, Parcelable> hashMap = new HashMap<>();

    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private String searchName;
    private String searchId;

    /**
     * isApiHome is a card index to smooth-scroll to when a plain row is bound without saved state;
     * the value -1 turns this off.
     */
    public VerticalCardsAdapter(Context context, List<ComicsHeader> comicsList, boolean isHomePage,
                                OnItemOptionClickListener itemClickListener, PlayListClickListener playListClickListener
          , String searchName,String searchId,int isApiHome) {
        this.context = context;
        this.comicsList = comicsList;
        this.itemClickListener = itemClickListener;
        this.isHomePage = isHomePage;
        this.playListClickListener = playListClickListener;
        this.index = 0;
        this.searchName = searchName;
        this.searchId = searchId;
        this.isApiHome = isApiHome;
    }

    /**
     * onOptionClick and the view-all link read the itemClickListener field at click time, so they
     * pick up the new listener. Nested adapters in holders created earlier keep the listener they
     * were given when they were constructed.
     */
    public void updateListener(OnItemOptionClickListener itemClickListener, boolean isHomePage) {
        this.itemClickListener = itemClickListener;
        this.isHomePage = isHomePage;
    }

    /**
     * Each holder builds both adapters and both layout managers once. A recycled holder can then
     * switch between nested and plain mode by swapping which pair is attached.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, count, txt_viewall;
        View rootView;
        RecyclerView horizental_recyclerview;
        LinearLayoutManager layoutManager,horizentallayout;
        HorizentalCardsAdapter adapter;
        NestedHorizentalCardsAdapter nestedAdapter;
        ImageView imgLeftArrow, imgRightArrow,imgRightGreenArrow,imgLeftGreenArrow;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.count);
            txt_viewall = itemView.findViewById(R.id.txt_viewall);
            horizental_recyclerview = itemView.findViewById(R.id.horizental_recyclerview);
            rootView = itemView.findViewById(R.id.rootView);
            imgLeftArrow = itemView.findViewById(R.id.imgLeftArrow);
            imgRightArrow = itemView.findViewById(R.id.imgRightArrow);
            imgRightGreenArrow = itemView.findViewById(R.id.imgRightGreenArrow);
            imgLeftGreenArrow = itemView.findViewById(R.id.imgLeftGreenArrow);

            nestedAdapter = new NestedHorizentalCardsAdapter(context, true, itemClickListener
                    , playListClickListener,horizental_recyclerview);
            nestedHorizentalCardsAdapter = nestedAdapter;
            // The int passed to onItemClick is the card's position inside this row's adapter. It
            // is stored in HomeFragment.isApiCall before the click is routed.
            adapter = new HorizentalCardsAdapter(horizental_recyclerview.getContext(), new OnItemOptionClickListener() {
                @Override
                public void onItemClick(int isApiCall) {
                    HomeFragment.isApiCall=isApiCall;
                    // A playlist card only reports its hub id and returns at once. The other card
                    // types need a non-null context to start an activity.
                    if (PRODUCT_TYPE.getType(adapter.getItem(isApiCall).getType()) == PRODUCT_TYPE.PlayList) {
                        if (playListClickListener != null) {
                            playListClickListener.onListItemClicked
                                    (adapter.getItem(isApiCall).getHubId());
                        }
                        return;
                    }
                    if (context == null) return;
                    if (context instanceof NavigationActivity) {
                        ((NavigationActivity) context).isSearchViewOpen();
                    }
                    Log.e("storyId", "" + adapter.getItem(isApiCall).getStoryId());
                    // When the story id is "0", a card with sub-type 111 opens ViewAllActivity as
                    // type 104 with its theme id. Any other sub-type opens ProductDetailActivity
                    // with the card's data added by AppUtills.putIntentData.
                    if (adapter.getItem(isApiCall).getStoryId().equalsIgnoreCase("0")) {

                        if (adapter.getItem(isApiCall).getSubType()==111) {
                            context.startActivity(new Intent(context, ViewAllActivity.class).putExtra("ThemeId",adapter.getItem(isApiCall).getThemeId())
                                    .putExtra("title", adapter.getItem(isApiCall).getFullTitle()).putExtra("type", 104)
                                    .putExtra("SubType", adapter.getItem(isApiCall).getSubType()).putExtra("storyId", adapter.getItem(isApiCall).getStoryId().toString()), null);
                        } else {
                            context.startActivity(AppUtills.putIntentData(new Intent(context, ProductDetailActivity.class), adapter.getItem(isApiCall)));
                        }

                    } else {
                        // When the story id is not "0", the stored type "2" gets the same routing
                        // as above. Any other type always opens ViewAllActivity with SubType 109
                        // and the story id, whatever the card's own sub-type is.
                        if (Preference.getType().equalsIgnoreCase("2")) {

                            if (adapter.getItem(isApiCall).getSubType()==111) {
                                context.startActivity(new Intent(context, ViewAllActivity.class).putExtra("ThemeId",adapter.getItem(isApiCall).getThemeId())
                                        .putExtra("title", adapter.getItem(isApiCall).getFullTitle()).putExtra("type", 104)
                                        .putExtra("SubType", adapter.getItem(isApiCall).getSubType()).putExtra("storyId", adapter.getItem(isApiCall).getStoryId().toString()), null);
                            } else {
                                context.startActivity(AppUtills.putIntentData(new Intent(context, ProductDetailActivity.class), adapter.getItem(isApiCall)));
                            }

                        } else {
                            context.startActivity(new Intent(context, ViewAllActivity.class).putExtra("title", adapter.getItem(isApiCall).getFullTitle())
                                    .putExtra("type", 104).putExtra("SubType", 109)
                                    .putExtra("storyId", adapter.getItem(isApiCall).getStoryId().toString()), null);
                        }
                    }
                }

                // Reads the outer itemClickListener at click time, so a listener swapped by
                // updateListener is used here.
                @Override
                public void onOptionClick(ITEM_SUB_OPTION option, Comics comics, int position) {
                    itemClickListener.onOptionClick(option, comics, position);
                }
            });
            horizental_recyclerview.setHasFixedSize(true);

            // The plain and nested modes keep separate layout state on the same RecyclerView.
            // Arrow handling and state saving use layoutManager only.
            layoutManager = new LinearLayoutManager
                    (horizental_recyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
            horizentallayout = new LinearLayoutManager
                    (horizental_recyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);

        }

    }
    int isApiHome=-1;

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Remember the horizontal scroll state of this row so it can be restored on rebind
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
            hashMap.put(holder.getAdapterPosition(), holder.layoutManager.onSaveInstanceState());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_items_vertical_adapter,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Restore the saved offset, or scroll back to the start. Without the reset, a holder
        // reused from another row would keep that row's offset; for example, one left at card 7
        // would open the new row at card 7.
        Parcelable state = hashMap.get(position);
        if (state != null) holder.layoutManager.onRestoreInstanceState(state);
        else {
            holder.layoutManager.scrollToPosition(0);
        }
        if (state != null) {
            holder.layoutManager.onRestoreInstanceState(state);
        } else {
            holder.layoutManager.scrollToPosition(0);
        }

        // A nested row shows its plain title. A plain row formats titlecount from its title and
        // the first wrapper's row count through Html.fromHtml, so it needs at least one wrapper.
        if (comicsList.get(position).isNested()) {
            holder.title.setText(comicsList.get(position).getTitle());
        } else {
            holder.title.setText(Html.fromHtml(context.getResources().getString(R.string
                    .titlecount, comicsList.get(position).getTitle(), comicsList.get(position).getComicsWrappers().get(0).getRow_Count())));
        }

        if(comicsList.get(position).isNested()) {
            holder.txt_viewall.setVisibility(View.GONE);
            // Nested mode attaches horizentallayout and the holder's nested adapter, and points
            // the static field at that adapter. All four arrows are set to GONE.
            holder.horizental_recyclerview.setLayoutManager(holder.horizentallayout);
            nestedHorizentalCardsAdapter = holder.nestedAdapter;
            nestedHorizentalCardsAdapter.setLayoutManager(holder.horizentallayout);
            holder.horizental_recyclerview.setAdapter(nestedHorizentalCardsAdapter);
            nestedHorizentalCardsAdapter.updateList(comicsList.get(position).getComicsWrappers(), comicsList.get(position));
            holder.imgRightArrow.setVisibility(View.GONE);
            holder.imgLeftArrow.setVisibility(View.GONE);
            holder.imgLeftGreenArrow.setVisibility(View.GONE);
            holder.imgRightGreenArrow.setVisibility(View.GONE);
        }
        else {
            holder.horizental_recyclerview.setLayoutManager(holder.layoutManager);


            holder.horizental_recyclerview.setAdapter(holder.adapter);

            holder.adapter.updateList(comicsList.get(position).getComicsWrappers(), comicsList.get(position));
            // Only runs without saved state, so a restored offset is not overridden by the initial
            // scroll to isApiHome.
            if(isApiHome != -1 && state == null)
            holder.horizental_recyclerview.smoothScrollToPosition(isApiHome);
            holder.imgRightArrow.setVisibility(View.VISIBLE);
            holder.imgLeftArrow.setVisibility(View.VISIBLE);

            // The green arrows stay INVISIBLE and still keep their space. The grey arrows, set
            // visible just above, are then shown only for more than two cards: 3 cards shows them
            // and 2 hides them.
            holder.imgLeftGreenArrow.setVisibility(View.INVISIBLE);
            holder.imgRightGreenArrow.setVisibility(View.INVISIBLE);
            holder.imgRightArrow.setVisibility(comicsList.get(position).getComicsWrappers().size() > 2 ? View.VISIBLE : View.INVISIBLE);
            holder.imgLeftArrow.setVisibility(comicsList.get(position).getComicsWrappers().size() > 2 ? View.VISIBLE : View.INVISIBLE);


            // Sets an empty scroll callback on the row adapter, replacing any one it had from an
            // earlier bind.
            holder.adapter.setScrollListener(new OnScrollPositionListener() {
                @Override
                public void onScrollPosition(int pos) {

                }
            });
        }
            Log.e("title-->", "" + comicsList.get(position).getTitle());
            Log.e("getType", "" + comicsList.get(position).getType());
            Log.e("SubType", "" + comicsList.get(position).getSubType());
            Log.e("SubType", "" + comicsList.get(position).getTitle());


        // The view-all link is hidden for row sub-types 109 and 111. Otherwise it is hidden for
        // AsideItems or PlayList rows or for two cards or fewer; for example, a row of another
        // type with 5 cards shows it.
        if (comicsList.get(position).getSubType()==109 || comicsList.get(position).getSubType()==111) {
            holder.txt_viewall.setVisibility(View.GONE);

        } else {
            holder.txt_viewall.setVisibility(comicsList.get(position).getType() == PRODUCT_TYPE.AsideItems
                    || comicsList.get(position).getType() == PRODUCT_TYPE.PlayList
                    || comicsList.get(position).getComicsWrappers().size() <= 2 ? View.GONE : View.VISIBLE);

        }

        holder.txt_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the vertical row position, not a card position, to the row-level
                // listener.
                itemClickListener.onItemClick(position);
            }
        });
        if (!comicsList.get(position).isNested()) {
            // Updates the arrows from the visible range whenever the row scrolls. With 6 cards and
            // a last visible index of 5, the right arrow hides; a first visible index above 0
            // shows the left arrow.
            holder.horizental_recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    int firstPos = holder.layoutManager.findFirstVisibleItemPosition();
                    int lastPos = holder.layoutManager.findLastVisibleItemPosition();
                    holder.imgRightArrow.setVisibility(comicsList.get(position).getComicsWrappers().size() - 1 == lastPos ? View.INVISIBLE : View.VISIBLE);
                    holder.imgLeftArrow.setVisibility(firstPos > 0 ? View.VISIBLE : View.INVISIBLE);


                }
            });
        } else {
            // Clears any listener left from an earlier plain bind of this holder, so nested rows
            // do not touch the arrows.
            holder.horizental_recyclerview.setOnScrollChangeListener(null);
        }

        holder.imgLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Steps back one card. A first visible index of 0, or -1 when nothing is laid out,
                // does nothing.
                int firstPos = holder.layoutManager.findFirstVisibleItemPosition();

                if (firstPos > 0)
                    holder.layoutManager.scrollToPosition(firstPos - 1);

            }
        });


        holder.imgRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int lastPos = holder.layoutManager.findLastVisibleItemPosition();

                // Steps forward one card only while cards remain past the last visible one. With 6
                // cards and a last visible index of 3, it scrolls to card 4; at index 5 it does
                // nothing.
                if (lastPos < comicsList.get(position).getComicsWrappers().size() - 1) {

                    holder.layoutManager.scrollToPosition(lastPos + 1);
                }
            }
        });

        holder.imgLeftGreenArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same step-back rule as the grey left arrow, also driven by layoutManager.
                int firstPos = holder.layoutManager.findFirstVisibleItemPosition();

                if (firstPos > 0) {
                    holder.layoutManager.scrollToPosition(firstPos - 1);
                }

            }
        });


        holder.imgRightGreenArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same step-forward rule as the grey right arrow, bounded by this row's wrapper
                // count.
                int lastPos = holder.layoutManager.findLastVisibleItemPosition();

                if (lastPos < comicsList.get(position).getComicsWrappers().size() - 1) {
                    holder.layoutManager.scrollToPosition(lastPos + 1);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return comicsList.size();
    }

    /**
     * The position is an item index inside the nested adapter held in the static field, not a
     * vertical row index.
     */
    public void setRefresh(int position) {
        nestedHorizentalCardsAdapter.notifyItemChanged(position);
    }



}
