/*
 * A selectable entry with an index, a display name and a tick flag; equality and hash depend on
 * index alone, so two items with the same index match.
 */
package com.app.tanklib.model;

import java.io.Serializable;

/**
 * One item of a choice screen, known by its index.
 */
public class ChoiceItem implements Serializable {

	public String index;

	public String itemName;

	public boolean isChoice;

	public ChoiceItem() {}

	public ChoiceItem(String index, String itemName) {
		this.index = index;
		this.itemName = itemName;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof ChoiceItem) && index != null && index.equals(((ChoiceItem) other).index);
	}

	@Override
	public int hashCode() {
		return index == null ? 0 : index.hashCode();
	}

}
