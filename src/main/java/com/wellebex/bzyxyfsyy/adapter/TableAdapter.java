package com.wellebex.bzyxyfsyy.adapter;

/**
 * Row -1 is the title row; a highlight of 0 is none.
 */
public interface TableAdapter {

	int getRows();

	int getColumns();

	CharSequence getTitle(int column);

	CharSequence getValue(int row, int column);

	int getRowHighlight(int row);

	int getColumnHighlight(int column);

	boolean isCellEnable(int row, int column);
}
