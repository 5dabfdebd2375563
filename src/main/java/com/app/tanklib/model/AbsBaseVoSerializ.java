/*
 * Base for serializable value objects that fill themselves from a JSONObject and write themselves
 * back to one.
 */
package com.app.tanklib.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public abstract class AbsBaseVoSerializ implements Serializable {

	public abstract void buideJson(JSONObject job) throws JSONException;

	public abstract JSONObject toJson();

}
