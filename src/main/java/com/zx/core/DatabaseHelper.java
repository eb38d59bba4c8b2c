/*
 * SQLiteOpenHelper that builds and migrates the schema from a DatabaseDefinition. onCreate runs
 * each table's create SQL, and onUpgrade gives each table the old and new versions. Each step runs
 * in one transaction, so a failing table rolls back the whole step.
 */
package com.zx.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Iterator;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class DatabaseHelper extends SQLiteOpenHelper {

    public final DatabaseDefinition definition;

    /**
     * The definition's entries must be filled before the database is first opened, because
     * SQLiteOpenHelper runs these callbacks lazily on open and they read entries then.
     */
    public DatabaseHelper(final DatabaseDefinition databaseDefinition, final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, null, version);
        this.definition = databaseDefinition;
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // endTransaction rolls back unless setTransactionSuccessful ran, so an exception from any
        // createSql or execSQL leaves no table created.
        sqLiteDatabase.beginTransaction();
        try {
            // Tables are created in HashMap key order, which is not fixed, so one create statement
            // must not depend on another table already existing.
            final Iterator<Class<? extends DatabaseTable>> iterator = this.definition.entries.keySet().iterator();
            while (iterator.hasNext()) {
                final DatabaseTable entry = this.definition.entries.get(iterator.next());
                final String createSql = entry.createSql();
                sqLiteDatabase.execSQL(createSql);
            }

            sqLiteDatabase.setTransactionSuccessful();
        }finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        sqLiteDatabase.beginTransaction();
        try {
            final Iterator<Class<? extends DatabaseTable>> iterator = this.definition.entries.keySet().iterator();
            while (iterator.hasNext()) {
                final Class<? extends DatabaseTable> cls = iterator.next();
                this.definition.entries.get(cls);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        sqLiteDatabase.beginTransaction();
        try {
            final Iterator<Class<? extends DatabaseTable>> iterator = this.definition.entries.keySet().iterator();
            while (iterator.hasNext()) {
                final DatabaseTable entry = this.definition.entries.get(iterator.next());
                entry.upgrade(sqLiteDatabase, oldVersion, newVersion);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
