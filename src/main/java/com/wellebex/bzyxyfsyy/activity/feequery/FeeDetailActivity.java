/*
 * Loads a patient's fee query result page into a WebView, building the URL from the query fields
 * the caller passed in. Host, port and hospital id normally come from app config. When the debug
 * package is installed, they come from a stored JSON string or from the debug config keys. A
 * cancelable progress dialog shows from the load until the first page finishes.
 */
package com.wellebex.bzyxyfsyy.activity.feequery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pc.ioc.app.Ioc;
import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.utilsplus.CloudUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.application.AppConfig;
import com.wellebex.bzyxyfsyy.application.UrlConfig;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.wellebex.bzyxyfsyy.manager.CommonManager;
import com.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询结果
 */
@InjectLayer(parent=R.id.layout_main,value=R.layout.activity_feedetail)
public class FeeDetailActivity extends HsBaseActivity {
	
	@InjectAll
	Views vs;
	
	private ProgressDialog progress;
	
	@Override
	public void renderContentView(Bundle savedInstanceState , JSONObject json) {
		JSONObject data = CommonManager.parseToData(json);
		JsonUtils.getInt(data, "freeType");
		
		String hid = Ioc.getIoc().getConfigValue("hospital_id");
		String ip = Ioc.getIoc().getConfigValue("server_ip");
		String port = Ioc.getIoc().getConfigValue("server_port");
		
		// If params is non-empty, setHost, setPort and setHosId replace all three values. If
		// params is empty, the debug server keys are used instead. If params is not valid JSON,
		// the release values stay.
		if(AppConfig.isPackageInstalled(mThis, "com.wellebex.hundsundebug")){
			String params=AppConfig.getHostAndPort(mThis);
			try{
			if(!params.isEmpty()){
				JSONObject jsonParams=new JSONObject(params);
				ip =JsonUtils.getStr(jsonParams, "setHost");
				port =JsonUtils.getStr(jsonParams, "setPort");
				hid=JsonUtils.getStr(jsonParams, "setHosId");
			}else{
				hid = Ioc.getIoc().getConfigValue("hospital_id");
				ip = Ioc.getIoc().getConfigValue("server_ip_debug");
				port = Ioc.getIoc().getConfigValue("server_port_debug");
			}
						
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		String server = CloudUtils.getServerHost(ip,port)+"/";
		StringBuilder url_str=new StringBuilder();
		url_str.append(server);
		// c, n, st and et come from the caller's data, while t is always 0.
		url_str.append(UrlConfig.getApiUrl(this,"fees"))
		.append("/hospitals/"+hid+"/patient/fees/content.html?c=")
		.append(JsonUtils.getStr(data, "c"))
		.append("&n="+JsonUtils.getStr(data, "n"))
		.append("&t=0")
		.append("&st="+JsonUtils.getStr(data, "st"))
		.append("&et="+JsonUtils.getStr(data, "et"));
		String url=url_str.toString();
		
		// Cookies are synced for this URL before loadUrl, so they are in place for the first
		// request.
		AppConfig.syncCookies(this, url);
		
		vs.fee_webview.getSettings().setJavaScriptEnabled(true);
		vs.fee_webview.loadUrl(url);
		
	    progress = ProgressDialog.show(this, "", "Loading...");
		progress.setCancelable(true);
		vs.fee_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view,String url) {
				// onPageFinished can fire again for later pages, or after the user has cancelled
				// the dialog, so it is dismissed only while still showing.
				if (progress.isShowing()) {
					progress.dismiss();
				}
			}
		});
	}
	
	class Views {
		private WebView fee_webview;
	}
}
