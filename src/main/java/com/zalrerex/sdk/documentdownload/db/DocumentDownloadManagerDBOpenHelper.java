/*
 * Creates and versions the SQLite file behind the document table. onCreate builds the table with
 * one column per DocumentItem name constant, _id and page as INTEGER and the rest as VARCHAR.
 * onUpgrade handles the move from version 1 to 2.
 */
package com.zalrerex.sdk.documentdownload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentDownloadManagerDBOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "documentDownload.db";
    /**
     * Raising this runs onUpgrade on existing databases, and only the step from 1 to 2 has
     * handling.
     */
    public static final int DATABASE_VERSION = 2;

    public DocumentDownloadManagerDBOpenHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + DocumentDownloadManagerDBController.TABLE_NAME
                + String.format("(%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER  )"
                , DocumentItem.ID, DocumentItem.MD5, DocumentItem.NAME, DocumentItem.DOWN_URL, DocumentItem.PATH,
                DocumentItem.EXT, DocumentItem.IMAGE_URL, DocumentItem.SIZE, DocumentItem.PAGE));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This keeps the table's structure and deletes every row; any other version pair leaves
        // the database as it was.
        if(oldVersion == 1 && newVersion == 2) {
            // 清空版本1的所有数据
            db.delete(DocumentDownloadManagerDBController.TABLE_NAME, null, null);
        }
    }
}
