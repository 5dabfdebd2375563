package com.app.tanklib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of a choice screen: type 1 holds one item in result, type 2 several in results.
 */
public class ChoiceResult implements Serializable {

	public int type;

	public ChoiceItem result;

	public ArrayList<ChoiceItem> results = new ArrayList<ChoiceItem>();

	public ChoiceResult(int type) {
		this.type = type;
	}

	public void addResult(ChoiceItem item) {
		if (type == 1) {
			result = item;
		} else {
			results.add(item);
		}
	}

	public void clear() {
		result = null;
		results.clear();
	}

	/**
	 * The chosen item names, joined by ","; "" when nothing is chosen.
	 */
	public String getValue() {
		if (type == 1) {
			return result == null ? "" : result.itemName;
		}
		StringBuilder value = new StringBuilder();
		for (ChoiceItem item : results) {
			if (value.length() > 0) {
				value.append(",");
			}
			value.append(item.itemName);
		}
		return value.toString();
	}

}
