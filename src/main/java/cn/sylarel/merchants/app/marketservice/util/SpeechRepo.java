/*
 * Reads and writes speech rows in the table that DBHelper defines, mapping each row to and from a
 * Speech object. Every finished method opens its own database handle through the shared helper and
 * closes it before returning, so no connection is held between calls. Listing returns only the
 * newest rows, ordered by descending id.
 */
package cn.sylarel.merchants.app.marketservice.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylarel.merchants.app.marketservice.model.Speech;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class SpeechRepo{

    private DBHelper dbHelper;
    /**
     * Caps how many rows getSpeechList returns; with 30, only the rows with the 30 highest ids
     * come back.
     */
    private int maxCount = 30;
    private int maxSaveCount = 50;

    public SpeechRepo(Context context) {
        dbHelper = new DBHelper(context);
    }

    public int insert(Speech speech) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("src_lang", speech.getSrcLang());
        values.put("dst_lang", speech.getDstLang());
        values.put("type", speech.getType());
        long insert = db.insert("speech_table", null, values);
        db.close();
        // SQLite reports a failed insert as -1, which survives the int cast; otherwise this is the
        // new row id, truncated if it is beyond the int range.
        return (int)insert;
    }

    public void delete(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("speech_table", "_id=?", new String[] {String.valueOf(id)});
        db.close();
    }

    public void update(Speech speech) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("src_lang", speech.getSrcLang());
        values.put("dst_lang", speech.getDstLang());
        values.put("type", speech.getType());
        // Matches on the Speech id, so a Speech that was never inserted, or was already deleted,
        // updates nothing.
        db.update("speech_table", values, "_id=?", new String[] {String.valueOf(speech.getId())});
        db.close();
    }

    public List<Speech> getSpeechList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectSql = "SELECT " + "* FROM speech_table ORDER BY _id DESC LIMIT " + maxCount;
        List<Speech> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectSql, null);
        // moveToFirst is false on an empty table, which leaves the list empty instead of reading a
        // missing row.
        if (cursor.moveToFirst()) {
            do {
                Speech speech = new Speech();
                speech.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                speech.setSrcLang(cursor.getString(cursor.getColumnIndex("src_lang")));
                speech.setDstLang(cursor.getString(cursor.getColumnIndex("dst_lang")));
                speech.setType(cursor.getInt(cursor.getColumnIndex("type")));
                list.add(speech);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteMoreThan50Data() {
        String selectSql = "SELECT " + "* FROM speech_table ORDER BY _id DESC LIMIT " + maxSaveCount + "" + ",1";
    }
}
