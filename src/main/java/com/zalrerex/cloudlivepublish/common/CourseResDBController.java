/*
 * Keeps a local SQLite record of course uploads and of the live video files that belong to each
 * course, through one shared instance whose single writable connection comes from DBHelper. Course
 * rows and video rows are linked only by the courseId column: reading the course list attaches
 * each course's videos with a second query, and deleting a course removes its video rows first.
 * Inserts and updates run inside explicit transactions that commit only when SQLite reports
 * success, and the update methods leave alone any field passed as a negative number. getInstance
 * must be called first, since the connection is opened in the private constructor.
 */
package com.zalrerex.cloudlivepublish.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.DBCourseInfoBean;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseResDBController {
    /**
     * Opened once in the constructor and used by every method; because the field is final and
     * never reopened, closeDatabase leaves this singleton with a closed connection for the rest of
     * its life.
     */
    private final SQLiteDatabase database;
    public static CourseResDBController instance;
    private DBHelper dbHelper;

    /**
     * Receives the application context from getInstance, so the long-lived singleton holds no
     * shorter-lived context; getWritableDatabase makes DBHelper create or upgrade the file on
     * first open.
     */
    private CourseResDBController(Context context) {
        dbHelper = new DBHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, so a failed insert is rolled back by endTime
     * without setTransactionSuccessful and -1 reaches the caller; otherwise the new row id is
     * returned as an int.
     */
    private int insertRow(String tableName, ContentValues contentValues) {
        database.beginTransaction();
        int rowId = (int) database.insert(tableName, null, contentValues);

        if (rowId != -1) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();

        return rowId;
    }

    /**
     * Creates the singleton once under the class lock; the context passed on any later call is
     * ignored.
     */
    public static synchronized CourseResDBController getInstance(Context context) {
        if (instance == null) {
            instance = new CourseResDBController(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * 将课程视频文件信息添加入库
     */
    public int addCourseUploadInfo(CourseUploadInfo courseUploadInfo) {
        if (courseUploadInfo == null) {
            return -1;
        }
        // Looks for an existing row with this courseId so that this path keeps at most one course
        // row per courseId.
        Cursor cursor = database.rawQuery("select * from " + DBHelper.COURSEINFO_TABLE_NAME + " where courseId = ?", new String[]{courseUploadInfo.getCourseId()});
        boolean exists = cursor.moveToNext();
        cursor.close();
        // The body runs at most once and always returns: the new row id, or -1 if the insert
        // failed.
        while (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseId", courseUploadInfo.getCourseId());
            contentValues.put("title", courseUploadInfo.getTitle());
            contentValues.put("totalSize", courseUploadInfo.getTotalSize());
            contentValues.put("finishSize", courseUploadInfo.getFinishSize());
            contentValues.put("endTime", courseUploadInfo.getEndTime());
            contentValues.put("state", courseUploadInfo.getStatus());
            contentValues.put("bid", courseUploadInfo.getBid());

            return insertRow(DBHelper.COURSEINFO_TABLE_NAME, contentValues);
        }
        // For an existing course only totalSize, finishSize and state are refreshed (negative
        // values are skipped by updateCourseUploadInfo); title, endTime and bid stay as stored,
        // and -1 is returned even when the update succeeds.
        updateCourseUploadInfo(courseUploadInfo.getCourseId(), courseUploadInfo.getTotalSize(), courseUploadInfo
                .getFinishSize(), courseUploadInfo.getStatus());
        return -1;
    }

    /**
     * 将直播视频文件信息添加入库
     */
    public int addLiveResInfo(VODResInfo vodResInfo) {
        // A video row is inserted only when no row with this liveId exists; an existing row is
        // left untouched and -1 is returned, so progress changes go through updateLiveResInfo.
        Cursor cursor = database.rawQuery("select * from " + DBHelper.LIVEINFO_TABLE_NAME + " where liveId = ?", new String[]{vodResInfo.getLiveId()});
        boolean exists = cursor.moveToNext();
        cursor.close();
        while (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseId", vodResInfo.getCourseId());
            contentValues.put("liveId", vodResInfo.getLiveId());
            contentValues.put("state", vodResInfo.getState());
            contentValues.put("totalSize", vodResInfo.getTotalSize());
            contentValues.put("finishSize", vodResInfo.getFinishSize());
            contentValues.put("filePath", vodResInfo.getFilePath());
            contentValues.put("host", vodResInfo.getHost());
            contentValues.put("port", vodResInfo.getPort());
            contentValues.put("api", vodResInfo.getApi());
            contentValues.put("codes", vodResInfo.getCodes());

            return insertRow(DBHelper.LIVEINFO_TABLE_NAME, contentValues);
        }
        return -1;
    }

    /**
     * Closes the shared connection; queries made on this instance afterwards run against the
     * closed database.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * 删除传入courseId的所对应的视频信息
     */
    public void deleteCourseLiveResInfos(String courseId) {
        try {
            // Removes only the course's video rows and keeps the course row; errors are printed
            // and swallowed, so callers get no failure signal.
            database.delete(DBHelper.LIVEINFO_TABLE_NAME, "courseId =?", new String[]{courseId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除传入courseId所对应的视频信息及课程信息
     */
    public void deleteCourseUploadInfo(String courseId) {
        try {
            // Video rows go first; the two deletes run outside a transaction, so if the second one
            // throws, the exception is printed and the video rows stay deleted.
            database.delete(DBHelper.LIVEINFO_TABLE_NAME, "courseId =?", new String[]{courseId});
            database.delete(DBHelper.COURSEINFO_TABLE_NAME, "courseId =?", new String[]{courseId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除传入liveId的视频文件信息
     */
    public void deleteLiveResInfo(String liveId) {
        // Unlike the course deletes, this has no try/catch, so database errors reach the caller.
        database.delete(DBHelper.LIVEINFO_TABLE_NAME, "liveId =?", new String[]{liveId});
    }

    /**
     * 获取数据库中的所有课程id
     */
    public ArrayList<String> getAllDBCourseId() {
        ArrayList<String> dbCourseIdList = new ArrayList<>();
        // Ids come back in table order; an empty table yields an empty list.
        Cursor cursor = database.rawQuery("select courseId  from " + DBHelper.COURSEINFO_TABLE_NAME, null);
        if (database.isOpen() && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                dbCourseIdList.add(cursor.getString(cursor.getColumnIndex("courseId")));
            }
        }
        cursor.close();
        return dbCourseIdList;
    }

    /**
     * 获取课程信息列表
     */
    public List<CourseUploadInfo> getCourseUploadInfos(String bid) {
        // A CopyOnWriteArrayList lets callers iterate the result while other threads add to or
        // remove from it.
        List<CourseUploadInfo> courseUploadInfoList = new CopyOnWriteArrayList<>();

        Cursor cursor = null;
        try {
            // Newest courses first, ordered by the autoincrement _id.
            cursor = database.rawQuery("select * from " + DBHelper.COURSEINFO_TABLE_NAME + " order by _id desc", null);
            while (cursor.moveToNext()) {
                int infoBid = cursor.getInt(cursor.getColumnIndex("bid"));
                // Keeps rows whose bid equals the given string, plus rows with bid 0, which is
                // also what a NULL bid reads as through getInt. Example: bid "42" keeps rows with
                // bid 42 or 0 and skips bid 7; a null bid keeps only bid-0 rows.
                if (!String.valueOf(infoBid).equals(bid) && infoBid != 0) {
                    continue;
                }
                CourseUploadInfo courseUploadInfo = new CourseUploadInfo();
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                // Negative stored sizes are clamped to 0 in the returned object.
                long totalSize = Math.max(0, cursor.getLong(cursor.getColumnIndex("totalSize")));
                long finishSize = Math.max(0, cursor.getLong(cursor.getColumnIndex("finishSize")));
                int status = cursor.getInt(cursor.getColumnIndex("state"));
                //状态2读出为1，状态7读出为5
                if (status == 2) {
                    // The remapping changes only the returned object; the stored state stays 2 or
                    // 7 until an update writes it.
                    status = 1;
                } else if (status == 7) {
                    status = 5;
                }
                long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));

                courseUploadInfo.setCourseId(courseId);
                courseUploadInfo.setTitle(title);
                courseUploadInfo.setTotalSize(totalSize);
                courseUploadInfo.setFinishSize(finishSize);
                courseUploadInfo.setStatus(status);
                courseUploadInfo.setEndTime(endTime);
                // One extra query per course attaches its video rows, so a list of N courses costs
                // N+1 queries.
                List<VODResInfo> infos = getLiveResInfosByCourseId(courseUploadInfo.getCourseId());
                courseUploadInfo.setLiveInfoList(infos);
                courseUploadInfo.setBid(infoBid);

                courseUploadInfoList.add(courseUploadInfo);
            }
        }catch (Exception e) {
            // Any error stops the scan and returns the courses collected so far instead of
            // throwing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return courseUploadInfoList;
    }

    /**
     * Returns null for a null or empty courseId or when no row matches, and reads only the first
     * match; unlike getCourseUploadInfos, sizes are not clamped and states 2 and 7 come back as
     * stored.
     */
    public DBCourseInfoBean getDBCourseInfo(String courseId) {
        DBCourseInfoBean dbCourseInfoBean = null;

        if (TextUtils.isEmpty(courseId)) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from " + DBHelper.COURSEINFO_TABLE_NAME + " where courseId = ?", new String[]{courseId});
        if (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
            long finishSize = cursor.getLong(cursor.getColumnIndex("finishSize"));
            long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            dbCourseInfoBean = new DBCourseInfoBean(courseId, totalSize, finishSize, title, endTime, state);
        }
        cursor.close();
        return dbCourseInfoBean;
    }

    /**
     * Returns null when no row has this liveId; sizes are clamped to 0, as in
     * getCourseUploadInfos.
     */
    public VODResInfo getLiveResInfo(String liveId) {
        Cursor cursor = database.rawQuery("select * from " + DBHelper.LIVEINFO_TABLE_NAME + " where liveId = ?", new String[]{liveId});
        VODResInfo vodResInfo = null;

        if (cursor.moveToNext()) {
            String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            long totalSize = Math.max(0, cursor.getLong(cursor.getColumnIndex("totalSize")));
            long finishSize = Math.max(0, cursor.getLong(cursor.getColumnIndex("finishSize")));
            String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            String host = cursor.getString(cursor.getColumnIndex("host"));
            int port = cursor.getInt(cursor.getColumnIndex("port"));
            String api = cursor.getString(cursor.getColumnIndex("api"));
            String codes = cursor.getString(cursor.getColumnIndex("codes"));

            vodResInfo = new VODResInfo(courseId, liveId, state, totalSize, finishSize, filePath, host, port, api,
                    codes);
        }
        cursor.close();
        return vodResInfo;
    }

    /**
     * 获取传入courseId所对应的所有视频信息
     */
    public List<VODResInfo> getLiveResInfosByCourseId(String courseId) {
        // Sizes here are returned unclamped, unlike getLiveResInfo; on an error the rows read so
        // far are returned.
        List<VODResInfo> vodResInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + DBHelper.LIVEINFO_TABLE_NAME + " where courseId = ?", new String[]{courseId});
            while (cursor.moveToNext()) {
                String liveId = cursor.getString(cursor.getColumnIndex("liveId"));
                int state = cursor.getInt(cursor.getColumnIndex("state"));
                long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                long finishSize = cursor.getLong(cursor.getColumnIndex("finishSize"));
                String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                String host = cursor.getString(cursor.getColumnIndex("host"));
                int port = cursor.getInt(cursor.getColumnIndex("port"));
                String api = cursor.getString(cursor.getColumnIndex("api"));
                String codes = cursor.getString(cursor.getColumnIndex("codes"));

                VODResInfo vodResInfo = new VODResInfo(courseId, liveId, state, totalSize, finishSize, filePath, host,
                        port, api, codes);
                vodResInfos.add(vodResInfo);
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vodResInfos;
    }

    /**
     * A negative argument means that column is left unchanged, and if all three are negative
     * nothing is written and -1 is returned. Example: (id, -1, 500, -1) sets only finishSize to
     * 500. Otherwise the result is the number of rows updated, so 0 means no course has this
     * courseId.
     */
    public int updateCourseUploadInfo(String courseId, long totalSize, long finishSize, int status) {
        if (finishSize < 0 && totalSize < 0 && status < 0) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        if (finishSize >= 0) {
            contentValues.put("finishSize", finishSize);
        }
        if (totalSize >= 0) {
            contentValues.put("totalSize", totalSize);
        }
        if(status >= 0) {
            contentValues.put("state", status);
        }

        database.beginTransaction();
        int affectedRow = -1;
        if (contentValues.size() > 0) {
            affectedRow = database.update(DBHelper.COURSEINFO_TABLE_NAME, contentValues, "courseId = ?", new
                    String[]{courseId});
        }

        // update returns a row count, so any count, 0 included, commits the transaction.
        if (affectedRow != -1) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();

        return affectedRow;
    }

    /**
     * Negative values leave their column unchanged; the early -1 return needs both sizes at or
     * below zero and a negative state. Example: (id, 0, 0, 3) writes totalSize 0, finishSize 0 and
     * state 3. The result is the number of rows updated, 0 when no row has this liveId.
     */
    public int updateLiveResInfo(String liveId, long totalSize, long finishSize, int state) {
        if (finishSize <= 0 && totalSize <= 0 && state < 0) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        if (totalSize >= 0) {
            contentValues.put("totalSize", totalSize);
        }
        if (finishSize >= 0) {
            contentValues.put("finishSize", finishSize);
        }
        if (state >= 0) {
            contentValues.put("state", state);
        }

        database.beginTransaction();
        int affectedRow = database.update(DBHelper.LIVEINFO_TABLE_NAME, contentValues, "liveId = ?", new
                String[]{liveId});
        if (affectedRow != -1) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();

        return affectedRow;
    }
}
