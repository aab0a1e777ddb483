/*
 * Groups a title, type values and a list of Comics under one heading built in code, with no Gson
 * annotations.
 */
package com.dravivik.model;

import com.dravivik.util.PRODUCT_TYPE;

import java.util.ArrayList;
import java.util.List;

public class ComicsHeader {
	private int SubType;
	private PRODUCT_TYPE Type;

	public int getSubType() {
		return SubType;
	}

	public void setSubType(int subType) {
		SubType = subType;
	}

	public PRODUCT_TYPE getType() {
		return Type;
	}

	public void setType(PRODUCT_TYPE type) {
		Type = type;
	}

	public boolean isAddAllShown() {
		return isAddAllShown;
	}

	public void setAddAllShown(boolean addAllShown) {
		isAddAllShown = addAllShown;
	}

	private boolean isAddAllShown;

	public String getTitle() {
		return Title;
	}

	public boolean isNested() {
		return IsNested;
	}

	public void setNested(boolean nested) {
		IsNested = nested;
	}

	private boolean IsNested;
	private String Title;
	private List<Comics> comicsWrappers=new ArrayList<>();

	public void setTitle(String title) {
		Title = title;
	}

	public List<Comics> getComicsWrappers() {
		return comicsWrappers;
	}

	public void setComicsWrappers(List<Comics> comicsWrappers) {
		// Copies into the owned list: clear runs first, so passing getComicsWrappers() itself
		// leaves it empty, and a null argument throws after clearing.
		this.comicsWrappers.clear();
		this.comicsWrappers.addAll(comicsWrappers);
	}
}
