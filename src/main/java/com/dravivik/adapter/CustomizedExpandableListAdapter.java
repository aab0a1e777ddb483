/*
 * Feeds an ExpandableListView with saved searches, where each group is one saved search and its
 * single child is a row of action icons for that same search. getGroup and getChild both return
 * the collection at the group position, and ids are that position, so everything is indexed by
 * group only. The child row sets its edit, delete, pre-order and in-stock icons from four hide
 * flags. Icon taps go to OnSearchOptionClickListener with the group position and a
 * SEARCH_ITEM_OPTIONS value. Views are reused through convertView, and every bind attaches new
 * click listeners.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivik.R;
import com.dravivik.model.SavedSearch;
import com.dravivik.util.SEARCH_ITEM_OPTIONS;
import com.dravivik.util.listeners.OnSearchOptionClickListener;

import java.util.List;

public class CustomizedExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The caller's list, read directly by getGroupCount and both getters; changes to it need
     * notifyDataSetChanged to show.
     */
    private List<SavedSearch.Collection> savedSearches;
    private OnSearchOptionClickListener listener;

    public CustomizedExpandableListAdapter(final Context context, final List<SavedSearch.Collection> fixedChartList, final OnSearchOptionClickListener listener) {
        this.context = context;
        this.savedSearches = fixedChartList;
        this.listener = listener;
    }


    // Child
    @Override
    public SavedSearch.Collection getChild(final int groupPosition, final int childPosititon) {
        // The child position is ignored, because getChildrenCount always returns 1, so the only
        // child of a group is the group's own collection.
        return this.savedSearches.get(groupPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids equal the group position, which is unique because each group has exactly one
        // child.
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {

        final SavedSearch.Collection child = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, and only when no recycled view is supplied; a recycled
            // view keeps whatever icon state its previous bind left.
            convertView = inflater.inflate(R.layout.search_list_child_items, null);
        }

        final ImageView editIcon = convertView.findViewById(R.id.editIcon);
        final ImageView deleteIcon = convertView.findViewById(R.id.deleteIcon);
        final ImageView preOrderIcon = convertView.findViewById(R.id.preOrderIcon);
        final ImageView inStoreIcon = convertView.findViewById(R.id.inStoreIcon);
        final TextView searchCount = convertView.findViewById(R.id.count);

        Log.e("getSearchFrom()",""+child.getSearchFrom());

        // Each hide flag has three cases. 0 enables and shows the icon, and 1 hides it with GONE.
        // Any other value leaves visibility unchanged and disables the icon. For example, a
        // getHideEdit() of 2 keeps the edit icon on screen but ignoring taps.
        if(child.getHideEdit()==0){
            editIcon.setEnabled(true);
            editIcon.setVisibility(View.VISIBLE);
        }else if(child.getHideEdit()==1) {
            editIcon.setVisibility(View.GONE);
        }else{
            editIcon.setEnabled(false);
        }

        if(child.getHideDelete()==0){
            deleteIcon.setEnabled(true);
            deleteIcon.setBackground(null);
            deleteIcon.setVisibility(View.VISIBLE);
        }else if(child.getHideDelete()==1){
            deleteIcon.setVisibility(View.GONE);
        }else{
            deleteIcon.setEnabled(false);
            // Unlike edit, the delete, pre-order and in-stock icons also get the selecteditem_dot
            // background in the disabled case.
            deleteIcon.setBackground(context.getDrawable(R.drawable.selecteditem_dot));
        }

        if(child.getHideComingSoon() == 0){
            preOrderIcon.setEnabled(true);
            preOrderIcon.setBackground(null);
            preOrderIcon.setVisibility(View.VISIBLE);
        }else if(child.getHideComingSoon() == 1){
            preOrderIcon.setVisibility(View.GONE);
        }else{
            preOrderIcon.setEnabled(false);
            preOrderIcon.setBackground(context.getDrawable(R.drawable.selecteditem_dot));
        }

        if(child.getHideInStock() == 0){
            inStoreIcon.setEnabled(true);
            inStoreIcon.setBackground(null);
            inStoreIcon.setVisibility(View.VISIBLE);
        }else if(child.getHideInStock() == 1){
            inStoreIcon.setVisibility(View.GONE);
        }else{
            inStoreIcon.setEnabled(false);
            inStoreIcon.setBackground(context.getDrawable(R.drawable.selecteditem_dot));
        }


        // Any exception while reading or showing the count is printed, and the badge keeps its
        // previous text and visibility. A count of 0 or less hides the badge.
        try{
            searchCount.setText(""+child.getCatalogCount());
            searchCount.setVisibility(child.getCatalogCount()>0?View.VISIBLE:View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        // All four icons are tagged with the same group position, so the listeners read the
        // position from a view at tap time rather than capturing the parameter.
        editIcon.setTag(groupPosition);
        deleteIcon.setTag(groupPosition);
        preOrderIcon.setTag(groupPosition);
        inStoreIcon.setTag(groupPosition);

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("editIcon", "edit Icon clicked");
                int pos = (int) editIcon.getTag();
                listener.onOptionClick(pos,SEARCH_ITEM_OPTIONS.EDIT);
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("delete ", "Delete Icon clicked");
                // Reads editIcon's tag, which holds the same group position as deleteIcon's, so
                // the delete action targets this row's search.
                int pos = (int) editIcon.getTag();
                listener.onOptionClick(pos, SEARCH_ITEM_OPTIONS.DELETE);
            }
        });

        preOrderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Pre order","Prder Order Icon clicked");
                // Same tag lookup as delete: the group position goes to the listener with the
                // PREORDER option.
                int pos = (int) editIcon.getTag();
                listener.onOptionClick(pos,SEARCH_ITEM_OPTIONS.PREORDER);
            }
        });

        inStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("In Sotre","In Sotre Icon clicked");
                // Same tag lookup: the group position goes to the listener with the INSTORE
                // option.
                int pos = (int) editIcon.getTag();
                listener.onOptionClick(pos,SEARCH_ITEM_OPTIONS.INSTORE);
            }
        });

        return convertView;
    }

    // Group
    @Override
    public SavedSearch.Collection getGroup(final int groupPosition) {
        return this.savedSearches.get(groupPosition);
    }

    @Override
    public long getGroupId(final int groupPosititon) {
        return groupPosititon;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final SavedSearch.Collection group = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_list_group_items, null);
        }

        final TextView lblListHeader = convertView.findViewById(R.id.tvHeader);
        final ImageView ivGroupIndicator = convertView.findViewById(R.id.ivGroupIndicator);
        final RelativeLayout groupContainer = convertView.findViewById(R.id.groupContainter);
        final TextView searchCount = convertView.findViewById(R.id.count);

        try{
            // The group header shows the same catalog count badge as its child row, with the same
            // hide-at-zero rule and the same exception handling.
            searchCount.setText(""+group.getCatalogCount());
            searchCount.setVisibility(group.getCatalogCount()>0?View.VISIBLE:View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        lblListHeader.setTypeface( null, Typeface.BOLD);
        lblListHeader.setText(group.getName());
        // The arrow and the container's selected state both follow isExpanded, so any selector
        // drawable on the container can style expanded headers.
        ivGroupIndicator.setImageResource(isExpanded ? R.drawable.arrow_down_new: R.drawable.arrow_up_new);
        groupContainer.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the list changes, so stable ids are not claimed.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {

        // Every saved search has exactly one child: its row of action icons.
        return 1;
    }

    @Override
    public int getGroupCount() {
        return this.savedSearches.size();
    }
}
