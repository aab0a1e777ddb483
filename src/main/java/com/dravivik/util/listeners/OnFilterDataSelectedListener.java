/*
 * Callback delivering the selected FilterData list together with the filter type it belongs to.
 */
package com.dravivik.util.listeners;

import com.dravivik.ui.FilterData;
import com.dravivik.util.ENUM_FILTER_TYPE;

import java.util.List;

public interface OnFilterDataSelectedListener {
    void onSelectedData(ENUM_FILTER_TYPE filterType, List<FilterData> dataList);
}
