package com.lormetec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lormetec.constant.CompilationInfo;
import com.lormetec.constant.ImageInfo;
import com.lormetec.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the maker's database (see ExpressionTab for the tables). */
public class MytabOperate {
    /** Name of the compilation of pictures the user sent. */
    public static final String EXPRESSION_SENT_BY_ME = "我发过的";
    static final int PAGE_SIZE = 30;
    static final String TAG = "MytabOperate";

    private static MytabOperate instance;
    private final ExpressionTab helper;

    private MytabOperate(Context context) {
        helper = ExpressionTab.getExpressionTabInstance(context);
    }

    public static synchronized MytabOperate getMytabOperateSingleInstance(Context context) {
        if (instance == null) {
            instance = new MytabOperate(context);
        }
        return instance;
    }

    public static synchronized void closeDatabase() {
        if (instance != null) {
            instance.helper.close();
        }
    }

    /** How many pictures a compilation takes: the favourites 300, the others 100. */
    public static int getLimit(int compilationId) {
        return compilationId == 1 ? 300 : 100;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static ContentValues pictureValues(ImageInfo info) {
        ContentValues v = new ContentValues();
        v.put("url", info.getYuntuUrl());
        v.put("image_id", info.getImageId());
        v.put("image_source", info.getImageSource());
        v.put("format", info.getFormat());
        v.put("classify_id", info.getClassifyId());
        v.put("classify_name", info.getClassifyName());
        v.put("first_classify_id", info.getFirstClassifyId());
        v.put("source_domain", info.getSourceDomain());
        v.put("author", info.getAuthor());
        v.put("nickname", info.getNickName());
        v.put("is_text", info.isTextExpression() ? 1 : 0);
        v.put("time", System.currentTimeMillis());
        return v;
    }

    private static List<ImageInfo> readPictures(Cursor c, String albumName) {
        List<ImageInfo> list = new ArrayList<ImageInfo>();
        try {
            while (c.moveToNext()) {
                ImageInfo info = new ImageInfo(c.getString(c.getColumnIndexOrThrow("url")),
                        c.getInt(c.getColumnIndexOrThrow("image_source")));
                info.setImageId(c.getString(c.getColumnIndexOrThrow("image_id")));
                info.setFormat(c.getString(c.getColumnIndexOrThrow("format")));
                info.setClassifyId(c.getString(c.getColumnIndexOrThrow("classify_id")));
                info.setClassifyName(albumName);
                info.setFirstClassifyId(c.getString(c.getColumnIndexOrThrow("first_classify_id")));
                info.setSourceDomain(c.getString(c.getColumnIndexOrThrow("source_domain")));
                info.setAuthor(c.getString(c.getColumnIndexOrThrow("author")));
                info.setNickName(c.getString(c.getColumnIndexOrThrow("nickname")));
                info.setTextExpression(c.getInt(c.getColumnIndexOrThrow("is_text")) == 1);
                info.setDate(c.getLong(c.getColumnIndexOrThrow("time")));
                info.setPicPosition(list.size());
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** A sent picture goes to the top of the recently used list. */
    public synchronized void insertLeastImage(ImageInfo info) {
        db().insertWithOnConflict("least_use_expression", null, pictureValues(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** One page (0-based) of least_use_expression or collect_expression, newest first. */
    public synchronized List<ImageInfo> getLeastExpression(String table, int page, String albumName) {
        if (!"least_use_expression".equals(table) && !"collect_expression".equals(table)) {
            return null;
        }
        return readPictures(db().rawQuery("SELECT * FROM " + table + " ORDER BY time DESC, rowid DESC LIMIT ? OFFSET ?",
                new String[] {String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE)}), albumName);
    }

    public synchronized int getCount(String table) {
        if (!"least_use_expression".equals(table) && !"collect_expression".equals(table)) {
            return 0;
        }
        return count("SELECT COUNT(*) FROM " + table, null);
    }

    private int count(String sql, String[] args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized boolean isSave(String table, String url) {
        if (!"least_use_expression".equals(table) && !"collect_expression".equals(table)) {
            return false;
        }
        return count("SELECT COUNT(*) FROM " + table + " WHERE url = ?", new String[] {url}) > 0;
    }

    /** Removes a picture from the favourites. */
    public synchronized void deleteCollectInfo(String url) {
        db().delete("compilation_relation", "compilation_id = 1 AND url = ?", new String[] {url});
    }

    /** How many of the user's own photos are stored. */
    public synchronized int getLocalSavedCount() {
        return count("SELECT COUNT(*) FROM compilation_relation WHERE image_source = 4", null);
    }

    /** One page (0-based) of compilations, the favourites first, each with its count and first pictures. */
    public synchronized List<CompilationInfo> getCompilationInfo(int page) {
        List<CompilationInfo> list = new ArrayList<CompilationInfo>();
        Cursor c = db().rawQuery("SELECT id, name FROM compilation ORDER BY id LIMIT ? OFFSET ?",
                new String[] {String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE)});
        try {
            while (c.moveToNext()) {
                list.add(new CompilationInfo(c.getInt(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        for (CompilationInfo info : list) {
            info.setImageNum(getCompilationCountById(info.getId()));
            Cursor p = db().rawQuery("SELECT url FROM compilation_relation WHERE compilation_id = ? ORDER BY time DESC, rowid DESC LIMIT 4",
                    new String[] {String.valueOf(info.getId())});
            try {
                while (p.moveToNext()) {
                    info.getPreviewUrls().add(p.getString(0));
                }
            } finally {
                p.close();
            }
        }
        return list;
    }

    /** 0 when the name is free, 1 when a compilation has it, -1 on error. */
    public synchronized int getCompilation(String name) {
        try {
            return count("SELECT COUNT(*) FROM compilation WHERE name = ?", new String[] {name}) > 0 ? 1 : 0;
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
            return -1;
        }
    }

    /** The new compilation's id, -1 on error (such as a name already taken). */
    public synchronized int insertCompilation(String name) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("time", System.currentTimeMillis());
        return (int) db().insert("compilation", null, v);
    }

    /** Deletes a compilation and its pictures (the favourites stay). */
    public synchronized void deleteCompilationRelation(String id) {
        if ("1".equals(id)) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("compilation_relation", "compilation_id = ?", new String[] {id});
            db.delete("compilation", "id = ?", new String[] {id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 1 inserted, 0 already in the compilation, -1 when it is full or on error. */
    public synchronized int insertCompilationRelation(ImageInfo info, int compilationId, Context context) {
        if (info == null || info.getYuntuUrl() == null) {
            return -1;
        }
        if (selectRelation(compilationId, info.getYuntuUrl()) == 1) {
            return 0;
        }
        if (isFull(compilationId)) {
            return -1;
        }
        ContentValues v = pictureValues(info);
        v.put("compilation_id", compilationId);
        return db().insert("compilation_relation", null, v) == -1 ? -1 : 1;
    }

    /** 1 when the picture is in the compilation, else 0. */
    public synchronized int selectRelation(int compilationId, String url) {
        return count("SELECT COUNT(*) FROM compilation_relation WHERE compilation_id = ? AND url = ?",
                new String[] {String.valueOf(compilationId), url}) > 0 ? 1 : 0;
    }

    /** 1 when the picture was removed from the compilation, else 0. */
    public synchronized int deleteImageUrlByCompilation(String compilationId, String url) {
        return db().delete("compilation_relation", "compilation_id = ? AND url = ?", new String[] {compilationId, url}) > 0 ? 1 : 0;
    }

    public synchronized boolean isFull(int compilationId) {
        return getCompilationCountById(compilationId) >= getLimit(compilationId);
    }

    public synchronized int getCompilationCountById(int compilationId) {
        return count("SELECT COUNT(*) FROM compilation_relation WHERE compilation_id = ?", new String[] {String.valueOf(compilationId)});
    }

    /** One page (0-based) of a compilation's pictures, newest first. */
    public synchronized List<ImageInfo> getExpressionByCompilationId(int compilationId, int page, String name) {
        return readPictures(db().rawQuery("SELECT * FROM compilation_relation WHERE compilation_id = ? ORDER BY time DESC, rowid DESC LIMIT ? OFFSET ?",
                new String[] {String.valueOf(compilationId), String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE)}), name);
    }
}
