/*
 * Home screen whose click handler opens TjEnterActivity for main_tj and FeeEnterActivity
 * otherwise, each with a back button and no data.
 */
package com.wellebex.bzyxyfsyy.activity;

import android.os.Bundle;
import android.view.View;

import com.android.pc.ioc.inject.InjectLayer;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.activity.examine.TjEnterActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeEnterActivity;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;

import org.json.JSONObject;

/**
 * 首页
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_main)
public class MainActivity extends HsBaseActivity {

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
	}

	/**
	 * Any view other than main_tj takes the fee branch, so a new button wired to click needs its
	 * own case before the else.
	 */
	public void click(View v) {
		if (v.getId() == R.id.main_tj) {
			openActivity(makeStyle(TjEnterActivity.class, 0, "体检入口", "back", "返回", null, null), null);
		} else {
			openActivity(makeStyle(FeeEnterActivity.class, 18, "费用查询", "back", "返回", null, null), null);
		}
	}
}
