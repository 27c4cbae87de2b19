// Replacement for xUtils 2 DbModel (own code written from the callers): one row of a free-form query, read by column name or alias.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.util.HashMap;

public class DbModel {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	public String getString(String columnName) {
		return values.get(columnName);
	}

	public int getInt(String columnName) {
		return Integer.valueOf(values.get(columnName));
	}
}
