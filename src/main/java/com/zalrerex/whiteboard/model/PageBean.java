/*
 * Holds one document page's image urls, thumbnail and title, which are fixed at construction, plus
 * a page id and background colour that can change later.
 */
package com.zalrerex.whiteboard.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * One page of a whiteboard document: its image urls, thumbnail, title, page id and background
 * colour.
 */
@ModuleAnnotation("whiteboard")
public class PageBean {
    private List<String> docUrlList;
    private String thumb;
    private String title;
    private int pid;
    /**
     * The constructor does not set this, so it stays 0 until setColor is called.
     */
    private int color;

    public PageBean(List<String> docUrlList, String thumb, String title, int pid) {
        // The list is kept by reference, so later changes by the caller show through
        // getDocUrlList.
        this.docUrlList = docUrlList;
        this.thumb = thumb;
        this.title = title;
        this.pid = pid;
    }

    public List<String> getDocUrlList() {
        return docUrlList;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
