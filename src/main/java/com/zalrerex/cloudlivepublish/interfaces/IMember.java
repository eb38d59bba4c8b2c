/*
 * Declares room member management. A presenter takes an update listener for the member list and
 * the member count. It fetches the member list through a callback passed with each call, which
 * reports success with the list or failure with a message only. MemberListener describes join and
 * leave events for a single member bean and the room total.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 成员管理
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IMember {

    /**
     * 成员更新事件
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface MemberListener {


        /**
         * 新成员加入于房间
         *
         * @param bean
         */
        void onMemberJoin(MemberInfoBean bean);

        /**
         * 成员离开房间
         *
         * @param bean
         */
        void onMemberLeave(MemberInfoBean bean);

        /**
         * 房间当前人数
         *
         * @param memberTotal
         */
        void onMemerTotal(int memberTotal);
    }

    /**
     * 获取成员列表回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface GetMemberListCallback {
        /**
         * 获取成员列表成功
         */
        void success(List<MemberInfoBean> memberInfoBeanList);

        /**
         * 获取成员列表失败
         *
         * @param msg
         */
        void fail(String msg);
    }

    /**
     * 成员列表和人数的更新回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpdateMemberListener {

        /**
         * Receives a list of members, while MemberListener reports one member per join or leave
         * event.
         */
        void onUpdateMemberList(List<MemberInfoBean> memberList);

        /**
         * The count arrives through its own method, separate from the list update.
         */
        void onUpdateMemberNum(int num);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface MemberPresenter {

        /**
         * Sets where list and count updates go; getMemberList results go instead to the callback
         * passed with that call.
         */
        void setUpdateMemberListener(UpdateMemberListener listener);

        void getMemberList(GetMemberListCallback listCallback);

        void destroy();
    }
}
