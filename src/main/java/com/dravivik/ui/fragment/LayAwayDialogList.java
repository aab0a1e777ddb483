/*
 * Dialog that lists the items of a layaway or pre-order (its ItemsSummary list) by name. Tapping
 * an item opens its product detail screen by its SEO title.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;
import com.dravivik.model.LayAwayItem;
import com.dravivik.ui.ProductDetailActivity;
import com.dravivik.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * setListener must be called before the view is created, because the names are read from
 * summaryList only in onCreateView.
 */
public class LayAwayDialogList extends DialogFragment {
    /**
     * Starts empty, so a dialog shown without setListener lists nothing and shows the no-items
     * view.
     */
    private List<LayAwayItem.LayWayPayListItem.ItemsSummary> summaryList = new ArrayList<>();

    /**
     * Only stores the list despite its name. Null keeps the current list, and the list is kept by
     * reference, not copied.
     */
    public void setListener(List<LayAwayItem.LayWayPayListItem.ItemsSummary> summaryList) {
        if (summaryList != null)
            this.summaryList = summaryList;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to full screen width; getDialog is null when the fragment is
            // not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layaway_summary_dialog, container, false);
        List<String> names = new ArrayList<>();
        for (LayAwayItem.LayWayPayListItem.ItemsSummary item : summaryList) {
            // A null name becomes an empty row, so there is still one row per item. Row position
            // then indexes summaryList directly.
            names.add(item.getItemName() == null ? "" : item.getItemName());
        }
        ListView listView = v.findViewById(R.id.summary_list);
        // The empty view appears when names is empty, for example with no items or an empty list.
        listView.setEmptyView(v.findViewById(R.id.no_items_text));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position matches summaryList because rows were built in list order with one row
                // per item. A null SEO title is still put on the intent.
                startActivity(new Intent(getActivity(), ProductDetailActivity.class)
                        .putExtra(Constants.SeoTitle, summaryList.get(position).getSeoTitle()));
                // Dismisses only after starting the detail activity.
                dismiss();
            }
        });
        v.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }
}
