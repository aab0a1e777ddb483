/*
 * Shows a list of rewards, each as a name and a checkbox, and reports checkbox changes to an
 * OnReward callback. The second list holds the rewards already chosen, and the checked state of
 * each shown reward is derived from it, first in the constructor and again on every bind. The
 * adapter only reports changes; the callback receives the position and the CheckBox and must
 * update the lists itself.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.ModelGetReward;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class AdapterReward extends RecyclerView.Adapter<AdapterReward.MyViewHolder> {

    private Context context;
    private OnReward itemClickListener;
    private ArrayList<ModelGetReward.DataDTO.RewardsListDTO> list;
    private ArrayList<ModelGetReward.DataDTO.RewardsListDTO> getList;
    private static String myString;

    public static void setMyString(String myString) {
        Log.e("myString", "" + myString);
        AdapterReward.myString = myString;
    }

    public AdapterReward(Context context, OnReward itemClickListener,
                         ArrayList<ModelGetReward.DataDTO.RewardsListDTO> list, ArrayList<ModelGetReward.DataDTO.RewardsListDTO> getList) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.list = list;
        this.getList = getList;
        // Marks each shown reward checked when the chosen list contains it by equals(); the bind
        // step below matches again by rewardId.
        for (ModelGetReward.DataDTO.RewardsListDTO s : list) {
            s.isCheked = this.getList.contains(s);
        }

    }

    public interface OnReward {
        void onRewardSelect(int pos, CheckBox checkBox);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reward, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Removes the listener before setChecked so that restoring state on a recycled holder does
        // not fire onRewardSelect for the previous or current row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.name.setText(list.get(position).rewardId);
        holder.checkBox.setChecked(list.get(position).isCheked);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name toggles the checkbox, so it fires the checkbox listener like a
                // direct tap.
                holder.checkBox.performClick();
            }
        });
        // Matches by rewardId ignoring case; for each match the checkbox takes the chosen entry's
        // flag, keeps that entry as its tag, and the shown item is marked checked. With an empty
        // chosen list the earlier setChecked value stands.
        for (int i = 0; i < getList.size(); i++) {
            if (getList.get(i).rewardId.equalsIgnoreCase(list.get(position).rewardId)) {
                holder.checkBox.setChecked(getList.get(i).isCheked);
                holder.checkBox.setTag(getList.get(i));
                list.get(position).isCheked = true;
            }
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemClickListener.onRewardSelect(position, holder.checkBox);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
