/*
 * Abstract base holding a department and a table fragment, which it looks up as date_frag once the
 * layout is inflated into layout_main.
 */
package com.wellebex.bzyxyfsyy.activity.depart;

import android.view.View;

import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.wellebex.bzyxyfsyy.fragment.TableFragment;
import com.wellebex.medclientengine.object.DepartmentData;

public abstract class RegDoctorBaseActivity extends HsBaseActivity implements View.OnClickListener {

	protected DepartmentData depData;
	protected TableFragment mTable;

	@Override
	protected void addMainView(int layout) {
		super.addMainView(layout);
		// The lookup must follow the inflation, which creates the fragment.
		mTable = (TableFragment) getFragmentManager().findFragmentById(R.id.date_frag);
	}
}
