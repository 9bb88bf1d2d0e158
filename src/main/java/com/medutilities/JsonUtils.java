/*
 * Null-tolerant wrappers over org.json: each read gives 0 or null when the object is null, and put
 * prints and swallows JSONException.
 */
package com.medutilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static int getInt(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key);
	}

	public static String getStr(JSONObject json, String key) {
		// A missing key and a JSON null both come back as null rather than as optString's fallback
		// text.
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	public static JSONObject getJson(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
