/*
 * Describes a named database schema, whether it is required (true unless stated), and a list of
 * versions. Each version supplies the SQL that creates it and the SQL that upgrades to it from an
 * older version. addVersion appends and returns the schema, so versions can be chained.
 */
package com.netease.nimlib.database.sqlite;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class Schema {

    private final String name;
    private final boolean required;
    private final List<Version2> versions = new ArrayList<>();

    public Schema(String name, boolean required) {
        this.name = name;
        this.required = required;
    }

    public Schema(String name) {
        this(name, true);
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter the schema.
     */
    public List<Version2> getVersions() {
        return versions;
    }

    public final Schema addVersion(Version2 version) {
        // Duplicates are not checked, and versions keep insertion order.
        versions.add(version);
        return this;
    }

    @ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
    public static abstract class Version2 {

        protected final int version;

        public Version2(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return Integer.toString(version);
        }

        public abstract String[] getCreateSql();

        public abstract String[] getUpgradeSql(Version2 oldVer);
    }
}
