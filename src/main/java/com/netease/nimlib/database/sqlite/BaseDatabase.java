/*
 * Declares the abstract database operations that concrete databases implement, and adds a static
 * helper that builds a file path under the application's data directory. The abstract methods
 * cover opening with a schema list and version, plain and argument-bound SQL, insert, replace and
 * delete, transactions, queries and close.
 */
package com.netease.nimlib.database.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.netease.nimlib.database.SqlDatabase;
import com.netease.nimlib.log.config.LogSwitch;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public abstract class BaseDatabase implements SqlDatabase {
    public abstract boolean openDatabase(Context context, String path, String password, Schema[] schemas, int version);
    public abstract boolean isOpen();
    public abstract void execSql(String sql);
    public abstract void execSqlWithArgs(String sql, Object[] bindArgs);
    public abstract long insert(String table, String nullColumnHack, ContentValues values);
    public abstract long replace(String table, String nullColumnHack, ContentValues values);
    public abstract long insertOrReplace(String table, String nullColumnHack, ContentValues values);
    public abstract int delete(String table, String whereClause);
    public abstract int deleteWithArgs(String table, String whereClause, String[] whereArgs);
    public abstract void beginTransaction();
    public abstract void setTransactionSuccessful();
    public abstract void endTransaction();
    public abstract Cursor query(String sql);
    public abstract Cursor rawQuery(String sql, String[] selectionArgs);
    public abstract void close();

    /**
     * Builds dataDir + "/" + file, so file "a/b.db" gives dataDir/a/b.db. When that file does not
     * exist yet, the missing parent directories are created so the database can be created there.
     * The result of mkdirs is not checked, so the path is returned either way.
     */
    public static String getDatabasePath(Context context, String file) {
        String path = context.getApplicationInfo().dataDir + "/" + file;
        File database = new File(path);
        if (!database.exists()) {
            database.getParentFile().mkdirs();
        }
        // The path is logged only while the log switch is on.
        if (LogSwitch.isEnabled()) {
            Log.i("db", "ready to open db, path=" + path);
        }
        return path;
    }
}
