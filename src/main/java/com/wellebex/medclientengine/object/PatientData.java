/*
 * Patient with id, name and card read from JSON, Serializable so it can travel in an Intent extra
 * between the list, the form and the query screen.
 */
package com.wellebex.medclientengine.object;

import com.medutilities.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PatientData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String patId;
	private String name;
	private String card;

	public PatientData(JSONObject json) {
		patId = JsonUtils.getStr(json, "id");
		name = JsonUtils.getStr(json, "name");
		card = JsonUtils.getStr(json, "card");
	}

	public String getPatId() {
		return patId;
	}

	public String getName() {
		return name;
	}

	public String getCard() {
		return card;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JsonUtils.put(json, "id", patId);
		JsonUtils.put(json, "name", name);
		JsonUtils.put(json, "card", card);
		return json;
	}

	@Override
	public String toString() {
		// The name is what ArrayAdapter shows for each list row.
		return name;
	}
}
