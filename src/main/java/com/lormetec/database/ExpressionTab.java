package com.lormetec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lormetec.expression.R;

/**
 * The maker's database: recently sent pictures, compilations (id 1 is the default one, the
 * favourites) and the pictures of each compilation; collect_expression is the favourites' view.
 */
public class ExpressionTab extends SQLiteOpenHelper {
    static final String DB_NAME = "lormetec_expression.db";
    static final String PICTURE_COLUMNS = "url TEXT NOT NULL, image_id TEXT, image_source INTEGER, format TEXT, "
            + "classify_id TEXT, classify_name TEXT, first_classify_id TEXT, source_domain TEXT, author TEXT, "
            + "nickname TEXT, is_text INTEGER, time INTEGER";

    private static ExpressionTab instance;
    private final Context context;

    private ExpressionTab(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static synchronized ExpressionTab getExpressionTabInstance(Context context) {
        if (instance == null) {
            instance = new ExpressionTab(context.getApplicationContext());
        }
        return instance;
    }

    /** Opens the database, creating its tables on first use. */
    public void createTable() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE least_use_expression (" + PICTURE_COLUMNS + ", UNIQUE(url))");
        db.execSQL("CREATE TABLE compilation (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, time INTEGER)");
        db.execSQL("CREATE TABLE compilation_relation (compilation_id INTEGER NOT NULL, " + PICTURE_COLUMNS
                + ", UNIQUE(compilation_id, url))");
        db.execSQL("CREATE VIEW collect_expression AS SELECT * FROM compilation_relation WHERE compilation_id = 1");
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("name", context.getString(R.string.tgl_default_collection_name));
        values.put("time", System.currentTimeMillis());
        db.insert("compilation", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
