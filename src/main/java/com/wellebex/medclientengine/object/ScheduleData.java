/*
 * One schedule read from the schedule object of an answer: id, date, day, cost and a list of Index
 * slots, each with a number, a time and whether it is taken.
 */
package com.wellebex.medclientengine.object;

import com.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleData {
	private String id;
	private String date;
	private String day;
	private String cost;
	/**
	 * Starts empty, so getIndexes never returns null; callers get the live list itself.
	 */
	private List<Index> indexes = new ArrayList<Index>();

	public static class Index {
		public String time;
		public boolean hasTaken;
		private int index;

		public String getTime() {
			return time;
		}

		public int getIndex() {
			return index;
		}
	}

	public static ScheduleData parseScheduleData(JSONObject json) {
		JSONObject schedule = JsonUtils.getJson(json, "schedule");
		ScheduleData data = new ScheduleData();
		data.id = JsonUtils.getStr(schedule, "id");
		data.date = JsonUtils.getStr(schedule, "date");
		data.day = JsonUtils.getStr(schedule, "day");
		data.cost = JsonUtils.getStr(schedule, "cost");
		JSONArray indexes = JsonUtils.getJsonArray(schedule, "indexes");
		// A missing indexes array leaves the list empty.
		for (int i = 0; indexes != null && i < indexes.length(); i++) {
			JSONObject item = indexes.optJSONObject(i);
			Index index = new Index();
			index.index = JsonUtils.getInt(item, "index");
			index.time = JsonUtils.getStr(item, "time");
			// optBoolean gives false when taken is absent, so such a slot counts as free.
			index.hasTaken = item.optBoolean("taken");
			data.indexes.add(index);
		}
		return data;
	}

	public String getID() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getCost() {
		return cost;
	}

	public List<Index> getIndexes() {
		return indexes;
	}
}
