/*
 * Shows one article: initView inflates the text layout and keeps its title and body views, then
 * fillData requests the article with the passed data as request parameters and fills both views
 * from the answer's title and text. A server refusal shows the server's message; a transport
 * failure shows the generic request_fail text.
 */
package com.wellebex.bzyxyfsyy.activity.media;

import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.utilsplus.CloudUtils;
import com.android.pc.utilsplus.MessageUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.application.UrlConfig;
import com.wellebex.bzyxyfsyy.base.BaseActivity2;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * 文章详情
 */
public class MediaArticleDetail extends BaseActivity2 {

	private TextView mTitleView;
	private TextView mTextView;

	@Override
	protected void initView() {
		// BaseActivity2 calls initView before fillData, so both views exist before the request is
		// even sent.
		addMainView(R.layout.activity_text);
		mTitleView = (TextView) findViewById(R.id.text_title);
		mTextView = (TextView) findViewById(R.id.text_content);
	}

	@Override
	protected void fillData(JSONObject data) {
		String url = UrlConfig.getRequestUrl(mThis, 3089, data);
		CloudUtils.sendGetRequest(url, true, mThis, new JsonResultHandler() {
			@InjectHttpOk
			private void success(ResponseEntity r) {
				// isSuccessResult separates an answer the server refused from a good one; only the
				// latter touches the views.
				if (r.isSuccessResult()) {
					mTitleView.setText(JsonUtils.getStr(r.getResponse(), "title"));
					mTextView.setText(JsonUtils.getStr(r.getResponse(), "text"));
				} else {
					MessageUtils.showMessage(mThis, r.getMessage());
				}
			}

			@InjectHttpErr
			private void fail(ResponseEntity r) {
				MessageUtils.showMessage(mThis, getResources().getString(R.string.request_fail));
			}
		});
	}
}
