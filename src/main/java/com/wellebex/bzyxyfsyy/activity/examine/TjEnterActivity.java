/*
 * Shows a grid of article entries fetched from the server and opens the detail page of the one
 * tapped. fillData starts requestList. The request's success handler parses the response into
 * MediaArticleListData items and hands them to loadGridView, which builds both the adapter and the
 * click listener over that one list. mGridView is set in initView and used by loadGridView, so the
 * grid must be found before a list arrives.
 */
package com.wellebex.bzyxyfsyy.activity.examine;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.utilsplus.CloudUtils;
import com.android.pc.utilsplus.MessageUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.activity.media.MediaArticleDetail;
import com.wellebex.bzyxyfsyy.adapter.GridAdapter;
import com.wellebex.bzyxyfsyy.application.UrlConfig;
import com.wellebex.bzyxyfsyy.base.BaseActivity2;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.MediaArticleListData;
import com.medutilities.ImageUtils;
import com.medutilities.PixValue;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检入口
 */
public class TjEnterActivity extends BaseActivity2 {

	private GridView mGridView;

	/**
	 * The data argument is not read here; the grid's content always comes from the separate list
	 * request.
	 */
	@Override
	protected void fillData(JSONObject data) {
		requestList();
	}

	/**
	 * The same list backs the adapter and the click listener, so a tapped position maps straight
	 * to the item shown in that cell.
	 */
	private void loadGridView(final List<MediaArticleListData> data) {
		mGridView.setAdapter(new GridAdapter(mGridView, data) {
			@Override
			@SuppressLint("NewApi")
			protected View getTypedView(int position, int type, ViewGroup parent) {
				LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item, parent, false);
				v.setBackgroundResource(R.drawable.selector_module_bg_right);
				v.setGravity(Gravity.CENTER);

				// 每格高度取屏幕宽度除以列数，使格子为正方形
				ViewGroup.LayoutParams lp = v.getLayoutParams();
				lp.height = PixValue.m.widthPixels / mGridView.getNumColumns();

				return v;
			}

			@Override
			protected void getTypedViewValue(ViewGroup parent, View typedView, int position, int type) {
				LinearLayout v = (LinearLayout) typedView;
				ImageView getImage = (ImageView) v.findViewById(R.id.knowledge_image);
				TextView getText = (TextView) v.findViewById(R.id.knowledge_textview);
				MediaArticleListData mediaArticleListData = (MediaArticleListData) getItem(position);

				// A null item hides both the image and the title in its cell. An item with a null
				// image URL keeps its title but skips image loading.
				if(mediaArticleListData!=null){
					if(mediaArticleListData.getImageUrl()!=null){
						ImageUtils.loadImage(TjEnterActivity.this, mediaArticleListData.getImageUrl(), 0, getImage);
					}
					getText.setText(mediaArticleListData.getTitle());
				}else{
					getImage.setVisibility(View.GONE);
					getText.setVisibility(View.GONE);
				}
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The JSON passed on holds only news_id, taken from the item's ID. The detail page
				// receives it as its string argument.
				MediaArticleListData mediaArticleListData = data.get(position);

				JSONObject json = new JSONObject();
				try {
					json.put("news_id", mediaArticleListData.getID());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The detail page reuses this screen's module type and title, with a back button
				// labelled 返回.
				openActivity(makeStyle(MediaArticleDetail.class, mModuleType, mTitle, "back", "返回", null, null), json.toString());
			}
		});
	}

	@Override
	protected void initView() {
		// 添加自定义视图
		addMainView(R.layout.activity_knowledge_main);
		mGridView = (GridView) findViewById(R.id.knowledge_grid);
	}

	private void requestList() {
		try {
			// Request code 3088 with empty parameters selects the list; UrlConfig builds the full
			// URL from them.
			String url = UrlConfig.getRequestUrl(mThis, 3088, new JSONObject());
			CloudUtils.sendGetRequest(url, true, mThis, new JsonResultHandler() {
				@InjectHttpOk
				private void success(ResponseEntity r) {
					System.out.println(r);
					// A response that arrives but reports failure shows the server's own message.
					// A transport error goes to fail instead and shows the generic request_fail
					// string.
					if (r.isSuccessResult()) {
						JSONObject json = r.getResponse();
						List<MediaArticleListData> list = MediaArticleListData.parseMediaArticleListData(json);
						loadGridView(list);
					} else {
						MessageUtils.showMessage(mThis, r.getMessage());
					}
				}

				@InjectHttpErr
				private void fail(ResponseEntity r) {
					MessageUtils.showMessage(mThis, getResources().getString(R.string.request_fail));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
