/*
 * Gathers playback popups from two sources: immediate ones built from LifeConfig beans, and timed
 * ones fetched over HTTP from each PopUpData's loc and parsed from a JSON "list". loadPopupData
 * empties the timed list and sends one asynchronous request per source, and each response appends
 * its items, so the list fills as responses arrive. The playback clock drives
 * updatePopupDataByTime, which fires timed items by exact time match. setPlayBackPopupList fires
 * immediate items unless seeking. The listener is looked up lazily from PlaybackDataManage and
 * dropped by release.
 */
package com.zalrerex.sdk.presenter.playback;

import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.PlaybackPopupListener;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.bean.PlaybackCommandBean;
import com.zalrerex.sdk.module.PopupItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回放弹窗数据
 *
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PlaybackPopUpPresenterImpl {
    //定时弹窗列表
    private final ArrayList<PopupItem> timedPopupItems = new ArrayList<>();
    /**
     * Only read by release, which clears and drops it; the requests use each element directly.
     */
    private ArrayList<PlaybackCommandBean.PopUpData> popUpDataList;

    /**
     * Last time passed to updatePopupDataByTime; -1 lets the first call through for any other
     * time.
     */
    private int lastPopupTime = -1;

    private PlaybackPopupListener popupListener;

    //立即弹窗列表
    private final ArrayList<PopupItem> popupItems = new ArrayList<>();

    /**
     * Builds one request per popup source. The play parameter is appended only when loc has no
     * query string yet.
     */
    private void requestPopupData(final PlaybackCommandBean.PopUpData data) {
        if (data == null || TextUtils.isEmpty(data.loc)) {
            return;
        }
        StringBuilder url = new StringBuilder(data.loc);
        // For example, a loc of /p with parameter a=1 becomes /p?a=1; a loc already holding "?" is
        // sent unchanged.
        if (!data.loc.contains("?") && !TextUtils.isEmpty(MtConfig.playbackVParame)) {
            url.append("?").append(MtConfig.playbackVParame);
        }
        ContextInitializer.request(url.toString(), new HttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody t) {
                super.onNext(t);

                try {
                    // Reading or parsing failures are caught and printed, leaving items already
                    // added in place.
                    String string = t.string();
                    if (!TextUtils.isEmpty(string)) {
                        parsePopupList(string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 解析弹窗列表
     *
     * @param data
     */
    private void parsePopupList(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // A body that is not a JSON object throws here and is caught below, adding nothing.
            JSONObject object = new JSONObject(data);
            JSONArray array = object.optJSONArray("list");
            if (array == null) {
                // Each source's "list" adds to the timed popups; loadPopupData clears them.
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                // Entries that are not objects or that fail to parse are skipped, not fatal.
                PopupItem popupItem = PopupItem.objectFromData(jsonObject.toString());
                if (popupItem == null) {
                    continue;
                }
                timedPopupItems.add(popupItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取回放立即弹窗数据内容（课程开始就有的）
     *
     * @return
     */
    public ArrayList<PopupItem> getPlayBackPopupList() {
        return popupItems;
    }

    public PlaybackPopupListener getPlaybackPopupListener() {
        // Cached once non-null; while the manager returns null, every call asks it again.
        if(popupListener == null){
            popupListener = PlaybackDataManage.getInstance().getPlaybackPopupListener();
        }
        return popupListener;
    }

    /**
     * 加载弹窗信息
     *
     * @param dataList
     */
    public void loadPopupData(ArrayList<PlaybackCommandBean.PopUpData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        popUpDataList = dataList;
        // Emptied before the new requests so items of a previous load are not kept; immediate
        // popups are untouched.
        timedPopupItems.clear();
        for (PlaybackCommandBean.PopUpData popUpData : dataList) {
            requestPopupData(popUpData);
        }
    }

    public void release(){
        timedPopupItems.clear();
        if(popUpDataList != null){
            popUpDataList.clear();
            popUpDataList = null;
        }
        // Reset so the same time can fire again after a release.
        lastPopupTime = -1;
        popupListener = null;
    }

    /**
     * 设置回放立即弹窗数据（课程开始就有的）
     *
     * @param popupBeans
     */
    public void setPlayBackPopupList(List<LifeConfig.PopUpBean> popupBeans, boolean isSeek) {
        // popupBeans must not be null, since the for-each below would throw.
        popupItems.clear();
        for (LifeConfig.PopUpBean popupBean : popupBeans) {
            PopupItem item = new PopupItem(popupBean);
            popupItems.add(item);
        }
        // On a seek the list is still replaced, but no listener call is made.
        if (isSeek) {
            return;
        }
        for (PopupItem popupItem : popupItems) {
            // Only type 2 with status 1 fires; for example, type 2 with status 0 is stored but not
            // sent.
            if (popupItem != null && popupItem.type == 2 && popupItem.status == 1 && getPlaybackPopupListener() != null) {
                getPlaybackPopupListener().onPopupData(popupItem);
            }
        }
    }

    /**
     * time must equal an item's time exactly. Every matching item fires, unlike broadcasts, and a
     * repeated time is ignored until a different one arrives.
     */
    public void updatePopupDataByTime(int time) {
        // An empty list returns before lastPopupTime is set, so a time seen before any response
        // arrived can still fire later.
        if(timedPopupItems.size() == 0 || lastPopupTime == time){
            return;
        }
        lastPopupTime = time;
        for(int i=0;i<timedPopupItems.size();i++){
            PopupItem item = timedPopupItems.get(i);
            if (item != null && time == item.time && getPlaybackPopupListener() != null) {
                getPlaybackPopupListener().onPopupData(item);
            }
        }
    }
}
