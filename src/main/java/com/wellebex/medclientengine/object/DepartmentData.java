/*
 * Holds a department name read from the name key, null when absent.
 */
package com.wellebex.medclientengine.object;

import com.medutilities.JsonUtils;

import org.json.JSONObject;

public class DepartmentData {
	private String name;

	public DepartmentData(JSONObject json) {
		name = JsonUtils.getStr(json, "name");
	}

	public String getName() {
		return name;
	}
}
