// Replacement for xUtils 2 WhereBuilder (own code written from the callers): a WHERE clause with ? parameters.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		sql.append(columnName).append(' ');
		if (value == null) {
			sql.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
		} else if ("in".equals(op)) {
			// in: 数组, 每个值一个?
			sql.append("in (");
			for (int i = 0; i < Array.getLength(value); i++) {
				sql.append(i == 0 ? "?" : ",?");
				args.add(arg(Array.get(value, i)));
			}
			sql.append(')');
		} else {
			// Values go out as ? parameters read back by getArgs; xUtils 2 writes them into the
			// SQL text as literals.
			sql.append(op).append(" ?");
			args.add(arg(value));
		}
		return this;
	}

	// 布尔值按0/1存储
	private static String arg(Object value) {
		return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}

	@Override
	public String toString() {
		return sql.toString();
	}
}
