/*
 * Holds one node's data: dictionary choice items, its visit node, cascade rules, mutex relations
 * and annex strings. Cascades are added through addCascade.
 */
package com.app.tanklib.model.sf;

import com.app.tanklib.model.AbsBaseVoSerializ;
import com.app.tanklib.model.ChoiceItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SFNodeVo extends AbsBaseVoSerializ {
	
	public ArrayList<ChoiceItem> dictionary;
	
	public SFVisitNodeVo visitNode;
	
	public ArrayList<SFCascadeVo> cascadeList;
	
	public ArrayList<SFRelationVo> mutex;
	
	/**
	 * 附件选举
	 */
	public ArrayList<String> annexElection;
	
	public void addCascade(SFCascadeVo vo) {
		// The cascade list is created on the first add, so it stays null until a rule is added.
		if (cascadeList == null) {
			cascadeList = new ArrayList<SFCascadeVo>();
		}
		cascadeList.add(vo);
	}
	
	public boolean cascadeIsNull() {
		// Reports true both for a list never created and for an empty one.
		return cascadeList == null || cascadeList.size() == 0;
	}
	
	@Override
	public void buideJson(JSONObject job) throws JSONException {
		
	}
	
	@Override
	public JSONObject toJson() {
		// This class produces no JSON: toJson returns null and buideJson writes nothing.
		return null;
	}
	
}
