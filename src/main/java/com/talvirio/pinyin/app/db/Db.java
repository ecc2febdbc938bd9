/*
 * Maps plain entity objects to SQLite rows by reflection and runs every read and write on the
 * writable database that AppDatabase opens. The column set of each class comes from columnFields
 * and is cached, and toValues and fill use it to turn an entity into ContentValues and a cursor
 * row back into an entity. Inserts and updates are built as parameterized statements from the
 * non-null field values. Reads go through query and count, called directly or through a Where.
 * Every operation reaches the database through raw(), so init must have stored the application
 * context first.
 */
package com.talvirio.pinyin.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于反射的简易表访问 + 原始 SQL 通道：表名为类名小写，列为 public 非 static、非 final 字段。
 * <p>
 * 类型→SQLite 映射：int/long/boolean→INTEGER，float/double→REAL，String→TEXT。
 * 带 {@code id} 字段的实体在 {@link #insert(Object)} 后会自动回填自增 id。
 */
public final class Db {

    /**
     * Only static members are used, so no instance is ever created.
     */
    private Db() { }

    // 表名/列反射缓存
    private static final Map<Class<?>, String> TABLE_NAMES = new ConcurrentHashMap<>();
    /**
     * Holds one field array per entity class, filled once by columnFields and shared by toValues
     * and fill, so both see the same columns in the same order.
     */
    private static final Map<Class<?>, Field[]> COLUMN_FIELDS = new ConcurrentHashMap<>();

    /** Application#onCreate 调用一次即可。 */
    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static holder does not
        // keep an Activity alive.
        CtxHolder.context = context.getApplicationContext();
        AppDatabase.get(CtxHolder.context);
    }

    /**
     * Each call asks the open helper for the writable database, and every method below goes
     * through here, so all of them depend on init having set CtxHolder.context.
     */
    private static SupportSQLiteDatabase raw() {
        return AppDatabase.get(CtxHolder.context).getOpenHelper().getWritableDatabase();
    }

    // ---------- 事务 ----------

    /** 在单个 SQLite 事务中执行 body。 */
    public static void runInTransaction(Runnable body) {
        SupportSQLiteDatabase db = raw();
        db.beginTransaction();
        try {
            // If body throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the work back; the exception still reaches the caller.
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------- 表名 ----------

    public static String tableName(Class<?> type) {
        String cached = TABLE_NAMES.get(type);
        if (cached != null) return cached;
        // The table name is the lowercased simple class name, e.g. WordItem gives "worditem",
        // whatever the device language. If two threads race, both compute the same name, so the
        // cache only ever holds one value per class.
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        TABLE_NAMES.put(type, name);
        return name;
    }

    // ---------- 查询入口 ----------

    public static Where where(String sql, Object... args) {
        // The returned Where only holds sql and args as given, and no SQL runs until find or count
        // is called on it.
        return new Where(sql, args);
    }

    /**
     * No WHERE clause is added, so every row of the table is read.
     */
    public static <T> List<T> findAll(Class<T> type) {
        return query(type, null, null);
    }

    public static <T> List<T> findAll(Class<T> type, long... ids) {
        // Passing no ids reads the whole table rather than returning an empty list.
        if (ids == null || ids.length == 0) return query(type, null, null);
        // Builds one placeholder per id so the ids are bound, not pasted into the SQL: ids {3, 7}
        // give "id IN (?,?)" with args [3, 7].
        StringBuilder in = new StringBuilder();
        Object[] args = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) in.append(',');
            in.append('?');
            args[i] = ids[i];
        }
        return query(type, "id IN (" + in + ")", args);
    }

    /**
     * 删除匹配行。第一个参数为 where 子句，其余为其参数；不传则删除全部行。
     */
    public static <T> int deleteAll(Class<T> type, String... sql) {
        // With no arguments the where clause is null, so every row is deleted; the return value is
        // the number of rows removed.
        if (sql == null || sql.length == 0) return raw().delete(tableName(type), null, null);
        String where = sql[0];
        // The arguments after the first become the bind values: deleteAll(Word.class, "word = ?",
        // "hi") deletes with where "word = ?" and args ["hi"].
        String[] rest = new String[sql.length - 1];
        System.arraycopy(sql, 1, rest, 0, rest.length);
        return raw().delete(tableName(type), where, rest);
    }

    /** 删除 id 匹配的行。 */
    public static <T> int delete(Class<T> type, long id) {
        // The id is bound as a string value against the id column.
        return raw().delete(tableName(type), "id = ?", new String[]{String.valueOf(id)});
    }

    // ---------- 实例保存 ----------

    /** 用实体的非空字段（不含 id）更新匹配 whereSql 的行。 */
    static int updateAll(Object entity, String... whereSql) {
        ContentValues cv = toValues(entity);
        // id is dropped so an update never rewrites the key; null fields are already absent from
        // cv and keep their stored values.
        cv.remove("id");
        return updateRows(entity.getClass(), cv, whereSql);
    }

    /** 用实体的非空字段（不含 id）更新指定 id 的行。 */
    static int update(Object entity, long id) {
        ContentValues cv = toValues(entity);
        cv.remove("id");
        return updateRows(entity.getClass(), cv, "id = ?", String.valueOf(id));
    }

    private static int updateRows(Class<?> type, ContentValues cv, String... whereSql) {
        // An entity with no non-null column values has nothing to SET, so 0 is returned without
        // touching the database.
        if (cv.size() == 0) return 0;
        StringBuilder sets = new StringBuilder();
        Object[] args = new Object[cv.size()];
        int i = 0;
        // A single pass fills both the SET list and args, so the i-th ? matches the i-th value
        // whatever order valueSet yields.
        for (java.util.Map.Entry<String, Object> e : cv.valueSet()) {
            if (i > 0) sets.append(", ");
            sets.append('`').append(e.getKey()).append("` = ?");
            args[i++] = e.getValue();
        }
        String where = null;
        // With no whereSql, where stays null and no WHERE is appended, so every row of the table
        // is updated.
        String[] whereArgs = new String[0];
        if (whereSql != null && whereSql.length > 0) {
            where = whereSql[0];
            whereArgs = new String[whereSql.length - 1];
            System.arraycopy(whereSql, 1, whereArgs, 0, whereArgs.length);
        }
        // SET values come first and WHERE values after, matching the order of ? in the final SQL:
        // cv {name, score} with whereSql ["id = ?", "5"] binds [name, score, "5"].
        Object[] fullArgs = new Object[args.length + whereArgs.length];
        System.arraycopy(args, 0, fullArgs, 0, args.length);
        System.arraycopy(whereArgs, 0, fullArgs, args.length, whereArgs.length);
        // Column names are quoted with backticks, but the where text is inserted as given, so its
        // own placeholders must line up with the trailing whereSql values.
        String sql = "UPDATE `" + tableName(type) + "` SET " + sets
                + (where != null && !where.trim().isEmpty() ? " WHERE " + where : "");
        // The statement itself reports the rows it changed, on the connection that ran it.
        SupportSQLiteStatement st = raw().compileStatement(sql);
        try {
            SimpleSQLiteQuery.bind(st, fullArgs);
            return st.executeUpdateDelete();
        } finally {
            // The statement is closed even when binding or execution throws.
            close(st);
        }
    }

    /** 插入实体；若 id<=0 则不写 id 列走自增，并把新 id 回填到 entity.id。返回新 id。 */
    static long insert(Object entity) {
        ContentValues cv = toValues(entity);
        Field idField = idFieldOf(entity.getClass());
        // An id of 0 or less, or a non-numeric id, is left out so SQLite assigns the rowid; a
        // positive id is written as given.
        if (idField != null && readId(idField, entity) <= 0) cv.remove("id");
        // With nothing to insert, -1 is returned, the same value a failed executeInsert gives, so
        // callers test for a value above 0.
        if (cv.size() == 0) return -1;
        StringBuilder names = new StringBuilder();
        StringBuilder ph = new StringBuilder();
        Object[] args = new Object[cv.size()];
        int i = 0;
        for (java.util.Map.Entry<String, Object> e : cv.valueSet()) {
            if (i > 0) { names.append(", "); ph.append(", "); }
            names.append('`').append(e.getKey()).append('`');
            ph.append('?');
            args[i++] = e.getValue();
        }
        SupportSQLiteStatement st = raw().compileStatement("INSERT INTO `" + tableName(entity.getClass()) + "` ("
                + names + ") VALUES (" + ph + ")");
        long rowid;
        try {
            SimpleSQLiteQuery.bind(st, args);
            // The rowid of this INSERT itself, not of whatever another thread inserted meanwhile.
            rowid = st.executeInsert();
        } finally {
            close(st);
        }
        // The new rowid is written back only on success and only when the class has a public id
        // field.
        if (rowid > 0 && idField != null) writeId(idField, entity, rowid);
        return rowid;
    }

    /**
     * An IOException from close is printed and swallowed, so it cannot replace the result or the
     * exception of the statement that used it.
     */
    private static void close(SupportSQLiteStatement st) {
        try {
            st.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private static Field idFieldOf(Class<?> type) {
        // getField sees only public fields, inherited ones included; a class without a public id
        // gets null, and insert then skips all id handling.
        try { return type.getField("id"); } catch (NoSuchFieldException e) { return null; }
    }

    private static long readId(Field f, Object entity) {
        try {
            Object v = f.get(entity);
            // A null or non-numeric id reads as 0, which insert treats as a request for SQLite to
            // assign one.
            return v instanceof Number ? ((Number) v).longValue() : 0;
        } catch (Exception e) { return 0; }
    }

    private static void writeId(Field f, Object entity, long id) {
        try {
            Class<?> t = f.getType();
            // A long rowid is cast down for int fields; ids of any other type are left unchanged.
            if (t == int.class || t == Integer.class) f.set(entity, (int) id);
            else if (t == long.class || t == Long.class) f.set(entity, id);
        } catch (Exception e) { e.printStackTrace(); }
    }

    // ---------- 内部：查询 / 字段反射 ----------

    static <T> List<T> query(Class<T> type, String where, Object[] args) {
        // The table name comes from tableName, and where and args are passed straight through, so
        // a where containing ? needs matching args.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName(type));
        if (where != null && !where.trim().isEmpty()) sql.append(" WHERE ").append(where);
        // A null args array becomes an empty one.
        Cursor c = raw().query(sql.toString(), args == null ? new Object[0] : args);
        List<T> out = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                // Needs a public no-arg constructor. An entity that cannot be made or filled fails
                // the query, instead of returning the rows read so far as if they were all.
                T t = type.newInstance();
                fill(t, c);
                out.add(t);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        } finally {
            // The cursor is closed whether reading finishes or throws.
            c.close();
        }
        return out;
    }

    static <T> int count(Class<T> type, String where, Object[] args) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(tableName(type));
        if (where != null && !where.trim().isEmpty()) sql.append(" WHERE ").append(where);
        Cursor c = raw().query(sql.toString(), args == null ? new Object[0] : args);
        try {
            // COUNT(*) yields a single row; 0 is returned only if the cursor has no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Null fields are skipped, booleans are stored as 1 or 0, and column fields of any other type
     * are skipped too; a field that cannot be read is printed and left out.
     */
    private static ContentValues toValues(Object entity) {
        ContentValues cv = new ContentValues();
        for (Field f : columnFields(entity.getClass())) {
            try {
                Object v = f.get(entity);
                if (v == null) continue;
                if (v instanceof String) cv.put(f.getName(), (String) v);
                else if (v instanceof Integer) cv.put(f.getName(), (Integer) v);
                else if (v instanceof Long) cv.put(f.getName(), (Long) v);
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Float) cv.put(f.getName(), (Float) v);
                else if (v instanceof Double) cv.put(f.getName(), (Double) v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cv;
    }

    /**
     * Fields whose name has no matching cursor column keep their constructed value, and booleans
     * read as true for any non-zero integer.
     */
    private static void fill(Object entity, Cursor c) {
        for (Field f : columnFields(entity.getClass())) {
            int col = c.getColumnIndex(f.getName());
            if (col < 0) continue;
            try {
                Class<?> t = f.getType();
                if (t == String.class) f.set(entity, c.getString(col));
                else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(col));
                else if (t == long.class || t == Long.class) f.set(entity, c.getLong(col));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(col) != 0);
                else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(col));
                else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(col));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getFields lists public fields, inherited ones included. If two threads race here, both build
     * the same array and either may end up cached.
     */
    static Field[] columnFields(Class<?> type) {
        Field[] cached = COLUMN_FIELDS.get(type);
        if (cached != null) return cached;
        List<Field> out = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (isColumn(f)) out.add(f);
        }
        Field[] arr = out.toArray(new Field[0]);
        COLUMN_FIELDS.put(type, arr);
        return arr;
    }

    private static boolean isColumn(Field f) {
        int mod = f.getModifiers();
        // Static or final fields are never columns.
        if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) return false;
        Class<?> t = f.getType();
        // Accepts the listed scalar types and also any other type that is neither a Collection nor
        // an array; toValues and fill ignore such other types.
        return t == String.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class
                || t == float.class || t == Float.class
                || t == double.class || t == Double.class
                || !(Collection.class.isAssignableFrom(t)) && !t.isArray();
    }

    // ---------- Where ----------

    public static final class Where {
        /**
         * Raw where text, used as is by query and count.
         */
        private final String sql;
        private final Object[] args;

        Where(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }

        /**
         * Applies the same where text and args to the table that type maps to.
         */
        public <T> List<T> find(Class<T> type) {
            return query(type, sql, args);
        }

        public <T> int count(Class<T> type) {
            return Db.count(type, sql, args);
        }
    }

    /**
     * Holds the application context that init sets and raw() reads.
     */
    static final class CtxHolder {
        static Context context;
    }
}
