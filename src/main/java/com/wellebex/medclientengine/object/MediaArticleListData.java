/*
 * Article list entry with id, title and image URL; parseMediaArticleListData turns the items array
 * of an answer into a list of them.
 */
package com.wellebex.medclientengine.object;

import com.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaArticleListData {
	private String id;
	private String title;
	private String imageUrl;

	public static List<MediaArticleListData> parseMediaArticleListData(JSONObject json) {
		List<MediaArticleListData> list = new ArrayList<MediaArticleListData>();
		JSONArray items = JsonUtils.getJsonArray(json, "items");
		// A missing items array gives an empty list; an element that isn't an object gives an
		// entry whose fields are all null, since JsonUtils accepts a null object.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			MediaArticleListData data = new MediaArticleListData();
			data.id = JsonUtils.getStr(item, "id");
			data.title = JsonUtils.getStr(item, "title");
			data.imageUrl = JsonUtils.getStr(item, "image");
			list.add(data);
		}
		return list;
	}

	public String getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
