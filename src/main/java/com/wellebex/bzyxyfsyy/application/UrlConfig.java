/*
 * Builds request URLs from the configured server host and port, with the command number and the
 * URL-encoded JSON parameters in the query, so cmd 1029 with {} ends in /api?cmd=1029&p=%7B%7D.
 */
package com.wellebex.bzyxyfsyy.application;

import android.content.Context;
import android.net.Uri;

import com.android.pc.ioc.app.Ioc;
import com.android.pc.utilsplus.CloudUtils;

import org.json.JSONObject;

public class UrlConfig {

	public static String getRequestUrl(Context context, int cmd, JSONObject params) {
		String server = CloudUtils.getServerHost(Ioc.getIoc().getConfigValue("server_ip"), Ioc.getIoc().getConfigValue("server_port"));
		return server + "/api?cmd=" + cmd + "&p=" + Uri.encode(params.toString());
	}

	public static String getApiUrl(Context context, String name) {
		return "api/" + name;
	}
}
