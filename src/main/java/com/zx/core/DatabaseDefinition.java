/*
 * Base for a database description: subclasses give the name and version, entries maps each table
 * class to its table object, and helper holds the open helper once it is set.
 */
package com.zx.core;

import android.database.sqlite.SQLiteOpenHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public abstract class DatabaseDefinition {
    public Map<Class<? extends DatabaseTable>, DatabaseTable> entries = new HashMap<>();

    public SQLiteOpenHelper helper;
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Reads the field once so the null check and the return see the same value; throws with the
     * database name if helper was never set.
     */
    public final SQLiteOpenHelper getHelper() {
        SQLiteOpenHelper current = helper;
        if (current == null) {
            throw new RuntimeException(StringBuilders.of("db ").append(getName()).append(" has not been initialized").toString());
        }
        return current;
    }

    public abstract String getName();
    public abstract int getVersion();

}
