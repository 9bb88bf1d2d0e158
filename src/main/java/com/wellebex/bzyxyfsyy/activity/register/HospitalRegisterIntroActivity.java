/*
 * Shows the fixed reg_notice string in the shared text layout; the passed data is not read.
 */
package com.wellebex.bzyxyfsyy.activity.register;

import android.os.Bundle;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;

import org.json.JSONObject;

/**
 * 预约须知
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_text)
public class HospitalRegisterIntroActivity extends HsBaseActivity {

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
		((TextView) findViewById(R.id.text_content)).setText(R.string.reg_notice);
	}
}
