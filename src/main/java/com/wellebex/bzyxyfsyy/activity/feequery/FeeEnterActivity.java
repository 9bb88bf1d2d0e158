/*
 * Offers four fee query types and opens the query form for the one tapped. Each row in Views is
 * bound to click, which sends freeType 1 to 4 with a matching title to FeeValiCardActivity. That
 * screen reads freeType to pick its hint and which saved patient it uses.
 */
package com.wellebex.bzyxyfsyy.activity.feequery;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.view.listener.OnClick;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * 费用查询入口
 */
@InjectLayer(parent=R.id.layout_main,value=R.layout.activity_feeenter)
public class FeeEnterActivity extends HsBaseActivity {
	
	@InjectAll
	Views vs;
	
	/**
	 * Nothing to fill here: the rows are static, and their click binding comes from the Views
	 * annotations.
	 */
	@Override
	public void renderContentView(Bundle savedInstanceState , JSONObject json) {
		
	}
	
	public void click(View v){
		JSONObject json = new JSONObject();
		// freeType 1 and 2 are the outpatient and inpatient prepayment queries, and 3 and 4 the
		// outpatient and inpatient fee queries. This value is all the next screen receives.
		if(v==vs.free_yj_door_rela){
			JsonUtils.put(json, "freeType", 1);
			openActivity(makeStyle(FeeValiCardActivity.class, 18, "门诊预交金额查询", "back", "返回", null, null) ,json.toString());
		}
		if(v==vs.free_yj_in_hospital_rela){
			JsonUtils.put(json, "freeType", 2);
			openActivity(makeStyle(FeeValiCardActivity.class, 18, "住院预交金余额查询", "back", "返回", null, null) ,json.toString());
		}
		if(v==vs.free_door_rela){
			JsonUtils.put(json, "freeType", 3);
			openActivity(makeStyle(FeeValiCardActivity.class, 18, "门诊费用", "back", "返回", null, null) ,json.toString());
		}
		if(v==vs.free_in_hospital_rela){
			JsonUtils.put(json, "freeType", 4);
			openActivity(makeStyle(FeeValiCardActivity.class, 18, "住院费用", "back", "返回", null, null) ,json.toString());
		}
	}
	
	class Views {
		@InjectBinder(listeners={OnClick.class}, method="click")
		private RelativeLayout free_yj_door_rela;
		@InjectBinder(listeners={OnClick.class}, method="click")
		private RelativeLayout free_yj_in_hospital_rela;
		@InjectBinder(listeners={OnClick.class}, method="click")
		private RelativeLayout free_door_rela;
		@InjectBinder(listeners={OnClick.class}, method="click")
		private RelativeLayout free_in_hospital_rela;
	}
}
