/*
 * Form for a new patient: the right title button posts the trimmed name and card as a JSON body,
 * and on success hands the patient from the answer back to the caller as the data extra and
 * closes. A refusal shows the server message and a transport error the generic failure text,
 * leaving the form open.
 */
package com.wellebex.bzyxyfsyy.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

import org.json.JSONObject;

/**
 * 添加就诊人
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_add_patient)
public class AddPatientActivity extends HsBaseActivity {

	/**
	 * Set by Ioc.inject in HsBaseActivity.onCreate, which runs before renderContentView or any
	 * button click.
	 */
	@InjectAll
	Views vs;

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
	}

	@Override
	protected void clickRightButton(View v) {
		JSONObject patient = new JSONObject();
		JsonUtils.put(patient, "name", vs.patient_name.getText().toString().trim());
		JsonUtils.put(patient, "card", vs.patient_card.getText().toString().trim());
		// The command's URL parameters are an empty object; the patient travels in the POST body
		// instead.
		String url = UrlConfig.getRequestUrl(mThis, 1028, new JSONObject());
		CloudUtils.sendPostRequest(url, patient, true, mThis, new JsonResultHandler() {
			@InjectHttpOk
			private void success(ResponseEntity r) {
				if (r.isSuccessResult()) {
					// The patient from the answer is returned, not the typed fields, so the caller
					// receives the id the form never had.
					PatientData saved = new PatientData(JsonUtils.getJson(r.getResponse(), "patient"));
					// PatientListReturnActivity reads this under request code 1 and appends it to
					// its list.
					setResult(RESULT_OK, new Intent().putExtra("data", saved));
					finish();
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

	class Views {
		private EditText patient_name;
		private EditText patient_card;
	}
}
