/*
 * Keeps the live member roster and member count of a session in step with socket events and shared
 * LiveData. The constructor subscribes forever to the robots and total streams, so destroy must be
 * called to unsubscribe them before the base class tears down. Socket callbacks update the
 * inherited member lists and counters on the calling thread, then post notifier tasks to the UI
 * thread. The listener setters replay the current total at once when it is positive.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.interfaces.IMember;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MemberPresenterImpl extends BaseMemberPresenter implements IMember.MemberPresenter {
    /**
     * Keys under which the shared helper holds the LiveData observed here; they are public static
     * but not final, so reassigning one after construction would make destroy detach from a
     * different stream.
     */
    public static String MEMBER_ROBOTS_KEY = "member_robots";
    public static String MEMBER_TOTAL_KEY = "member_total";
    IMember.MemberListener memberListener;
    IMember.UpdateMemberListener updateMemberListener;
    /**
     * The observers are kept in fields so destroy can pass the same instances to removeObserver;
     * new instances there would leave the originals attached.
     */
    private Observer<JSONObject> robotsObserver = new RobotsLiveDataObserver(this);

    Observer<Integer> totalObserver = new MemberTotalLiveDataObserver(this);

    public MemberPresenterImpl() {
        ZalreRexLogger.i("init MemberPresenterImpl:" + this);
        ZalreRexHelper.getInstance().<JSONObject>liveDataFor(MEMBER_ROBOTS_KEY)
                .observeForever(robotsObserver);
        ZalreRexHelper.getInstance().<Integer>liveDataFor(MEMBER_TOTAL_KEY)
                .observeForever(totalObserver);
    }

    @Override
    final protected void onMemberTotal(Object[] args) {
        // Only an Integer first argument is used; anything else, such as a Long or a numeric
        // string, is ignored without notice.
        if (args != null && args.length > 0 && args[0] instanceof Integer) {
            final int integer = (int) args[0];
            // The pushed value replaces memberCount, but the next join or leave batch overwrites
            // it with the list size.
            memberCount.set(integer);
            ZalreRexLogger.i("socket onMemberTotal data:" + integer);
            HandlerUtils.runOnUiThread(new SocketMemberTotalNotifier(this, integer));
        }
    }

    @Override
    final protected void onMemberJoin(Object[] args) {
        if (args == null || args.length <= 0) {
            return;
        }
        UserBean bean = DataRepository.getUser();
        for (int i = 0; i < args.length; i++) {
            // Each element must be a JSONObject, or the cast throws outside the try and ends the
            // whole batch; elements without an args object are skipped.
            JSONObject _args = ((JSONObject) args[i]).optJSONObject("args");
            if (_args == null) {
                continue;
            }

            try {
                JSONObject _member = _args.optJSONObject("member");
                final MemberInfoBean member = MemberInfoBean.objectFromData(_member.toString());
                if (member == null) continue;
                // With filterZhubo set, members whose role is spadmin stay out of both lists and
                // get no join notice.
                if (filterZhubo) {
                    if (TextUtils.equals(member.role, "spadmin")) {
                        continue;
                    }
                }

                fillAvatar(bean, member);
                normalMembers.add(member);
                allMembers.add(member);
                fillAvatar(bean, member);
                HandlerUtils.runOnUiThread(new MemberJoinNotifier(this, member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The count is recomputed from normalMembers once the loop ends, and one batch notice
        // follows the per-member notices.
        this.memberCount.set(normalMembers.size());
        HandlerUtils.runOnUiThread(new MemberJoinBatchNotifier(this));
    }

    @Override
    final protected void onMemberLeave(Object[] args) {
        if (args == null || args.length <= 0) {
            return;
        }

        for (int i = 0; i < args.length; i++) {
            JSONObject _args = ((JSONObject) args[i]).optJSONObject("args");
            if (_args == null) {
                continue;
            }

            try {
                // Removal is by uid; the bean for the leave notice is parsed from the args object
                // itself, not from a nested member object.
                removeMember(_args.optString("uid"));
                final MemberInfoBean member = MemberInfoBean.objectFromData(_args.toString());

                HandlerUtils.runOnUiThread(new MemberLeaveNotifier(this, member));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.memberCount.set(normalMembers.size());
        HandlerUtils.runOnUiThread(new MemberLeaveBatchNotifier(this));
    }

    @Override
    final protected void onMemberRobots(Object[] args) {
        // The base class handles the robot data before the UI notice is posted.
        super.onMemberRobots(args);
        HandlerUtils.runOnUiThread(new SocketRobotsNotifier(this));
    }

    @Override
    public void destroy() {
        ZalreRexHelper.getInstance().<JSONObject>liveDataFor(MEMBER_ROBOTS_KEY)
                .removeObserver(robotsObserver);
        ZalreRexHelper.getInstance().<Integer>liveDataFor(MEMBER_TOTAL_KEY)
                .removeObserver(totalObserver);
        // The observers are detached before the base class destroy runs.
        super.destroy();
    }

    public int getMemberTotal() {
        // Sum of the socket-driven count and the inherited total; for example 3 listed members
        // plus a total of 5 reports 8.
        return memberCount.get() + total.get();
    }

    public void setMemberListener(IMember.MemberListener memberListener) {
        this.memberListener = memberListener;
        if (this.memberListener != null) {
            int memberNum = getMemberTotal();
            if (memberNum > 0) {
                // A new listener gets the current total at once, but only when it is above zero; a
                // total of 0 sends nothing.
                this.memberListener.onMemerTotal(memberNum);
            }
        }
    }

    @Override
    public void setUpdateMemberListener(IMember.UpdateMemberListener updateMemberListener) {
        this.updateMemberListener = updateMemberListener;
        if (this.updateMemberListener != null) {
            // This local total shadows the inherited field; when it is positive, both the number
            // and the full allMembers list are sent.
            int total = getMemberTotal();
            if (total > 0) {
                this.updateMemberListener.onUpdateMemberNum(total);
                this.updateMemberListener.onUpdateMemberList(allMembers);
            }
        }
    }
}
