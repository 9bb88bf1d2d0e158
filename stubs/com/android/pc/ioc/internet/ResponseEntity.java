// Stand-in for the outside IoC library: an answer of the hospital server, its JSON (null when there was none),
// successful when its code is 0, with its msg.
package com.android.pc.ioc.internet;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEntity {
	private JSONObject response;

	public ResponseEntity(String content) {
		try {
			response = content == null ? null : new JSONObject(content);
		} catch (JSONException e) {
			response = null;
		}
	}

	public boolean isSuccessResult() {
		return response != null && response.optInt("code", -1) == 0;
	}

	public JSONObject getResponse() {
		return response;
	}

	public String getMessage() {
		return response == null ? null : response.optString("msg", null);
	}
}
