/*
 * In-memory registry of an RTC session's users. It holds one host entity, a ConcurrentHashMap of
 * on-stage users keyed by xid, a second map used as a set of xids marked through addRtcCmd, and
 * the xid currently holding whiteboard draw power. The update methods find the user, checking the
 * host first for audio and video, change the entity in place and return it. They return null when
 * the xid is unknown, so callers can decide whether to notify listeners.
 */
package com.zalrerex.cloudlivepublish.rtc.entity;

import com.zalrerex.cloudlivepublish.rtc.consts.DrawPowerStatus;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcUserCacher {

    /**
     * The host is kept outside upUserEntityMap, so clearing on-stage users never removes it.
     */
    private RtcUserEntity zhuboEntity;
    private final Map<Integer, RtcUserEntity> upUserEntityMap = new ConcurrentHashMap<>();
    /**
     * isUserUp requires an entry here as well as a known user.
     */
    private final Map<Integer, Integer> rtcIdMap = new ConcurrentHashMap<>();
    /**
     * -1 means that no one holds draw power.
     */
    private int drawPowerForLastUserXid = -1;

    public RtcUserCacher() {
    }

    private boolean isZhubo(int xid) {
        return zhuboEntity != null && zhuboEntity.getXid() == xid;
    }

    private void modifyLastUserDrawPower(int xid, int drawPower) {
        // When the current holder is closed the holder resets; for example, holder 7 with CLOSE
        // for 7 sets -1.
        if (drawPowerForLastUserXid == xid && drawPower == DrawPowerStatus.CLOSE) {
            drawPowerForLastUserXid = -1;
            return;
        }

        // Re-opening the current holder, or any non-OPEN change for someone else, leaves the
        // holder unchanged.
        if (drawPowerForLastUserXid == xid || drawPower != DrawPowerStatus.OPEN) {
            return;
        }

        // only one user holds the draw power at a time: revoke it from the previous holder
        RtcUserEntity lastUser = upUserEntityMap.get(drawPowerForLastUserXid);
        // When the holder is -1 or no longer on stage, the lookup finds nothing and only the
        // holder xid changes; for example, holder 7 with OPEN for 9 closes 7's entity and records
        // 9.
        if (lastUser != null) {
            lastUser.setDrawPower(DrawPowerStatus.CLOSE);
        }

        drawPowerForLastUserXid = xid;
    }

    private void removeRtcId(int xid) {
        Map<Integer, Integer> map = rtcIdMap;
        if (map == null) {
            return;
        }
        map.remove(xid);
    }

    public void addRtcCmd(int xid) {
        // The value repeats the key, so the map acts as a set.
        rtcIdMap.put(xid, xid);
    }

    public void addUpUser(RtcUserEntity entity) {
        if (entity == null) {
            return;
        }
        upUserEntityMap.put(entity.getXid(), entity);
    }

    public void addUpUserMap(Map<Integer, RtcUserEntity> map) {
        // Entries with the same xid replace existing ones; a null map throws NullPointerException.
        upUserEntityMap.putAll(map);
    }

    public void addZhuboEntity(RtcUserEntity entity) {
        this.zhuboEntity = entity;
    }

    public void clearAll() {
        // The host entity and the draw-power holder xid survive this call.
        clearRtcUpUser();
        rtcIdMap.clear();
    }

    public void clearRtcUpUser() {
        upUserEntityMap.clear();
    }

    public boolean contains(int xid) {
        if (zhuboEntity != null && zhuboEntity.getXid() == xid) {
            return true;
        }

        return upUserEntityMap != null && upUserEntityMap.containsKey(xid);
    }

    public List<RtcUserEntity> getRtcUserEntityList() {
        // Builds a new list on each call, with the host first if present and then the on-stage
        // users in the map's unspecified iteration order.
        List<RtcUserEntity> list = new ArrayList<>();
        if (zhuboEntity != null) {
            list.add(zhuboEntity);
        }

        if (upUserEntityMap != null && !upUserEntityMap.isEmpty()) {
            list.addAll(upUserEntityMap.values());
        }

        return list;
    }

    public RtcUserEntity getUpUserEntity(int xid) {
        return isZhubo(xid) ? zhuboEntity : upUserEntityMap != null ? upUserEntityMap.get(xid) : null;
    }

    public boolean isUserUp(int xid) {
        // Even the host counts as up only if its xid also has an rtcIdMap entry.
        return (upUserEntityMap.containsKey(xid) || isZhubo(xid)) && rtcIdMap
            .containsKey(xid);
    }

    public RtcUserEntity remove(int xid) {
        // isZhubo is not consulted here, so for the host's xid only map entries are removed and
        // the host entity stays.
        removeRtcId(xid);
        return upUserEntityMap.remove(xid);
    }

    public void setZhuboXid(int xid) {
        // Does nothing before addZhuboEntity; changing the xid also changes which xid isZhubo
        // matches.
        if (zhuboEntity == null) {
            return;
        }
        zhuboEntity.setXid(xid);
    }

    public RtcUserEntity updateAudio(int xid, int mediaStatus) {
        if (isZhubo(xid)) {
            zhuboEntity.setAudio(mediaStatus);
            return zhuboEntity;
        }
        RtcUserEntity entity = upUserEntityMap.get(xid);
        if (entity != null) {
            entity.setAudio(mediaStatus);
        }
        return entity;
    }

    public RtcUserEntity updateDrawPower(int xid, int power) {
        // The handover runs before the lookup, so the previous holder is closed even when this xid
        // is unknown and null is returned.
        modifyLastUserDrawPower(xid, power);
        RtcUserEntity entity = upUserEntityMap.get(xid);
        if (entity != null) {
            entity.setDrawPower(power);
        }
        return entity;
    }

    public RtcUserEntity updateScore(int xid, int score) {
        // Only the on-stage map is searched, not the host entity.
        RtcUserEntity entity = upUserEntityMap.get(xid);
        if (entity != null) {
            entity.setScore(score);
        }
        return entity;
    }

    public RtcUserEntity updateVideo(int xid, int mediaStatus) {
        if (isZhubo(xid)) {
            zhuboEntity.setVideo(mediaStatus);
            return zhuboEntity;
        }
        RtcUserEntity entity = upUserEntityMap.get(xid);
        if (entity != null) {
            entity.setVideo(mediaStatus);
        }
        return entity;
    }
}
