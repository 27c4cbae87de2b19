// Replacement for xUtils 2 Selector (own code written from the callers): builds a SELECT on an entity's table, values as ? parameters.
package com.lidroid.xutils.db.sqlite;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;

public class Selector {

	private final Class<?> entityType;
	private String columns = "*";
	private WhereBuilder where;
	private String groupBy;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector select(String... columnExpressions) {
		columns = TextUtils.join(",", columnExpressions);
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		where = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		where.and(columnName, op, value);
		return this;
	}

	public Selector groupBy(String columnName) {
		groupBy = columnName;
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = desc ? columnName + " DESC" : columnName;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * Bind these to the ? marks of toString(); xUtils 2 builds no such array.
	 */
	public String[] getArgs() {
		return where == null ? null : where.getArgs();
	}

	@Override
	public String toString() {
		return "SELECT " + columns + " FROM \"" + DbUtils.tableName(entityType) + "\""
				+ (where == null ? "" : " WHERE " + where)
				+ (groupBy == null ? "" : " GROUP BY " + groupBy)
				+ (orderBy == null ? "" : " ORDER BY " + orderBy);
	}
}
