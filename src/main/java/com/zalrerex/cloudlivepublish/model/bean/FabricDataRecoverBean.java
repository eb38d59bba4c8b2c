/*
 * Keeps the state needed to restore shared-document pen drawings: the active page id, the page ids
 * that have drawings, per-page whiteboard counts, per-page vertical scroll offsets and the
 * document url. Callers record pages as they are drawn with addCurrentPageId, query them with
 * containPageId and drop them with removePid.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 文件共享画笔数据恢复包装类
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FabricDataRecoverBean implements Serializable, Cloneable {
    private static final long serialVersionUID = -3893960293318801656L;

    /**
     * 当前活动的pid
     */
    private int currentPageId;

    /**
     * 白板数据MAP储存
     * <pid, count>
     */
    private Map<Integer, Integer> whiteboardMap;

    /**
     * 滑动偏移量MAP储存
     */
    private Map<Integer, Float> scrollYMap;

    /**
     * 储存有画笔信息的pid列表
     */
    private List<Integer> drawPageIdList = new ArrayList<>();
    private String        docUrl;

    public FabricDataRecoverBean() {
        // A TreeMap returns pids in ascending order whenever the map is iterated.
        whiteboardMap = new TreeMap<>();
        scrollYMap = new HashMap<>();
    }

    public String getDocUrl() {
        return docUrl;
    }

    /**
     * 添加储存的docUrl
     *
     */
    public void addDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public Map<Integer, Float> getScrollYMap() {
        return scrollYMap;
    }

    /**
     * 添加PID
     *
     * @param pid   pid
     * @param count 白板数量
     */
    public void addWhiteboardPid(int pid, int count) {
        // The first count stored for a pid wins; later calls with the same pid are ignored.
        if (!whiteboardMap.containsKey(pid)) {
            whiteboardMap.put(pid, count);
        }
    }

    /**
     * 获取所有白板PID信息
     *
     * @return map
     */
    public Map<Integer, Integer> getWhiteboardMap() {
        return whiteboardMap;
    }
    /**
     * 添加普通pid
     */
    public void addCurrentPageId(int pid) {
        currentPageId = pid;

        // A page is listed once however often it becomes current, while currentPageId always
        // follows the latest call.
        if (!drawPageIdList.contains(pid)) {
            drawPageIdList.add(pid);
        }
    }

    /**
     * 是否包含某个pid的数据(该pid绘制过)
     */
    public boolean containPageId(int pid) {
        if (drawPageIdList == null) {
            return false;
        }
        return drawPageIdList.contains(pid);
    }

    /**
     * 移除指定PID
     */
    public void removePid(int pid) {
        if (drawPageIdList == null) {
            return;
        }

        // The break right after remove ends the loop before the iterator is used again, which
        // keeps the list from throwing ConcurrentModificationException; only the first match is
        // removed.
        for (Integer integer : drawPageIdList) {
            if (integer == pid) {
                drawPageIdList.remove(integer);
                break;
            }
        }
    }

    public void addScrlloY(int page, float y) {
        scrollYMap.put(page, y);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
