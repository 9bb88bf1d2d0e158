/*
 * Drives the booking screen against the local HospitalServer, passing it a schedule of three
 * half-hour slots in its data extra. The tests cover picking a slot from the popup grid and
 * booking through to the success screen. They also cover the refusals for no patient, a taken slot
 * and an unreachable server, and the add-patient, notice and home links. Answers arrive from a
 * background request, so each test waits for them with Screens.await.
 */
package com.wellebex.bzyxyfsyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.bzyxyfsyy.activity.MainActivity;
import com.wellebex.bzyxyfsyy.activity.patient.AddPatientActivity;
import com.wellebex.bzyxyfsyy.activity.register.HospitalRegisterIntroActivity;
import com.wellebex.bzyxyfsyy.activity.register.RegSuccessActivity;
import com.wellebex.bzyxyfsyy.activity.register.RegistrationTimeActivity;
import com.wellebex.medclientengine.object.PatientData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTimeActivityTest {

	/**
	 * Only the first slot's index and the schedule id vary; slot 3 is always flagged taken.
	 * Returns once the spinner holds more than two entries, so every test starts with the patient
	 * list loaded.
	 */
	private RegistrationTimeActivity open(String id, int index) throws Exception {
		String json = "{\"hid\":\"1001\",\"dep\":{\"name\":\"内科\"},\"schedule\":{\"id\":\"" + id + "\",\"date\":\"2026-12-20\","
				+ "\"day\":\"星期日\",\"cost\":\"10.00\",\"indexes\":[{\"index\":" + index + ",\"time\":\"08:00-08:30\"},"
				+ "{\"index\":2,\"time\":\"08:30-09:00\"},{\"index\":3,\"time\":\"09:00-09:30\",\"taken\":true}]}}";
		RegistrationTimeActivity reg = Screens.open(RegistrationTimeActivity.class, json);
		Spinner patients = reg.findViewById(R.id.spinner_choose_patient);
		Screens.await(() -> patients.getCount() > 2);
		return reg;
	}

	/**
	 * Chooses position 1 and waits for the selection to settle before confirming. With nothing
	 * chosen, the confirm button only gives the choose-patient toast, as bookingRefusals shows.
	 */
	private void book(RegistrationTimeActivity reg) throws Exception {
		Spinner patients = reg.findViewById(R.id.spinner_choose_patient);
		patients.setSelection(1);
		Screens.await(() -> patients.getSelectedItemPosition() == 1);
		reg.findViewById(R.id.btn_ensure_reg).performClick();
	}

	@Test
	public void slotFromPopupThenBookingOpensSuccessWithCost() throws Exception {
		RegistrationTimeActivity reg = open("S1", 1);
		// Row 1 of date_frag holds the date label, which is the schedule date's month and day
		// followed by its day name, and then the slot field.
		ViewGroup row = (ViewGroup) ((ViewGroup) reg.findViewById(R.id.date_frag)).getChildAt(1);
		assertEquals("12-20 星期日", ((TextView) row.getChildAt(0)).getText().toString());
		TextView slot = (TextView) row.getChildAt(1);
		slot.performClick();
		// Tapping the slot field opens a popup whose content is the slot grid. Position 2 is slot
		// 3, which is flagged taken, so it is disabled.
		GridView grid = (GridView) shadowOf(reg.getApplication()).getLatestPopupWindow().getContentView();
		assertFalse(grid.getAdapter().isEnabled(2));
		// Picking position 1 writes that slot's time into the field.
		grid.performItemClick(null, 1, 1);
		assertEquals("08:30-09:00", slot.getText().toString());
		book(reg);
		Screens.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
		// The booking starts the success screen by an intent, which is opened here. Its text must
		// carry the patient, the booked time and the cost taken from the schedule.
		String text = Screens.text(Screens.<RegSuccessActivity>open(shadowOf(reg).getNextStartedActivity()), R.id.text_content);
		assertTrue(text, text.contains("张三") && text.contains("2026-12-20 08:00-08:30") && text.contains("费用：10.00元"));
	}

	@Test
	public void bookingRefusals() throws Exception {
		// Index 3 is the slot flagged taken; the server is expected to refuse this booking as
		// already booked.
		RegistrationTimeActivity reg = open("S1001", 3);
		// Checked at once without waiting, so this refusal is given before any request is sent.
		reg.findViewById(R.id.btn_ensure_reg).performClick();
		assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
		book(reg);
		Screens.awaitToast("该时段已被预约，请选择其他时段");
		// With the server stopped, the request fails and the failure toast appears. The finally
		// block restarts the server so later tests can still reach it.
		HospitalServer.stop();
		try {
			reg.findViewById(R.id.btn_ensure_reg).performClick();
			Screens.awaitToast("预约失败！");
		} finally {
			HospitalServer.start();
		}
	}

	@Test
	public void addNoticeAndHomeLinks() throws Exception {
		RegistrationTimeActivity reg = open("S1", 1);
		Spinner patients = reg.findViewById(R.id.spinner_choose_patient);
		// The last spinner entry opens AddPatientActivity for a result. Its dropdown view is
		// clicked directly, without showing the spinner's popup.
		int last = patients.getCount() - 1;
		patients.getAdapter().getDropDownView(last, null, patients).performClick();
		IntentForResult add = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(AddPatientActivity.class.getName(), add.intent.getComponent().getClassName());
		PatientData added = new PatientData(new JSONObject("{\"name\":\"赵六\"}"));
		// Returning a patient as the data extra with RESULT_OK puts it at the position the add
		// entry held.
		shadowOf(reg).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("data", added));
		assertEquals("赵六", patients.getItemAtPosition(last).toString());

		// The notice text carries a clickable span. Calling the first span's onClick acts as a tap
		// and opens the registration intro.
		TextView notice = reg.findViewById(R.id.dep_register_need_to_know_detail);
		((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
		assertEquals(HospitalRegisterIntroActivity.class.getName(), Screens.next(reg));
		// title_right leads back to MainActivity.
		reg.findViewById(R.id.title_right).performClick();
		assertEquals(MainActivity.class.getName(), Screens.next(reg));
	}
}
