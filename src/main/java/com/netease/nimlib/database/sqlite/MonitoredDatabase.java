/*
 * Wraps another BaseDatabase and forwards each call to it, timing the data-access calls with
 * DbTraceManager traces keyed by the database path. openDatabase should run first, because it
 * records the path and whether the wrapped instance is an EncryptedDatabase, and every later trace
 * reuses both fields. When MsgDBHelper.abTestSelected is set, null entries in the argument arrays
 * of execSqlWithArgs, deleteWithArgs and rawQuery are mapped to empty strings before forwarding.
 * Transaction, close, isOpen and readiness calls pass straight through without tracing.
 */
package com.netease.nimlib.database.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.netease.nimlib.database.encrypt.EncryptedDatabase;
import com.netease.nimlib.tracing.DbTraceManager;
import com.netease.nimlib.tracing.model.DbTrace;
import com.netease.nimlib.toolkit.ArrayUtils;
import com.netease.nimlib.session.MsgDBHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 对 SqlDatabase 进行包装，为其添加额外的一层，自动化执行API性能监控流程
 */
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class MonitoredDatabase extends BaseDatabase {

    /**
     * The wrapped database, which performs the actual work for every call.
     */
    private final BaseDatabase delegate;
    private final String tag;
    /**
     * Records which constructor ran, so a wrapper built with a null tag still counts as tagged.
     */
    private final boolean hasTag;

    /**
     * Passed to every beginTrace; it stays null until openDatabase runs.
     */
    private String dbPath;
    /**
     * True when the delegate is an EncryptedDatabase; passed to each endTrace.
     */
    private boolean encrypted;

    protected MonitoredDatabase(BaseDatabase delegate) {
        this.delegate = delegate;
        this.tag = null;
        this.hasTag = false;
    }

    protected MonitoredDatabase(BaseDatabase delegate, String tag) {
        this.delegate = delegate;
        this.tag = tag;
        this.hasTag = true;
    }

    @Override
    public boolean openDatabase(Context context, String path, String passwd, Schema[] schemas, int version) {
        // Both fields are set before the trace begins, because this trace and every later one
        // reads them.
        this.dbPath = path;
        this.encrypted = delegate instanceof EncryptedDatabase;
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        boolean res = delegate.openDatabase(context, path, passwd, schemas, version);
        // If the delegate throws, endTrace is not reached and the exception propagates; the same
        // holds for each traced method below.
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return res;
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public void execSql(String sql) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        delegate.execSql(sql);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        // The trace starts before the transform, so its time includes the null mapping.
        // nullToEmptyObject keeps non-null entries, so {5, null} maps to {5, ""}.
        if (MsgDBHelper.abTestSelected) {
            // 将 null 参数替换为空字符串
            ArrayUtils.transform(bindArgs, MonitoredDatabase::nullToEmptyObject);
        }
        delegate.execSqlWithArgs(sql, bindArgs);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
    }

    @Override
    public int delete(String table, String whereClause) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        int ret = delegate.delete(table, whereClause);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return ret;
    }

    @Override
    public int deleteWithArgs(String table, String whereClause, String[] whereArgs) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        // Where arguments get the same null-to-empty mapping, for example {null, "a"} becomes {"",
        // "a"}.
        if (MsgDBHelper.abTestSelected) {
            // 将 null 参数替换为空字符串
            ArrayUtils.transform(whereArgs, MonitoredDatabase::nullToEmptyValue);
        }
        int ret = delegate.deleteWithArgs(table, whereClause, whereArgs);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return ret;
    }

    @Override
    public Cursor query(String sql) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        // The trace ends when delegate.query returns. Reading rows from the returned cursor
        // happens later and falls outside it.
        Cursor cursor = delegate.query(sql);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return cursor;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        // Selection arguments get the same null-to-empty mapping before the raw query is
        // forwarded.
        if (MsgDBHelper.abTestSelected) {
            // 将 null 参数替换为空字符串
            ArrayUtils.transform(selectionArgs, MonitoredDatabase::nullToEmptyArg);
        }
        Cursor cursor = delegate.rawQuery(sql, selectionArgs);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return cursor;
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        long ret = delegate.insert(table, nullColumnHack, values);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return ret;
    }

    @Override
    public long insertOrReplace(String table, String nullColumnHack, ContentValues values) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        long ret = delegate.insertOrReplace(table, nullColumnHack, values);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return ret;
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        DbTrace trace = DbTraceManager.getInstance().beginTrace(dbPath);
        long ret = delegate.replace(table, nullColumnHack, values);
        DbTraceManager.getInstance().endTrace(trace, encrypted);
        return ret;
    }

    @Override
    public void beginTransaction() {
        // Transaction boundaries are forwarded untraced, so only the statements inside a
        // transaction are timed.
        delegate.beginTransaction();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void close() {
        delegate.close();
    }

    // 透传相关方法
    @Override
    public boolean isReady() {
        return delegate.isReady();
    }
    @Override
    public void reset() {
        delegate.reset();
    }
    @Override
    public void prepare() {
        delegate.prepare();
    }
    @Override
    public boolean isClosed() {
        return delegate.isClosed();
    }
    /**
     * Returns null for a wrapper built with the single-argument constructor.
     */
    public String getTag() {
        return tag;
    }

    /**
     * The three helpers differ only in type: Object for bind arguments, String for where and
     * selection arguments. Each maps null to "" and returns any other value unchanged.
     */
    private static Object nullToEmptyObject(Object arg) {
        return arg == null ? "" : arg;
    }
    private static String nullToEmptyArg(String arg) {
        return arg == null ? "" : arg;
    }

    private static String nullToEmptyValue(String value) {
        return value == null ? "" : value;
    }
}
