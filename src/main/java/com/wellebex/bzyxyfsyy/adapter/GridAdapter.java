package com.wellebex.bzyxyfsyy.adapter;

import android.widget.GridView;

import com.wellebex.bzyxyfsyy.util.TypedAdapter;

import java.util.List;

/**
 * Pads the last row of the grid with cells that have no item and can't be tapped.
 */
public abstract class GridAdapter<T> extends TypedAdapter<T> {
	private GridView mGridView;

	public GridAdapter(GridView gridView, List<T> data) {
		super(data);
		mGridView = gridView;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		int columns = mGridView.getNumColumns();
		return columns > 0 && count % columns != 0 ? count + columns - count % columns : count;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position) != null;
	}

	@Override
	protected int getType(int position) {
		return 0;
	}

	@Override
	protected int getTypeCount() {
		return 1;
	}
}
