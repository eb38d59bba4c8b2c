/*
 * Keeps a local roster of room members in step with socket events and a one-shot list request. The
 * constructor subscribes four listeners on the shared SocketManager. Total, join and leave events
 * go to subclass hooks, while robot events are parsed here. normalMembers and robotMembers are
 * filled separately, and allMembers is rebuilt from them after each change. getMemberList needs
 * the socket, so it has to be called before destroy, which unsubscribes the listeners and drops
 * the SocketManager reference.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.interfaces.IMember;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public abstract class BaseMemberPresenter {

    //socket管理
    private SocketManager socketManager;
    //普通用户
    protected CopyOnWriteArrayList<MemberInfoBean> normalMembers;
    protected CopyOnWriteArrayList<MemberInfoBean> robotMembers;
    /**
     * Combined view handed to callers; every rebuild clears it and copies normalMembers then
     * robotMembers, so robots always come last.
     */
    protected CopyOnWriteArrayList<MemberInfoBean> allMembers;
    protected AtomicInteger memberCount;
    //机器人等虚拟人数量
    protected AtomicInteger total;

    /**
     * When true, getMemberList skips members whose role is "spadmin".
     */
    protected boolean filterZhubo;

    public BaseMemberPresenter() {
        this.socketManager = SocketManager.getInstance();
        if (this.socketManager != null) {
            // The listener fields below are instance initializers, so they already hold their
            // objects when this body runs; a null manager leaves the presenter with no
            // subscriptions.
            this.socketManager.on("member:total", memberTotalListener);
            this.socketManager.on("member:join:other", memberJoinListener);
            this.socketManager.on("member:leave", memberLeaveListener);
            this.socketManager.on("member:robots", memberRobotsListener);
        }
        normalMembers = new CopyOnWriteArrayList<MemberInfoBean>();
        robotMembers = new CopyOnWriteArrayList<MemberInfoBean>();
        allMembers = new CopyOnWriteArrayList<MemberInfoBean>();
        memberCount = new AtomicInteger(0);
        total = new AtomicInteger(0);
    }

    public void setFilterZhubo(boolean filterZhubo) {
        this.filterZhubo = filterZhubo;
    }

    /**
     * Sets an avatar only when the member has none and the user carries a defaultAvatar, so an
     * avatar the member already has is kept; a null argument makes it a no-op.
     */
    protected static void fillAvatar(UserBean user, MemberInfoBean member) {
        if (user == null || member == null) return;
        if (user != null && user.defaultAvatar != null && TextUtils.isEmpty(member.avatar)) {
            member.avatar = ZalreRexHelper.getAvatarUrl(member.a, member.xid, member.role, user.avatarHost, user.defaultAvatar);
        }
    }

    protected abstract void onMemberTotal(Object[] args);

    protected abstract void onMemberJoin(Object[] args);

    protected abstract void onMemberLeave(Object[] args);

    /**
     * Each argument is cast to JSONObject and its "args.robots" object is parsed; the robot list
     * is cleared once first, so entries from several arguments accumulate and total ends with the
     * value from the last argument that had a list.
     */
    protected void onMemberRobots(Object[] args) {
        robotMembers.clear();
        for (int i = 0; i < args.length; i++) {
            JSONObject args_json = (JSONObject) args[i];
            ZalreRexLogger.i("socket onMemberRobots data:" + args_json.toString());
            JSONObject args_ = args_json.optJSONObject("args");
            if (args_ != null) {
                JSONObject robots = args_.optJSONObject("robots");
                parseMemberList(robots);
            }
        }
        // Rebuilt even when nothing was parsed, so a robots event without a list drops all robots
        // from allMembers.
        allMembers.clear();
        allMembers.addAll(normalMembers);
        allMembers.addAll(robotMembers);
    }

    /**
     * Appends each parsable entry of "list" to robotMembers without clearing it. Example:
     * {"list":[a,b],"total":50} adds two robots and sets total to 50, so total can exceed the
     * robots held locally. A missing object or list leaves total untouched.
     */
    private void parseMemberList(JSONObject robots) {
        if (robots == null) return;
        JSONArray memberList = robots.optJSONArray("list");
        if (memberList == null) return;
        for (int j = 0; j < memberList.length(); j++) {
            MemberInfoBean info = MemberInfoBean.objectFromData(memberList.optString(j));
            if (info != null) {
                robotMembers.add(info);
            }
        }
        total.set(robots.optInt("total", 0));
    }

    /**
     * Unregisters the same listener instances the constructor added, so no further events reach
     * the subclass hooks.
     */
    public void destroy() {
        filterZhubo = false;
        if (this.socketManager != null) {
            this.socketManager.off("member:total", memberTotalListener);
            this.socketManager.off("member:join:other", memberJoinListener);
            this.socketManager.off("member:leave", memberLeaveListener);
            this.socketManager.off("member:robots", memberRobotsListener);
        }
        this.socketManager = null;
    }

    /**
     * Clears the normal and combined lists before the request, so until the ack arrives allMembers
     * holds no one, not even robots. Results are delivered through HandlerUtils.runOnUiThread.
     */
    public void getMemberList(final IMember.GetMemberListCallback callback) {
        allMembers.clear();
        normalMembers.clear();
        try {
            JSONObject data = new JSONObject();
            // Only the first page of up to 100 members is requested; members beyond that never
            // enter normalMembers here.
            data.put("page", 1);
            data.put("size", 100);
            socketManager.emit("member:list", data, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        UserBean user = DataRepository.getUser();
                        for (int i = 0; i < args.length; i++) {
                            final JSONArray arr;
                            // Each ack argument is read through its string form, so both a
                            // JSONArray and a JSON string parse.
                            String strs = args[i].toString();
                            try {
                                arr = new JSONArray(strs);
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    HandlerUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.fail(e.getMessage());
                                        }
                                    });
                                }
                                // Skipping a bad argument means fail can be reported and success
                                // still follow for the remaining arguments.
                                continue;
                            }
                            for (int j = 0; j < arr.length(); j++) {
                                MemberInfoBean info = MemberInfoBean.objectFromData(arr.optString(j));
                                if (info != null) {
                                    // With filterZhubo off, "spadmin" members are kept like anyone
                                    // else.
                                    if (filterZhubo && TextUtils.equals(info.role, "spadmin")) {
                                        continue;
                                    }
                                    fillAvatar(user, info);
                                    normalMembers.add(info);
                                }

                            }
                        }
                        // Robots from earlier robot events are kept and appended after the freshly
                        // loaded members.
                        allMembers.addAll(normalMembers);
                        allMembers.addAll(robotMembers);
                        if (callback != null) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The live allMembers list is passed, not a copy, so later
                                        // events that rebuild it change what the caller holds.
                                        callback.success(allMembers);
                                    }
                                }
                            });
                        }
                    } else {
                        // A null or empty ack is reported as a failure; the message means "no
                        // data".
                        if (callback != null) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.fail("没有数据");
                                }
                            });
                        }
                    }
                }
            });
        } catch (final Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.fail(e.getMessage());
                    }
                });
            }
        }

    }

    /**
     * Parses a robots object supplied directly, without the "args" wrapper an event carries, then
     * rebuilds allMembers the same way.
     */
    public void setRobotData(JSONObject robotsJson) {
        robotMembers.clear();
        parseMemberList(robotsJson);
        allMembers.clear();
        allMembers.addAll(normalMembers);
        allMembers.addAll(robotMembers);
    }


    /**
     * Each listener only forwards its event's arguments unchanged to the matching hook.
     */
    private final Emitter.Listener memberTotalListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            onMemberTotal(args);
        }
    };

    private final Emitter.Listener memberJoinListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            onMemberJoin(args);
        }
    };

    private final Emitter.Listener memberLeaveListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            onMemberLeave(args);
        }
    };

    private final Emitter.Listener memberRobotsListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            onMemberRobots(args);
        }
    };

    /**
     * Removes at most the first normal member whose uid matches; robots are never removed.
     * TextUtils.equals treats two nulls as equal, so a null uid matches a member with a null uid.
     */
    protected final void removeMember(String uid) {
        // When there are no normal members, allMembers is left as it is.
        if (normalMembers == null || normalMembers.isEmpty()) return;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop throws no
        // ConcurrentModificationException.
        for (MemberInfoBean member : normalMembers) {
            if (TextUtils.equals(uid, member.uid)) {
                normalMembers.remove(member);
                break;
            }
        }
        allMembers.clear();
        allMembers.addAll(normalMembers);
        allMembers.addAll(robotMembers);
    }
}
