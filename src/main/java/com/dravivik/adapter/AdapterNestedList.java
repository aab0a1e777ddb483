/*
 * Lists the sliders nested under a home slider, one row with image and name each, as AdapterNewHome
 * does for the home sliders. A tap reports the row's position through
 * OnItemClickListener.onsMoveViewAll, which opens all its items.
 */
package com.dravivik.adapter;

import android.content.Context;

import com.dravivik.model.ModelSilderList;

import java.util.List;

public class AdapterNestedList extends AdapterNewHome {

    public AdapterNestedList(Context context, List<ModelSilderList.DataDTO.SliderListDTO> nestedList, OnItemClickListener onItemClickListener) {
        super(context, nestedList, onItemClickListener::onsMoveViewAll);
    }

    public interface OnItemClickListener {
        void onsMoveViewAll(int position);
    }
}
