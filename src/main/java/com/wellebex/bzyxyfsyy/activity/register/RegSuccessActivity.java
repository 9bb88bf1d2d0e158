/*
 * Builds its title and text from the object under data; a missing string key prints as null and a
 * missing index as 0, as the JsonUtils getters fall back that way.
 */
package com.wellebex.bzyxyfsyy.activity.register;

import android.os.Bundle;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.wellebex.bzyxyfsyy.manager.CommonManager;
import com.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * 预约成功：就诊人、就诊日期与时段、序号、费用
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_text)
public class RegSuccessActivity extends HsBaseActivity {

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
		// With no data extra this is null, which each JsonUtils getter below accepts without
		// throwing.
		JSONObject data = CommonManager.parseToData(json);
		((TextView) findViewById(R.id.text_title)).setText("预约成功");
		((TextView) findViewById(R.id.text_content)).setText("就诊人：" + JsonUtils.getStr(data, "name")
				+ "\n就诊时间：" + JsonUtils.getStr(data, "date") + " " + JsonUtils.getStr(data, "time")
				+ "\n序号：第" + JsonUtils.getInt(data, "index") + "号\n费用：" + JsonUtils.getStr(data, "cost") + "元");
	}
}
