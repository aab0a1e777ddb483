/*
 * Lists items in a vertical RecyclerView driven by SneakPeakAdapter, using the shared
 * cart_recyclerview layout with a home button and a title.
 */
package com.dravivik.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.SneakPeakAdapter;

public class SneakPeak extends BaseActivity {

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    private SneakPeakAdapter adapter;

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.cart_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayHome();
        setTitle(getString(R.string.sneak_peak));

        adapter=new SneakPeakAdapter(this, null);
        // A LinearLayoutManager with default settings lays rows out in one vertical column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        // The adapter is attached last, after the layout manager and animator are in place.
        recycler_view.setAdapter(adapter);
    }
}
