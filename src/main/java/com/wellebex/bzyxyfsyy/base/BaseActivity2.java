/*
 * Template base: renderContentView reads moduleType (0 when absent) and title from the intent,
 * then calls initView, then fillData with the object under data, which is null when none was
 * passed.
 */
package com.wellebex.bzyxyfsyy.base;

import android.os.Bundle;

import com.wellebex.bzyxyfsyy.manager.CommonManager;

import org.json.JSONObject;

public abstract class BaseActivity2 extends HsBaseActivity {

	protected int mModuleType;
	protected String mTitle;

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
		mModuleType = getIntent().getIntExtra("moduleType", 0);
		mTitle = getIntent().getStringExtra("title");
		initView();
		fillData(CommonManager.parseToData(json));
	}

	protected abstract void initView();

	protected abstract void fillData(JSONObject data);
}
