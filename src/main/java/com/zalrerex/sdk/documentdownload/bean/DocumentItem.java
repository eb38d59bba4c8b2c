/*
 * Holds one document's metadata, filled either by Gson from JSON through objectFromData or from a
 * database row, and turned back into a row by toContentValues. The string constants are the column
 * names shared by the table schema, the row writer here and the row reader in the controller, so
 * renaming one changes the stored column everywhere. The byte constants name download states, and
 * taskId links the item to its download task once the controller assigns it.
 */
package com.zalrerex.sdk.documentdownload.bean;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentItem {

    /**
     * pending state
     */
    public static final byte PENDING = 1; // 1
    /**
     * progress state
     */
    public static final byte PROGRESS = 3; // 3

    /**
     * paused state
     */
    public static final byte PAUSED = -2; // -2;
    /**
     * completed state
     */
    public static final byte COMPLETED = -3; // -3;
    /**
     * error state
     */
    public static final byte ERROR = -1; // -1;

    /**
     * Primary key column; it stores taskId rather than an auto-increment value, so two items with
     * the same download URL and save path collide on insert.
     */
    public static final String ID            = "_id";
    public static final String MD5           = "md5";
    public static final String NAME          = "name";
    public static final String PATH          = "path";
    public static final String DOWN_URL      = "downUrl";
    public static final String EXT           = "ext";
    public static final String IMAGE_URL     = "imageUrl";
    public static final String SIZE          = "size";
    public static final String PAGE          = "page";

    public String name;
    public String url;
    public String path;

    public String ext;
    public String size;
    public String md5;
    public int pages;
    public String thumbnail;
    public String downURL;

    /**
     * Defaults to 0 until the controller sets it from the download URL and save path.
     */
    private int taskId;


    /**
     * Gson matches JSON keys to the field names exactly as written here, so a key such as
     * "downURL" must match case and spelling; Gson returns null when str is null or empty.
     */
    public static DocumentItem objectFromData(String str) {

        return new Gson().fromJson(str, DocumentItem.class);
    }


    public String getDownURL() {
        return downURL;
    }

    public void setDownURL(String downURL) {
        this.downURL = downURL;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }


    /**
     * 转换为写入数据库的值
     * @return {@link ContentValues}
     */
    public ContentValues toContentValues() {
        // url is not written, so items read back from the table have a null url; thumbnail is
        // stored under the imageUrl column and pages under page.
        ContentValues values = new ContentValues();
        values.put(ID, taskId);
        values.put(MD5, md5);
        values.put(NAME, name);
        values.put(PATH, path);
        values.put(DOWN_URL, downURL);
        values.put(EXT, ext);
        values.put(IMAGE_URL, thumbnail);
        values.put(SIZE, size);
        values.put(PAGE, pages);
        return values;
    }
}
