/*
 * Holds one reward entry read by Gson and passed between Android components as a Parcelable. Five
 * JSON-mapped fields are parceled in a fixed order.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reward implements Parcelable {

    @SerializedName("Id")
    int Id;
    @SerializedName("RewardId")
    String RewardId;
    @SerializedName("Value")
    float Value;
    /**
     * The JSON key TotalSum is stored in RewaTotalSumrdId and read through getRewaTotalSumrdId.
     */
    @SerializedName("TotalSum")
    float RewaTotalSumrdId;
    @SerializedName("AsActiveDay")
    int AsActiveDay;
    /**
     * Neither selection flag is written to the parcel, so a Reward rebuilt through CREATOR starts
     * with both set to false.
     */
    private boolean isSelected;
    public boolean isChecked;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.RewardId);
        dest.writeFloat(this.Value);
        dest.writeFloat(this.RewaTotalSumrdId);
        dest.writeInt(this.AsActiveDay);
    }

    /**
     * Reads int, string, float, float, int, matching writeToParcel; changing one order without the
     * other shifts every later value.
     */
    public Reward(Parcel in) {
        Id = in.readInt();
        RewardId = in.readString();
        Value = in.readFloat();
        RewaTotalSumrdId = in.readFloat();
        AsActiveDay = in.readInt();
    }

    public int getId() {
        return Id;
    }

    public String getRewardId() {
        return RewardId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getValue() {
        return Value;
    }

    public float getRewaTotalSumrdId() {
        return RewaTotalSumrdId;
    }

    public int getAsActiveDay() {
        return AsActiveDay;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

}
