/*
 * Base for the app's screens: onCreate sets the shared frame, labels and wires the title bar from
 * intent extras, runs Ioc injection, wraps the data extra as JSON and only then calls
 * renderContentView. makeStyle builds the extras this onCreate reads on the opened screen.
 */
package com.wellebex.bzyxyfsyy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pc.ioc.app.Ioc;
import com.wellebex.bzyxyfsyy.R;
import com.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * Title bar (left: back, right: clickRightButton) over layout_main; the data handed on is under "data".
 */
public abstract class HsBaseActivity extends Activity {

	/**
	 * Lets anonymous handler classes pass the activity as a context without qualifying this.
	 */
	protected HsBaseActivity mThis = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		final Intent intent = getIntent();
		View.OnClickListener title = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button closes the screen only when leftType is back; any other leftType
				// makes it do nothing.
				if (v.getId() == R.id.title_right) {
					clickRightButton(v);
				} else if ("back".equals(intent.getStringExtra("leftType"))) {
					finish();
				}
			}
		};
		TextView left = (TextView) findViewById(R.id.title_left), right = (TextView) findViewById(R.id.title_right);
		left.setText(intent.getStringExtra("leftText"));
		left.setOnClickListener(title);
		right.setText(intent.getStringExtra("rightText"));
		right.setOnClickListener(title);
		((TextView) findViewById(R.id.title_text)).setText(intent.hasExtra("title") ? intent.getStringExtra("title") : getTitle());

		// Injection runs before renderContentView, so subclasses may use injected fields there.
		JSONObject json = new JSONObject();
		try {
			Ioc.getIoc().inject(this);
			String data = intent.getStringExtra("data");
			// A data extra that isn't valid JSON aborts onCreate with a RuntimeException; with no
			// extra, putting null removes the key, so parseToData later gives null.
			JsonUtils.put(json, "data", data == null ? null : new JSONObject(data));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		renderContentView(savedInstanceState, json);
	}

	public abstract void renderContentView(Bundle savedInstanceState, JSONObject json);

	protected void clickRightButton(View v) {
	}

	protected void addMainView(int layout) {
		getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.layout_main));
	}

	public Intent makeStyle(Class<?> cls, int moduleType, String title, String leftType, String leftText, String rightType,
			String rightText) {
		return new Intent(this, cls).putExtra("moduleType", moduleType).putExtra("title", title)
				.putExtra("leftType", leftType).putExtra("leftText", leftText).putExtra("rightType", rightType)
				.putExtra("rightText", rightText);
	}

	/**
	 * data is a JSON string such as {"freeType":2}, parsed by the opened screen's onCreate.
	 */
	public void openActivity(Intent style, String data) {
		startActivity(style.putExtra("data", data));
	}

	public void openActivityForResult(int requestCode, Intent style, String data) {
		startActivityForResult(style.putExtra("data", data), requestCode);
	}
}
