/*
 * Defines the SQLite file that stores upload records, at schema version 2: a liveInfo table of
 * video files and a courseInfo table of courses, joined by the courseId column. The open helper
 * creates both tables on a fresh install, and when it upgrades a version-1 file it adds the bid
 * column to courseInfo.
 */
package com.zalrerex.cloudlivepublish.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DBHelper extends SQLiteOpenHelper {
    public static final String LIVEINFO_TABLE_NAME = "liveInfo";
    public static final String COURSEINFO_TABLE_NAME = "courseInfo";

    public DBHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing files, and
        // onUpgrade acts only when oldVersion is 1.
        super(context, "uploadInfo.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Sizes and endTime are declared varchar, yet the controller writes them as longs and
        // reads them with getLong, which SQLite converts back to numbers.
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(LIVEINFO_TABLE_NAME).append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("courseId varchar(20),")
                .append("liveId varchar(20),")
                .append("state INTEGER,")
                .append("totalSize varchar(20), ")
                .append("finishSize varchar(20),")
                .append("filePath TEXT,")
                .append("host TEXT,")
                .append("port INTEGER,")
                .append("api TEXT,")
                .append("codes TEXT")
                .append(")");
        db.execSQL(sb.toString());

        // Empties the builder so it can be reused for the second table.
        sb.delete(0, sb.length());

        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(COURSEINFO_TABLE_NAME).append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("courseId varchar(20),")
                .append("title varchar(20),")
                .append("totalSize varchar(20),")
                .append("finishSize varchar(20),")
                .append("endTime varchar(20),")
                .append("state INTEGER,")
                .append("bid INTEGER")
                .append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version-1 rows get NULL in the new bid column; getInt reads that as 0, and
        // getCourseUploadInfos returns bid-0 rows for every bid.
        if (oldVersion == 1) {
            db.execSQL("alter table courseInfo add column bid integer");
        }
    }
}
