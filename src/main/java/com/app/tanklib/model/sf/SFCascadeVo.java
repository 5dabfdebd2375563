/*
 * A cascade rule that tests a numeric answer against a comparison stored in value, such as
 * ">=3.5". equals compares only nodeid.
 */
package com.app.tanklib.model.sf;

import com.app.tanklib.model.AbsBaseVoSerializ;
import com.app.tanklib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SFCascadeVo extends AbsBaseVoSerializ {
	
	public int id;
	
	public int relationnodeid;
	
	public int nodeid;
	
	public int type;
	
	public int dicid;
	
	public String value;
	
	public String correspondingValues;
	
	public SFCascadeVo() {}
	
	public SFCascadeVo(int nodeId) {
		this.nodeid = nodeId;
	}
	
	public boolean isInRange(String value) {
		
		boolean isInRange = true;
		// The check is skipped and true returned only when value is empty and type is at least 5;
		// in every other case the input must be numeric.
		if (!(StringUtil.isEmpty(this.value) && this.type >= 5)) {
			if (!StringUtil.isNumeric(value)) {
				isInRange = false;
			} else {
				double limit, v = Double.parseDouble(value);
				// Two-character operators are tested before ">" and "<", because contains(">")
				// would also match ">=". Each branch assumes the operator leads the string.
				// Example: value ">=3.5" with input "4" gives limit 3.5, and 4 >= 3.5, so the
				// result stays true.
				if (this.value.contains(">=")) {
					limit = Double.parseDouble(this.value.substring(2, this.value.length()));
					if (!(v >= limit)) {
						isInRange = false;
					}
				} else if (this.value.contains("<=")) {
					limit = Double.parseDouble(this.value.substring(2, this.value.length()));
					if (!(v <= limit)) {
						isInRange = false;
					}
				} else if (this.value.contains(">")) {
					limit = Double.parseDouble(this.value.substring(1, this.value.length()));
					if (!(v > limit)) {
						isInRange = false;
					}
				} else if (this.value.contains("<")) {
					limit = Double.parseDouble(this.value.substring(1, this.value.length()));
					if (!(v < limit)) {
						isInRange = false;
					}
				} else if (this.value.contains("=")) {
					limit = Double.parseDouble(this.value.substring(1, this.value.length()));
					if (!(v == limit)) {
						isInRange = false;
					}
				} else {
					isInRange = false;
				}
			}
		}
		return isInRange;
	}
	
	@Override
	public void buideJson(JSONObject job) throws JSONException {}
	
	@Override
	public JSONObject toJson() {
		return null;
	}
	
	@Override
	public boolean equals(Object other) {
		// Two rules are equal when their nodeid matches, even if value or type differ.
		return (other instanceof SFCascadeVo) && (nodeid == ((SFCascadeVo) other).nodeid);
	}
	
}
