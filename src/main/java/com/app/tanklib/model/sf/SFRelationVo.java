/*
 * A dictionary id paired with a list of related ids; equality depends on dicId alone.
 */
package com.app.tanklib.model.sf;

import com.app.tanklib.model.AbsBaseVoSerializ;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SFRelationVo extends AbsBaseVoSerializ {
	
	public String dicId;
	
	public ArrayList<String> relationIds;
	
	public SFRelationVo() {}
	
	public SFRelationVo(String dicId) {
		this.dicId = dicId;
	}
	
	@Override
	public boolean equals(Object other) {
		// A relation whose dicId is null never equals anything, not even itself. Otherwise the
		// dicId strings are compared.
		return dicId == null ? false : (dicId.equals(((SFRelationVo) other).dicId));
	}
	
	@Override
	public void buideJson(JSONObject job) throws JSONException {
		
	}
	
	@Override
	public JSONObject toJson() {
		return null;
	}
	
}
