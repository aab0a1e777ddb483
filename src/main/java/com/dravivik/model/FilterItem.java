/*
 * Gson model for one filter option; annotated fields map to JSON keys and each can also be reset
 * through a setter.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class FilterItem {
	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setSelected(boolean selected) {
		IsSelected = selected;
	}

	public void setTypeFor(String typeFor) {
		TypeFor = typeFor;
	}

	public void setClear(boolean clear) {
		IsClear = clear;
	}

	/**
	 * UserId is an int, so a missing key reads as 0.
	 */
	public void setUserId(int userId) {
		UserId = userId;
	}

	@SerializedName("Id")
	String Id;
	@SerializedName("Name")
	String Name;
	@SerializedName("Type")
	String Type;
	@SerializedName("IsSelected")
	boolean IsSelected;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getType() {
		return Type;
	}

	public boolean isSelected() {
		return IsSelected;
	}

	public String getTypeFor() {
		return TypeFor;
	}

	/**
	 * HasSubscriptions and IsClear default to false when their keys are missing.
	 */
	public boolean isHasSubscriptions() {
		return HasSubscriptions;
	}

	public void setHasSubscriptions(boolean hasSubscriptions) {
		HasSubscriptions = hasSubscriptions;
	}

	@SerializedName("TypeFor")
	String TypeFor;
	@SerializedName("IsClear")
	boolean IsClear;

	public boolean isClear() {
		return IsClear;
	}

	public int getUserId() {
		return UserId;
	}

	@SerializedName("UserId")
	int UserId;
	@SerializedName("HasSubscriptions")
	boolean HasSubscriptions;
	/**
	 * Unannotated and separate from IsSelected: setChecked and isChecked change only this flag, so
	 * the two can disagree.
	 */
	private boolean check;

	public void setChecked(boolean check) {
		this.check = check;
	}

	public boolean isChecked() {
		return check;
	}
}
