/*
 * Stores the list of downloaded documents in SQLite and decides where each file is saved. addTask
 * builds the save path with createPath, derives the downloader's task id from the download URL and
 * that path, and inserts the item. getAllTasks reads every row back into items, and deleteTask
 * removes rows by md5. The database is opened writable once in the constructor and held for the
 * object's life.
 */
package com.zalrerex.sdk.documentdownload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.utils.FileUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentDownloadManagerDBController {

    public static final String TABLE_NAME = "documentDownloadManager";
    private final SQLiteDatabase db;

    public DocumentDownloadManagerDBController(Context context) {
        // The application context keeps the helper from holding on to a shorter-lived context;
        // opening the database may run the helper's create or upgrade step.
        db = new DocumentDownloadManagerDBOpenHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * 添加数据库，保存下载列表信息
     *
     * @param item
     * @return 添加成功
     */
    public DocumentItem addTask(DocumentItem item) {
        if (item == null) {
            return null;
        }

        String url = item.getDownURL();
        // createPath returns null when url, downURL or name is empty or when the name leads
        // outside the save root, and that null makes addTask stop before touching the table.
        String path = createPath(item);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {// 下载地址或文件保存路径为空
            return null;
        }
        // The id depends only on URL and path, so adding the same document twice yields the same
        // primary key and the second insert fails.
        final int id = FileDownloadUtils.generateId(item.getDownURL(), path);
        item.setTaskId(id);
        item.setPath(path);
        // insert returns -1 on failure, including a primary-key conflict, and the method then
        // returns null.
        boolean success = db.insert(TABLE_NAME, null, item.toContentValues()) != -1;
        return success ? item : null;
    }

    /**
     * 创建文件存储路径
     *
     * @param item
     * @return 文件保存路径
     */
    public String createPath(DocumentItem item) {
        if (item == null) {
            return null;
        }

        if(TextUtils.isEmpty(item.getUrl()) || TextUtils.isEmpty(item.getDownURL()) || TextUtils.isEmpty(item.getName())){
            return null;
        }

        // The extension comes from the listing url, not from downURL, so both fields must be set
        // even though only downURL is downloaded.
        String ext = FileUtil.getFileType(item.getUrl());

        String root = FileDownloadUtils.getDefaultSaveRootPath();
        // Example: with root "/data/files", name "report" and an extension of "pdf", the path is
        // "/data/files/report.pdf".
        String path = root + "/" + item.getName() + "." + ext;
        if (!isInsideFolder(root, path)) {
            return null;
        }
        return path;
    }

    private static boolean isInsideFolder(String root, String path) {
        try {
            String base = new File(root).getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/files2/x" from passing a
            // prefix test against "/data/files".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // The canonical form resolves "." and "..", so a name of "../x" gives "/data/x.pdf",
            // which fails the test; an IOException while resolving also counts as outside.
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建文件存储路径
     *
     * @param path     下载地址
     * @param fileName 文件名称
     * @return 文件保存路径
     */
    public String createPath(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        String ext = FileUtil.getFileType(path);

        // The file name is placed under the downloader's default save root, and the extension is
        // taken from the path argument.
        return FileDownloadUtils.getDefaultSaveFilePath(fileName) + "." + ext;
    }


    /**
     * 删除下载任务
     *
     * @param item
     * @return 删除结果
     */
    public boolean deleteTask(DocumentItem item) {
        if (item == null) {
            return false;
        }

        // Matches rows by md5 and reports success only when exactly one row was removed, so zero
        // or several matches both return false.
        boolean success = db.delete("documentDownloadManager", "md5=?", new String[] {item.getMd5()}) == 1;

        return success;
    }

    /**
     * 获取所有下载任务
     *
     * @return
     */
    public List<DocumentItem> getAllTasks() {
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        List<DocumentItem> list = new ArrayList<>();

        try {
            // Walking from the last row backwards returns items in the reverse of cursor order; an
            // empty table yields the empty list, and the finally block still closes the cursor.
            if (!c.moveToLast()) {
                return list;
            }

            do {
                DocumentItem model  = new DocumentItem();
                // Columns are looked up by the same names used in toContentValues and in the
                // schema.
                model.setTaskId(c.getInt(c.getColumnIndex(DocumentItem.ID)));
                model.setMd5(c.getString(c.getColumnIndex(DocumentItem.MD5)));
                model.setName(c.getString(c.getColumnIndex(DocumentItem.NAME)));
                model.setPath(c.getString(c.getColumnIndex(DocumentItem.PATH)));
                model.setDownURL(c.getString(c.getColumnIndex(DocumentItem.DOWN_URL)));
                model.setExt(c.getString(c.getColumnIndex(DocumentItem.EXT)));
                model.setThumbnail(c.getString(c.getColumnIndex(DocumentItem.IMAGE_URL)));
                model.setSize(c.getString(c.getColumnIndex(DocumentItem.SIZE)));
                model.setPages(c.getInt(c.getColumnIndex(DocumentItem.PAGE)));

                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if(c != null){
                c.close();
            }
        }

        return list;
    }
}
