/*
 * Collects a patient and a date range for a fee query, then opens the result page. freeType from
 * the caller picks the card hint and which saved last patient is read and written. The patient is
 * chosen in PatientListReturnActivity under request code 1000, and onActivityResult stores its
 * name, card and id. doSearch checks these and sends name, id, dates and freeType to
 * FeeDetailActivity, while selectTime fills each date through a wheel picker dialog.
 */
package com.wellebex.bzyxyfsyy.activity.feequery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.view.listener.OnClick;
import com.android.pc.utilsplus.MessageUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.activity.patient.PatientListReturnActivity;
import com.wellebex.bzyxyfsyy.application.AppConfig;
import com.wellebex.bzyxyfsyy.base.HsBaseActivity;
import com.wellebex.bzyxyfsyy.manager.CommonManager;
import com.wellebex.bzyxyfsyy.manager.UserManager;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientuikit.ui.widget.ClearEditText;
import com.wellebex.medclientuikit.ui.widget.time.JudgeDate;
import com.wellebex.medclientuikit.ui.widget.time.ScreenInfo;
import com.wellebex.medclientuikit.ui.widget.time.WheelMain;
import com.medutilities.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 输入查询条件
 */

@InjectLayer(parent = R.id.layout_main, value = R.layout.activity_valicard_fee)
public class FeeValiCardActivity extends HsBaseActivity {

	@InjectAll
	Views vs;
	private int freeType;
	/**
	 * Matches the yyyy-MM-dd text written into the date views, so selectTime can parse that text
	 * back.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set each time selectTime opens a dialog, and read by that dialog's OK button to get the
	 * picked time.
	 */
	private WheelMain wheelMain;
	/**
	 * Patient id of the chosen patient; it is sent as c, not the text in the card field.
	 */
	private String pid;
	/**
	 * Card of the chosen patient. doSearch refuses to search while this is empty, so typing a card
	 * by hand is not enough.
	 */
	private String strCard="";
	
	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject json) {
		JSONObject data = CommonManager.parseToData(json);
		freeType = JsonUtils.getInt(data, "freeType");
		if (freeType == 1 || freeType == 3) {
			AppConfig.getLastFeePatient(mThis);
			vs.fee_user_card.setHint("门诊号");
		}
		if (freeType == 2 || freeType == 4) {
			AppConfig.getLastFeeHospitalPatient(mThis);
			vs.fee_user_card.setHint("住院号");
		}

		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DATE);
		
		// Calendar.MONTH is 0-based, so m + 1 gives the month that is shown.
		vs.user_date_end.setText(String.format("%d-%02d-%02d", y, m + 1, d));

		// 开始日期默认为一个月前
		if (m == 0) {
			// In January (m = 0) the start date falls in December of the previous year: m = 12
			// gives Calendar month 11 and text month 12.
			m = 12;
			y--;
		}
		// m is still the 0-based current month. That equals last month's 1-based number for the
		// text, while m - 1 is last month for Calendar. Setting day 1 avoids rollover before
		// getActualMaximum caps d: with d = 31 and m = 2, month index 1 has 28 or 29 days, so d
		// becomes that number.
		cal.set(y, m - 1, 1);
		d = Math.min(d, cal.getActualMaximum(Calendar.DATE));
		vs.user_date_start.setText(String.format("%d-%02d-%02d", y, m, d));
	}

	public void selectTime(final TextView v) {
		// 获得Dialog界面
		LayoutInflater inflater = LayoutInflater.from(mThis);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(mThis);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();

		String time = v.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// If the text is not a valid yyyy-MM-dd date, or parsing fails, the picker opens on the
		// current date.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		wheelMain.initDateTimePicker(year, month, day);
		AlertDialog.Builder builder = new AlertDialog.Builder(mThis);
		builder.setTitle("选择时间");

		// 将timepicker添加到dialog中
		builder.setView(timepickerview);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only OK writes the time back; cancelling leaves the text unchanged.
				v.setText(wheelMain.getTime());
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	public void click(View v) {
		if (v == vs.user_date_start) {
			selectTime(vs.user_date_start);
		}
		if (v == vs.user_date_end) {
			selectTime(vs.user_date_end);
		}
		if(v==vs.fee_success_tip_close){
			vs.fee_tip_layout_close.setVisibility(View.GONE);
		}
		if (v == vs.fee_user_name) {
			// Choosing a patient needs a signed-in user; otherwise the sign-in screen opens
			// instead of the list.
			if (!UserManager.isSignin(mThis)) {
				CommonManager.gotoSignin(mThis);
			} else {
				// Request code 1000 is the code onActivityResult checks for when a patient is
				// picked.
				openActivityForResult(1000,makeStyle(PatientListReturnActivity.class, 18, "就诊人信息列表", "back", "返回", null, "新增") , null);
			}
		}
		if (v == vs.fee_submit_button) {
			doSearch();
		}
	}

	private void doSearch() {
		String name=vs.fee_user_name.getText().toString().trim();
		String card=vs.fee_user_card.getText().toString().trim();
		if(name.isEmpty()){
			MessageUtils.showMessage(mThis, "请选择就诊人");
		}else if(strCard!=null&&!"".equals(strCard)){
			// The last patient is saved per kind, with the card as it appears in the field:
			// outpatient for types 1 and 3, inpatient for types 2 and 4.
			if (freeType == 1 || freeType == 3) {
				AppConfig.setLastFeePatient(mThis, name, card);
			}
			if (freeType == 2 || freeType == 4) {
				AppConfig.setLastFeeHospitalPatient(mThis, name, card);
			}
		
			JSONObject result = new JSONObject();
			JsonUtils.put(result, "n", name);
			JsonUtils.put(result, "c", pid);
			JsonUtils.put(result, "st", vs.user_date_start.getText().toString().trim());
			JsonUtils.put(result, "et", vs.user_date_end.getText().toString().trim());
			JsonUtils.put(result, "freeType", freeType);
			openActivity(makeStyle(FeeDetailActivity.class, 18, "查询结果", "back", "返回", null, null) , result.toString());
		}else{
			MessageUtils.showMessage(mThis, "所选就诊人未绑定医院有效账号");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing intent leaves the earlier choice in place.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
			PatientData patient = (PatientData) data.getSerializableExtra("data");
			vs.fee_user_name.setText(patient.getName());
			vs.fee_user_card.setText(patient.getCard());
			pid=patient.getPatId();
			strCard=patient.getCard();
		}
	}
	
	class Views {
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private TextView user_date_start;
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private TextView user_date_end;
		
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private Button fee_submit_button;
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private TextView fee_user_name;
		private ClearEditText fee_user_card;
		@InjectBinder(listeners = { OnClick.class }, method = "click")
		private TextView fee_success_tip_close;
		private RelativeLayout fee_tip_layout_close;
	}
}
