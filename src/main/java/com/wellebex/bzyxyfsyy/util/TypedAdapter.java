/*
 * Base list adapter over a List that may be null, counted as empty: getView asks the subclass for
 * the row type, then a fresh view of that type, then fills it, in that order.
 */
package com.wellebex.bzyxyfsyy.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * getItem is null past the list; views are not reused, as filling one may hide its children.
 */
public abstract class TypedAdapter<T> extends BaseAdapter {
	private List<T> mData;

	public TypedAdapter(List<T> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an id follows the row, not the item, when the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return getType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Every value getType returns has to lie below this count, as ListView requires of view
		// types.
		return getTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getType(position);
		View view = getTypedView(position, type, parent);
		getTypedViewValue(parent, view, position, type);
		return view;
	}

	protected abstract int getType(int position);

	protected abstract int getTypeCount();

	protected abstract View getTypedView(int position, int type, ViewGroup parent);

	protected abstract void getTypedViewValue(ViewGroup parent, View typedView, int position, int type);
}
