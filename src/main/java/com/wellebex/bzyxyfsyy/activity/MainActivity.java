package com.wellebex.bzyxyfsyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.view.listener.OnClick;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.activity.examine.TjEnterActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeEnterActivity;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;

import org.json.JSONObject;

/**
 * 首页：体检入口、费用查询
 */
@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_main)
public class MainActivity extends HsBaseActivity {

	@InjectAll
	Views vs;

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
	}

	public void click(View v) {
		if (v == vs.main_tj) {
			openActivity(makeStyle(TjEnterActivity.class, 0, "体检入口", "back", "返回", null, null), null);
		}
		if (v == vs.main_fee) {
			openActivity(makeStyle(FeeEnterActivity.class, 18, "费用查询", "back", "返回", null, null), null);
		}
	}

	class Views {
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private Button main_tj;
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private Button main_fee;
	}
}
