/*
 * Builds a stretched TableLayout from a TableAdapter: setAdapter recreates a title row plus one
 * row of centered TextViews per adapter row, colors and wires each cell, then fills every column
 * through invalidate. onCreateView must have run first, as setAdapter writes into the layout made
 * there.
 */
package com.wellebex.bzyxyfsyy.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.bzyxyfsyy.adapter.TableAdapter;

public class TableFragment extends Fragment {

	public interface OnCellClickListener {
		void onCellClick(View v, int row, int column);
	}

	private TableLayout mLayout;
	private TableAdapter mAdapter;
	private OnCellClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayout = new TableLayout(getActivity());
		mLayout.setStretchAllColumns(true);
		return mLayout;
	}

	public void setAdapter(TableAdapter adapter) {
		mAdapter = adapter;
		mLayout.removeAllViews();
		// Row -1 becomes layout child 0, so adapter row r sits at child r + 1, the offset
		// invalidate relies on.
		for (int row = -1; row < adapter.getRows(); row++) {
			TableRow tableRow = new TableRow(getActivity());
			for (int column = 0; column < adapter.getColumns(); column++) {
				TextView cell = new TextView(getActivity());
				cell.setGravity(Gravity.CENTER);
				int color = adapter.getRowHighlight(row);
				// A nonzero row color takes precedence; the column color applies only when the row
				// gives 0.
				cell.setBackgroundColor(color != 0 ? color : adapter.getColumnHighlight(column));
				// Title cells never take clicks; the listener is read at click time, so one set
				// after setAdapter still receives them.
				if (row >= 0 && adapter.isCellEnable(row, column)) {
					final int r = row, c = column;
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onCellClick(v, r, c);
							}
						}
					});
				}
				tableRow.addView(cell);
			}
			mLayout.addView(tableRow);
		}
		for (int column = 0; column < adapter.getColumns(); column++) {
			invalidate(column);
		}
	}

	public void setOnCellClickListener(OnCellClickListener listener) {
		mListener = listener;
	}

	public void invalidate(int column) {
		// Rewrites the title and every value of one column, leaving colors and listeners as they
		// were.
		for (int row = -1; row < mAdapter.getRows(); row++) {
			TextView cell = (TextView) ((TableRow) mLayout.getChildAt(row + 1)).getChildAt(column);
			cell.setText(row < 0 ? mAdapter.getTitle(column) : mAdapter.getValue(row, column));
		}
	}
}
