/*
 * Opens a SQLite database file and defines a single table whose rows hold a source language, a
 * destination language and an integer type under an auto-incremented id.
 */
package cn.sylarel.merchants.app.marketservice.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "speech.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE speech_table(_id INTEGER PRIMARY KEY AUTOINCREMENT ,src_lang TEXT,"
                + " dst_lang TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops the table and recreates it, so every stored row is lost
        // on upgrade.
        db.execSQL("DROP TABLE IF EXISTS speech_table");
        onCreate(db);
    }
}
