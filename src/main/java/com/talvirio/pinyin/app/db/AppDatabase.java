/*
 * Opens one SQLite file named pinyin.db through the framework open helper. When the file is first
 * created, it runs one CREATE TABLE statement for each class in ENTITIES, each built by createSql
 * from that class's column fields. Callers get the one shared instance from get and work through
 * getOpenHelper. The helper is only configured here, so the file is opened or created when
 * something first asks the helper for a database.
 */
package com.talvirio.pinyin.app.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.talvirio.pinyin.ArticleData;
import com.talvirio.pinyin.app.FavoriteData;
import com.talvirio.pinyin.app.FavoriteGroupData;
import com.talvirio.pinyin.app.IndexData;
import com.talvirio.pinyin.app.RecordData;
import com.talvirio.pinyin.app.TypingData;
import com.talvirio.pinyin.englishPractice.EnglishCustomData;
import com.talvirio.pinyin.englishPractice.EnglishDataRecord;
import com.talvirio.pinyin.englishPractice.EnglishHistoryRecord;
import com.talvirio.pinyin.englishPractice.EnglishNewWordData;
import com.talvirio.pinyin.pinyinBasics.IdiomHistoryData;
import com.talvirio.pinyin.pinyinBasics.PhraseHistoryData;

import java.lang.reflect.Field;

/**
 * 数据库：一个 SQLite 文件，首次打开时按 {@link Db} 的规则为每个实体建表
 * （表名为类名小写，列为 public 非 static、非 final 字段，id 自增主键）。
 */
public final class AppDatabase {

    /**
     * Each class listed here gets its own table when the file is created; a class left out of this
     * list has no table.
     */
    private static final Class<?>[] ENTITIES = {
            IndexData.class, TypingData.class, RecordData.class, FavoriteData.class,
            FavoriteGroupData.class, ArticleData.class, EnglishCustomData.class,
            EnglishDataRecord.class, EnglishHistoryRecord.class, EnglishNewWordData.class,
            IdiomHistoryData.class, PhraseHistoryData.class};

    private static AppDatabase instance;
    private final SupportSQLiteOpenHelper openHelper;

    private AppDatabase(Context context) {
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration
                .builder(context)
                .name("pinyin.db")
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    // Runs only when the file does not yet exist, at schema version 1. IF NOT
                    // EXISTS in each statement keeps an already present table from causing a
                    // failure.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        for (Class<?> type : ENTITIES) db.execSQL(createSql(type));
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build();
        openHelper = new FrameworkSQLiteOpenHelperFactory().create(config);
    }

    public static synchronized AppDatabase get(Context context) {
        // The application context is stored, so the singleton does not keep the calling activity
        // alive. A context passed on any later call is ignored.
        if (instance == null) instance = new AppDatabase(context.getApplicationContext());
        return instance;
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Example: a class with fields id, String name, int count and float score gives CREATE TABLE
     * IF NOT EXISTS `x` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `count` INTEGER,
     * `score` REAL), where x comes from Db.tableName.
     */
    static String createSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `")
                .append(Db.tableName(type)).append("` (`id` INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : Db.columnFields(type)) {
            // id is already declared as the autoincrement primary key, so a field with that name
            // is skipped rather than added as a second id column.
            if (f.getName().equals("id")) continue;
            Class<?> t = f.getType();
            // Only String maps to TEXT, and only float or double (primitive or boxed) map to REAL.
            // Every other type, including boolean, long and any other object type, becomes
            // INTEGER.
            String kind = t == String.class ? "TEXT"
                    : t == float.class || t == Float.class || t == double.class || t == Double.class
                    ? "REAL" : "INTEGER";
            sql.append(", `").append(f.getName()).append("` ").append(kind);
        }
        return sql.append(')').toString();
    }
}
