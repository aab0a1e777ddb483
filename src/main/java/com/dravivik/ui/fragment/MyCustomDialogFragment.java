/*
 * Dialog that lists slider items in a vertical RecyclerView through AdapterNestedList, with this
 * fragment as the adapter's click listener. The list comes in through the constructor and is read
 * when the view is created; the click callback only logs fields of the chosen item.
 */
package com.dravivik.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.adapter.AdapterNestedList;
import com.dravivik.model.ModelSilderList;

import java.util.ArrayList;

public class MyCustomDialogFragment extends DialogFragment implements AdapterNestedList.OnItemClickListener {
    /**
     * Starts empty, so the no-argument constructor used on framework recreation still gives the
     * adapter a non-null list.
     */
    ArrayList<ModelSilderList.DataDTO.SliderListDTO> nestedList = new ArrayList<>();

    public MyCustomDialogFragment() {
    }

    /**
     * Keeps the caller's list reference itself instead of copying it.
     */
    public MyCustomDialogFragment(ArrayList<ModelSilderList.DataDTO.SliderListDTO> nList) {
        this.nestedList = nList;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        AdapterNestedList adapterNestedList = new AdapterNestedList(getActivity(), this.nestedList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterNestedList);
    }

    /**
     * The adapter calls this with a row position, which must lie within nestedList or get throws
     * IndexOutOfBoundsException.
     */
    public void onsMoveViewAll(int position) {
        Log.e("storyId", "" + this.nestedList.get(position).StoryId);
        Log.e("storyId", "" + this.nestedList.get(position).sliderTpye);
    }
}
