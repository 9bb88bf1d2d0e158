/*
 * Robolectric tests walk the fee-query flow: entry rows, the query form's date picker, the sign-in
 * gate, picking and adding a patient, refusal messages and the detail web page. Robolectric only
 * records started activities, so each test takes the recorded intent, opens that screen itself and
 * passes results back with receiveResult. Opening SigninActivity sets the signed-in flag that
 * later taps depend on.
 */
package com.wellebex.bzyxyfsyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.wellebex.bzyxyfsyy.activity.SigninActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeDetailActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeEnterActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeValiCardActivity;
import com.wellebex.bzyxyfsyy.activity.patient.AddPatientActivity;
import com.wellebex.bzyxyfsyy.activity.patient.PatientListReturnActivity;
import com.wellebex.bzyxyfsyy.application.AppConfig;
import com.wellebex.medclientengine.object.PatientData;

import java.net.URI;
import java.net.URL;
import java.time.LocalDate;
import java.time.YearMonth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeQueryTest {

	/**
	 * Each row should open the query with its own title and a data string of exactly
	 * {"freeType":n}, n running 1 to 4 in row order.
	 */
	@Test
	public void entryRowsOpenQueryWithTheirType() throws Exception {
		FeeEnterActivity enter = Screens.open(FeeEnterActivity.class, null);
		int[] rows = { R.id.free_yj_door_rela, R.id.free_yj_in_hospital_rela, R.id.free_door_rela, R.id.free_in_hospital_rela };
		String[] titles = { "门诊预交金额查询", "住院预交金余额查询", "门诊费用", "住院费用" };
		for (int i = 0; i < 4; i++) {
			enter.findViewById(rows[i]).performClick();
			// Taking the recorded intent consumes it, so each pass sees only its own row's launch.
			Intent query = shadowOf(enter).getNextStartedActivity();
			assertEquals(titles[i], query.getStringExtra("title"));
			assertEquals("{\"freeType\":" + (i + 1) + "}", query.getStringExtra("data"));
		}
	}

	@Test
	public void queryPicksOrAddsPatientAndOpensResult() throws Exception {
		FeeValiCardActivity query = Screens.open(FeeValiCardActivity.class, "{\"freeType\":2}");
		assertEquals("住院号", ((EditText) query.findViewById(R.id.fee_user_card)).getHint().toString());
		assertEquals(LocalDate.now().toString(), Screens.text(query, R.id.user_date_end));
		// Taken before the picker is used: with day set to 1 and year and month kept from the
		// default start, the start must become the first day of last month.
		String month = YearMonth.now().minusMonths(1).toString();
		assertEquals(LocalDate.now().minusMonths(1).toString(), Screens.text(query, R.id.user_date_start));
		query.findViewById(R.id.user_date_start).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.await(() -> Screens.text(query, R.id.user_date_start).equals(month + "-01"));
		query.findViewById(R.id.fee_success_tip_close).performClick();
		assertEquals(View.GONE, query.findViewById(R.id.fee_tip_layout_close).getVisibility());

		// Before sign-in, tapping the patient field should start SigninActivity rather than the
		// list.
		query.findViewById(R.id.fee_user_name).performClick();
		assertEquals(SigninActivity.class.getName(), Screens.next(query));
		// Its onCreate sets the signed-in flag, so the next tap starts the patient list for
		// result.
		Screens.open(SigninActivity.class, null);
		query.findViewById(R.id.fee_user_name).performClick();
		IntentForResult pick = shadowOf(query).getNextStartedActivityForResult();
		PatientListReturnActivity list = Screens.open(pick.intent);
		ListView patients = list.findViewById(R.id.list);
		Screens.await(() -> patients.getCount() >= 2);
		list.findViewById(R.id.title_right).performClick();
		IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		AddPatientActivity form = Screens.open(add.intent);
		((EditText) form.findViewById(R.id.patient_name)).setText("王五");
		form.findViewById(R.id.title_right).performClick();
		Screens.await(form::isFinishing);
		// The form's result is handed back by hand; the new patient is appended last and its
		// toString is its name.
		shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("王五", patients.getItemAtPosition(patients.getCount() - 1).toString());
		// Row 0 returns the first patient, whose name the query field should then show.
		patients.performItemClick(null, 0, 0);
		shadowOf(query).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("张三", Screens.text(query, R.id.fee_user_name));

		query.findViewById(R.id.fee_submit_button).performClick();
		// For this freeType 2 query, submitting should save name and card under the
		// hospital-patient key and start FeeDetailActivity with a value under c.
		assertEquals("张三 100001", AppConfig.getLastFeeHospitalPatient(query));
		Intent result = shadowOf(query).getNextStartedActivity();
		assertEquals(FeeDetailActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("P1", new JSONObject(result.getStringExtra("data")).getString("c"));
	}

	@Test
	public void queryRefusesWithoutPatientOrCard() throws Exception {
		// Submitting before any patient is chosen should raise the choose-patient toast.
		FeeValiCardActivity query = Screens.open(FeeValiCardActivity.class, "{\"freeType\":1}");
		query.findViewById(R.id.fee_submit_button).performClick();
		assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
		Screens.open(SigninActivity.class, null);
		query.findViewById(R.id.fee_user_name).performClick();
		// This JSON has no card, so getCard is null and submitting should raise the
		// no-bound-account toast.
		Intent noCard = new Intent().putExtra("data", new PatientData(new JSONObject("{\"id\":\"P2\",\"name\":\"李四\"}")));
		shadowOf(query).receiveResult(shadowOf(query).getNextStartedActivityForResult().intent, Activity.RESULT_OK, noCard);
		query.findViewById(R.id.fee_submit_button).performClick();
		assertEquals("所选就诊人未绑定医院有效账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultLoadsFeePageWithCookies() throws Exception {
		// A request through the patient list completes before the detail page opens.
		ListView patients = Screens.open(PatientListReturnActivity.class, null).findViewById(R.id.list);
		Screens.await(() -> patients.getCount() > 0);
		String data = "{\"n\":\"张三\",\"c\":\"P1\",\"st\":\"2026-11-01\",\"et\":\"2026-12-31\",\"freeType\":3}";
		FeeDetailActivity detail = Screens.open(FeeDetailActivity.class, data);
		// The WebView's last URL should carry c, n, st and et from the data and t=0 for freeType
		// 3.
		String url = shadowOf((WebView) detail.findViewById(R.id.fee_webview)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:8098/api/fees/hospitals/1001/patient/fees/content.html"
				+ "?c=P1&n=张三&t=0&st=2026-11-01&et=2026-12-31", url);
		// A progress dialog should show while the page loads, and the WebView store should hold a
		// sid cookie for that URL.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		assertTrue(CookieManager.getInstance().getCookie(url).startsWith("sid="));
		// toASCIIString percent-encodes the non-ASCII name so URL can open the page; the page text
		// doubles as the failure message below.
		String page = new String(new URL(URI.create(url).toASCIIString()).openStream().readAllBytes(), "UTF-8");
		assertTrue(page, page.contains("胸部X线") && page.contains("血常规") && !page.contains("挂号费"));
	}
}
