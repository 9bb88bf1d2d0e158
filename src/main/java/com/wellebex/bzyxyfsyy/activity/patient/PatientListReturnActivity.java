/*
 * Patient picker: renderContentView fills a simple list from the items array of the server's
 * answer, each row shown through PatientData.toString, which is the name. Tapping a row returns
 * that patient as the data extra and closes. The right title button opens AddPatientActivity for
 * result, and a patient coming back is appended, so it shows last and can be picked like the
 * others.
 */
package com.wellebex.bzyxyfsyy.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.utilsplus.CloudUtils;
import com.android.pc.utilsplus.MessageUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.application.UrlConfig;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.PatientData;
import com.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 就诊人列表
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_list)
public class PatientListReturnActivity extends HsBaseActivity {

	@InjectAll
	Views vs;
	private ArrayAdapter<PatientData> mAdapter;

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
		mAdapter = new ArrayAdapter<PatientData>(this, android.R.layout.simple_list_item_1);
		vs.list.setAdapter(mAdapter);
		vs.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item travels in the Intent as a Serializable, which PatientData has to stay.
				setResult(RESULT_OK, new Intent().putExtra("data", mAdapter.getItem(position)));
				finish();
			}
		});
		// Loading starts after the adapter is set; ArrayAdapter.add notifies the list itself, so
		// rows appear as the answer is read.
		String url = UrlConfig.getRequestUrl(mThis, 1029, new JSONObject());
		CloudUtils.sendGetRequest(url, true, mThis, new JsonResultHandler() {
			@InjectHttpOk
			private void success(ResponseEntity r) {
				if (r.isSuccessResult()) {
					JSONArray items = JsonUtils.getJsonArray(r.getResponse(), "items");
					for (int i = 0; i < items.length(); i++) {
						mAdapter.add(new PatientData(items.optJSONObject(i)));
					}
				} else {
					MessageUtils.showMessage(mThis, r.getMessage());
				}
			}

			@InjectHttpErr
			private void fail(ResponseEntity r) {
				MessageUtils.showMessage(mThis, getResources().getString(R.string.request_fail));
			}
		});
	}

	@Override
	protected void clickRightButton(View v) {
		// Request code 1 pairs this launch with the check in onActivityResult.
		openActivityForResult(1, makeStyle(AddPatientActivity.class, 18, "添加就诊人", "back", "返回", null, "添加"), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled form, any other request code or a missing intent leaves the list unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			mAdapter.add((PatientData) data.getSerializableExtra("data"));
		}
	}

	class Views {
		private ListView list;
	}
}
