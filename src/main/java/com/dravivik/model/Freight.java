/*
 * Gson and Parcelable model for one freight option: a name, a value and a selected flag, compared
 * on all three.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Freight implements Parcelable {
	@SerializedName("Name")
	String Name;
	@SerializedName("Value")
	float Value;
	@SerializedName("IsSelected")
	boolean IsSelected;

	public Freight() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the reads in the Parcel constructor: Name, Value, then the flag
	 * as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Name);
		dest.writeFloat(Value);
		dest.writeInt(IsSelected ? 1 : 0);
	}

	public Freight(Parcel in) {
		Name = in.readString();
		Value = in.readFloat();
		// Only 1 reads back as true; any other int becomes false.
		IsSelected = in.readInt() == 1;
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public Freight createFromParcel(Parcel in) {
			return new Freight(in);
		}

		@Override
		public Freight[] newArray(int size) {
			return new Freight[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Freight freight = (Freight) o;
		// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
		// with the boxed Float hash below.
		return IsSelected == freight.IsSelected
				&& Float.compare(Value, freight.Value) == 0
				&& Objects.equals(Name, freight.Name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(Name, Value, IsSelected);
	}

	public void setSelected(boolean selected) {
		IsSelected = selected;
	}

	public String getName() {
		return Name;
	}

	public float getValue() {
		return Value;
	}

	public boolean isSelected() {
		return IsSelected;
	}
}
