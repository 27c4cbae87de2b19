// Replacement for xUtils 2 DbUtils (own code written from the callers): stores annotated beans in SQLite through
// android.database. Table = @Table(name), columns = the storable fields of the class and its superclasses
// (@Column(column) or the field name, not @Transient); the integer field "id" is the autoincrement primary key.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

	private static final String ID = "id";
	private static final Map<Class<?>, Map<String, Field>> COLUMNS = new ConcurrentHashMap<Class<?>, Map<String, Field>>();

	private final SQLiteDatabase database;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** 打开(或新建)配置中的库;版本变化时先调用升级监听,再记下新版本 */
	public static DbUtils create(DaoConfig config) {
		// A new instance per call here; xUtils keeps one per database name.
		DbUtils db = new DbUtils(config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null));
		int oldVersion = db.database.getVersion();
		if (oldVersion != config.dbVersion) {
			if (oldVersion != 0) {
				// Called without a null check; xUtils drops the tables when no listener is set.
				config.dbUpgradeListener.onUpgrade(db, oldVersion, config.dbVersion);
			}
			db.database.setVersion(config.dbVersion);
		}
		return db;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public static String tableName(Class<?> entityType) {
		// A class without @Table fails here; xUtils falls back to the class name with dots as
		// underscores.
		return entityType.getAnnotation(Table.class).name();
	}

	private static Map<String, Field> columns(Class<?> entityType) {
		Map<String, Field> map = COLUMNS.get(entityType);
		if (map == null) {
			map = new LinkedHashMap<String, Field>();
			for (Class<?> c = entityType; c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					Column column = f.getAnnotation(Column.class);
					map.put(column != null ? column.column() : f.getName(), f);
				}
			}
			COLUMNS.put(entityType, map);
		}
		return map;
	}

	/**
	 * Types other than these are skipped here; xUtils also stores double, float, short, char,
	 * byte[] and boxed Long and Boolean.
	 */
	private static String sqlType(Class<?> t) {
		if (t == String.class || t.isEnum()) {
			return "TEXT";
		}
		return t == int.class || t == Integer.class || t == long.class || t == boolean.class || t == java.util.Date.class
				? "INTEGER" : null;
	}

	private static Object value(Object entity, Field f) throws DbException {
		try {
			Object v = f.get(entity);
			return v instanceof Enum ? ((Enum<?>) v).name() : v instanceof java.util.Date ? ((java.util.Date) v).getTime() : v;
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static <T> T entity(Class<T> type, Cursor cursor) throws DbException {
		try {
			java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			Map<String, Field> columns = columns(type);
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				Field f = columns.get(cursor.getColumnName(i));
				if (f == null || cursor.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				Object v;
				if (t == int.class || t == Integer.class) {
					v = cursor.getInt(i);
				} else if (t == long.class) {
					v = cursor.getLong(i);
				} else if (t == boolean.class) {
					v = cursor.getInt(i) == 1;
				} else if (t == java.util.Date.class) {
					v = new java.util.Date(cursor.getLong(i));
				} else if (t.isEnum()) {
					v = Enum.valueOf(t.asSubclass(Enum.class), cursor.getString(i));
				} else {
					v = cursor.getString(i);
				}
				f.set(entity, v);
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private void exec(String sql, Object[] args) throws DbException {
		try {
			database.execSQL(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private Cursor query(String sql, String[] args) throws DbException {
		try {
			return database.rawQuery(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** 逐个保存或删除, allowTransaction时在一个事务里 */
	private void each(List<?> entities, boolean delete) throws DbException {
		if (allowTransaction) {
			database.beginTransaction();
		}
		try {
			for (Object entity : entities) {
				if (delete) {
					delete(entity);
				} else {
					insert(entity);
				}
			}
			if (allowTransaction) {
				database.setTransactionSuccessful();
			}
		} finally {
			if (allowTransaction) {
				database.endTransaction();
			}
		}
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName(entityType)});
		try {
			return cursor.moveToNext() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		// No @Table execAfterTableCreated statement is run after creation here, unlike xUtils.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
		for (Map.Entry<String, Field> e : columns(entityType).entrySet()) {
			sql.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()))
					.append(ID.equals(e.getKey()) ? " PRIMARY KEY AUTOINCREMENT," : ",");
		}
		sql.setCharAt(sql.length() - 1, ')');
		exec(sql.toString(), new Object[0]);
	}

	private void insert(Object entity) throws DbException {
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, Field> e : columns(entity.getClass()).entrySet()) {
			// The id column is always left out here; xUtils includes it when the key is not
			// auto-increment.
			if (!ID.equals(e.getKey())) {
				names.append(names.length() == 0 ? "\"" : ",\"").append(e.getKey()).append('"');
				marks.append(marks.length() == 0 ? "?" : ",?");
				args.add(value(entity, e.getValue()));
			}
		}
		exec("INSERT INTO \"" + tableName(entity.getClass()) + "\" (" + names + ") VALUES (" + marks + ")", args.toArray());
	}

	public void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		insert(entity);
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		createTableIfNotExist(entities.get(0).getClass());
		each(entities, false);
	}

	/** 按id更新;给出列名时只更新这些列 */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		Class<?> type = entity.getClass();
		if (!tableIsExist(type)) {
			return;
		}
		List<String> only = Arrays.asList(updateColumnNames);
		StringBuilder sets = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, Field> e : columns(type).entrySet()) {
			if (!ID.equals(e.getKey()) && (only.isEmpty() || only.contains(e.getKey()))) {
				sets.append(sets.length() == 0 ? "\"" : ",\"").append(e.getKey()).append("\"=?");
				args.add(value(entity, e.getValue()));
			}
		}
		args.add(value(entity, columns(type).get(ID)));
		exec("UPDATE \"" + tableName(type) + "\" SET " + sets + " WHERE \"" + ID + "\"=?", args.toArray());
	}

	public void delete(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		if (tableIsExist(type)) {
			exec("DELETE FROM \"" + tableName(type) + "\" WHERE \"" + ID + "\"=?", new Object[]{value(entity, columns(type).get(ID))});
		}
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + tableName(entityType) + "\" WHERE " + whereBuilder, whereBuilder.getArgs());
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities != null) {
			each(entities, true);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + tableName(entityType) + "\"", new Object[0]);
		}
	}

	/** 表不存在时返回null */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return find(selector, "", false);
	}

	/** model: 逐行DbModel, 否则实体 */
	@SuppressWarnings("unchecked")
	private <T> List<T> find(Selector selector, String limit, boolean model) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		if (!tableIsExist(type)) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = query(selector + limit, selector.getArgs());
		try {
			while (cursor.moveToNext()) {
				list.add(model ? (T) new DbModel(cursor) : entity(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = find(selector, " LIMIT 1", false);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** 按selector中select()给出的列或别名逐行返回;表不存在时返回null */
	public List<DbModel> findDbModelAll(Selector selector) throws DbException {
		return find(selector, "", true);
	}

	/** 库的名字、版本与升级监听 */
	public static class DaoConfig {
		final Context context;
		/**
		 * No defaults here; the DaoConfig in xUtils starts with the name xUtils.db and version 1.
		 */
		String dbName;
		int dbVersion;
		DbUpgradeListener dbUpgradeListener;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
			this.dbUpgradeListener = dbUpgradeListener;
		}
	}

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}
}
