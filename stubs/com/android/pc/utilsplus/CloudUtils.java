// Stand-in for the outside IoC library: HTTP off the main thread, the answer handed on the main thread to the handler's
// @InjectHttpOk method (status 200) or its @InjectHttpErr method; cookies are kept. The wait dialog is not shown.
package com.android.pc.utilsplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.ResponseEntity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CloudUtils {
	static {
		CookieHandler.setDefault(new CookieManager());
	}

	public static String getServerHost(String ip, String port) {
		return "http://" + ip + ":" + port;
	}

	public static void sendGetRequest(String url, boolean showDialog, Context context, Object handler) {
		send(url, null, handler);
	}

	public static void sendPostRequest(String url, JSONObject params, boolean showDialog, Context context, Object handler) {
		send(url, params.toString(), handler);
	}

	private static void send(String url, String body, Object handler) {
		new Thread(() -> {
			String content = null;
			int status = 0;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (body != null) {
					connection.setDoOutput(true);
					connection.getOutputStream().write(body.getBytes("UTF-8"));
				}
				status = connection.getResponseCode();
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				content = in == null ? null : new String(in.readAllBytes(), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			ResponseEntity entity = new ResponseEntity(content);
			Class<? extends Annotation> kind = status == 200 ? InjectHttpOk.class : InjectHttpErr.class;
			new Handler(Looper.getMainLooper()).post(() -> {
				for (Method method : handler.getClass().getDeclaredMethods()) {
					if (method.isAnnotationPresent(kind)) {
						method.setAccessible(true);
						try {
							method.invoke(handler, entity);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
					}
				}
			});
		}).start();
	}
}
