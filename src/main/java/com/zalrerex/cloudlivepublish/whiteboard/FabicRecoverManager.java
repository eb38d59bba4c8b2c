/*
 * Keeps whiteboard recovery state in static fields and persists it under the key fabricBean in a
 * CacheStore named fabric. Writes go through recoverBean: each save method adds to it and stores
 * it at once. Reads go through cachedBean, a clone of the stored bean that is loaded on the first
 * read and then reused. Later saves are therefore not seen by readers until reset or clear drops
 * the copy. init must run before any save, because saveRecoverBean uses cacheManager without a
 * null check.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.content.Context;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.cache.CacheStore;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.model.bean.FabricDataRecoverBean;
import com.zalrerex.whiteboard.model.PageBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FabicRecoverManager {
    private static Context appContext; //全局上下文
    private static CacheStore cacheManager;
    private static FabricDataRecoverBean recoverBean;
    /**
     * 从缓存中读取的恢复数据副本
     */
    private static FabricDataRecoverBean cachedBean;

    private static void checkInit() {
        if (recoverBean == null) {
            recoverBean = new FabricDataRecoverBean();
        }
    }

    /**
     * Returns null when init has not run or nothing is stored. If the clone fails, the copy stays
     * null and the next call tries the load again.
     */
    private static FabricDataRecoverBean getCacheBean() {
        if (cacheManager == null) {
            return null;
        }
        if (cachedBean == null) {
            FabricDataRecoverBean fabricDataRecoverBean = (FabricDataRecoverBean) cacheManager.get("fabricBean");
            if (fabricDataRecoverBean != null) {
                try {
                    cachedBean = (FabricDataRecoverBean) fabricDataRecoverBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedBean;
    }

    /**
     * Unlike reset, this also drops the in-memory write bean and deletes the persisted entry.
     * checkInit creates a new empty bean on the next save.
     */
    public static void clear() {
        recoverBean = null;
        lastWhiteboardPid = -1;
        cachedBean = null;
        if (cacheManager == null) {
            return;
        }
        cacheManager.remove("fabricBean");
    }

    public static String getDocUrl() {
        getCacheBean();
        if (cachedBean == null) {
            return "";
        }
        return cachedBean.getDocUrl();
    }

    /**
     * Builds the document's pages and puts one blank page in front for each recorded whiteboard,
     * with only its pid and color set. As a side effect, lastWhiteboardPid becomes the key visited
     * last in the map's iteration order. With no recorded whiteboards, the document list is
     * returned as built and lastWhiteboardPid is left unchanged.
     */
    public static List<PageBean> getPageBeanList(DocDetailBean detailBean) {
        Map<Integer, Integer> whiteboardMap = getWhiteboardMap();
        List<PageBean> beanList = ZalreRexHelper.getPageList(detailBean);

        if (whiteboardMap != null && !whiteboardMap.isEmpty()) {
            List<PageBean> whiteboardList = new ArrayList<>();
            Iterator<Map.Entry<Integer, Integer>> entryIterator = whiteboardMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<Integer, Integer> next = entryIterator.next();
                int pid = next.getKey();
                int color = next.getValue();
                lastWhiteboardPid = pid;
                PageBean pageBean = new PageBean(null, null, null, color);
                pageBean.setPid(pid);
                whiteboardList.add(pageBean);
            }

            beanList.addAll(0, whiteboardList);
        }
        return beanList;
    }

    /**
     * 保存是否需要恢复操作状态标识
     */
    public static boolean saveRecoverData = false;
    /**
     * 最后一次白板的pid记录
     */
    public static int lastWhiteboardPid = -1;

    public static Map<Integer, Float> getScrollYMap() {
        getCacheBean();
        if (cachedBean == null) {
            return null;
        }
        return cachedBean.getScrollYMap();
    }

    public static Map<Integer, Integer> getWhiteboardMap() {
        getCacheBean();
        if (cachedBean == null) {
            return null;
        }
        return cachedBean.getWhiteboardMap();
    }

    /**
     * 初始化 Fabric
     */
    public static void init(Context applicationContext) {
        // Stores the application context instead of the context passed in. The store is opened
        // only once across repeated calls.
        appContext = applicationContext.getApplicationContext();
        if (cacheManager == null) {
            cacheManager = CacheStore.open(appContext, "fabric");

        }
        checkInit();
    }

    public static boolean isContain(int currentPageId) {
        getCacheBean();
        if (cachedBean == null) return false;
        return cachedBean.containPageId(currentPageId);
    }

    /**
     * Changes only the loaded copy and does not call saveRecoverBean. If no earlier read has
     * loaded the copy, it does nothing.
     */
    public static void removePid(int pid) {
        if (cachedBean == null) {
            return;
        }
        cachedBean.removePid(pid);
    }

    /**
     * 重置恢复状态
     */
    public static void reset() {
        // Leaves recoverBean and the persisted entry in place, so the next read loads a fresh copy
        // from the store.
        lastWhiteboardPid = -1;
        cachedBean = null;
    }

    public static void saveDocUrl(String docUrl) {
        checkInit();
        recoverBean.addDocUrl(docUrl);
        saveRecoverBean();
    }

    /**
     * 保存当前id
     *
     * @param currentPageId
     */
    public static void savePid(int currentPageId) {
        checkInit();
        recoverBean.addCurrentPageId(currentPageId);
        saveRecoverBean();
    }

    /**
     * 保存当前位置
     *
     * @param currentPageId
     * @param scrollY
     */
    public static void saveScrollY(int currentPageId, float scrollY) {
        checkInit();
        recoverBean.addScrlloY(currentPageId, scrollY);
        saveRecoverBean();
    }

    public static void saveWhiteboardPid(int pid, int color) {
        checkInit();
        recoverBean.addWhiteboardPid(pid, color);
        saveRecoverBean();
    }

    private static void saveRecoverBean() {
        cacheManager.put("fabricBean", recoverBean);
    }
}
