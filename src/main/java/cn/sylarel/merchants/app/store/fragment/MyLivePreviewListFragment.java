/*
 * Lists upcoming lives with type "1" and offers share, delete and start-live actions for each row.
 * Share asks the presenter for share info, which is shown by showShareDialog; delete uses the
 * confirm-then-remove rule of the finished list. Starting a live stores the row and requests
 * storage, camera and audio permissions in turn. It then checks the course at once if the live SDK
 * user is logged in. Otherwise it fetches a login token, logs in, and runs the check from
 * onLoginSuccess. The check ends in onAllowedToLive, which opens the live screen, or in
 * onNotAllowedToLive.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.LiftLiveActivity;
import cn.sylarel.merchants.app.store.adapter.MyLivePreViewAdapter;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.presenter.MyLivePreviewContract;
import cn.sylarel.merchants.app.store.presenter.MyLivePreviewPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.interfaces.ILogin;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.presenter.CoursePresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLivePreviewListFragment extends BaseListFragment<MyLiveStatus, MyLivePreviewPresenter> implements MyLivePreviewContract.View, ICourse.CheckAllowToLiveCallback, ILogin.LoginCallback {

    /**
     * Same rule as the finished list: this is the row index of the pending confirmed delete, or -1
     * when none is pending or a refresh has cleared it; showLiveDelete removes it.
     */
    private int deletePosition = -1;
    /**
     * Row picked by the last start-live click; it is read after the async login and when opening
     * the live screen, so a later click overwrites it. Share clicks use their own parameter and
     * leave it unchanged.
     */
    private MyLiveStatus myLiveStatus;
    /**
     * Created in assignViews and used for every allowed-to-live check, with this fragment as the
     * callback.
     */
    private ICourse.CoursePresenter coursePresenter;

    public static MyLivePreviewListFragment newInstance() {
        return new MyLivePreviewListFragment();
    }

    @Override
    protected MyLivePreviewPresenter initPresenter() {
        return new MyLivePreviewPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected QuickRecyclerAdapter<MyLiveStatus> createAdapter() {
        return new MyLivePreViewAdapter(getActivity());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews(View v) {
        super.assignViews(v);
        mLoadingLayout
                .setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(getString(R.string.course_empty_text));
        coursePresenter = new CoursePresenterImpl();
    }

    @Override
    protected void doAction() {
        ((MyLivePreViewAdapter) mAdapter).setOnItemClickListener(new MyLivePreViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemShareClick(MyLiveStatus myLiveStatus) {
                if (myLiveStatus != null) {
                    // Nothing is requested for a null row; the reply arrives in showShareDialog.
                    mPresenter.getShareInfo(myLiveStatus.getId());
                }
            }

            @Override
            public void OnItemDeleteClick(final int position, final String liveId) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定要删除该直播吗?")
                        .setMessage("删除后，直播将不可恢复")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set only on confirm; cancelling leaves no pending index.
                                deletePosition = position;
                                mPresenter.getLiveDelete(liveId);
                            }
                        }).setNegativeButton("取消", null).show();
            }

            @Override
            public void OnItemLivingClick(final MyLiveStatus status) {
                // Stored at once, even if a permission is refused later; the next click replaces
                // it.
                myLiveStatus = status;
                // 手机存储权限
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // 控制摄像头权限
                        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                // 录音权限
                                PermissionsManager.getInstance().requestPermissions(mActivity, android.Manifest.permission.RECORD_AUDIO, new PermissionsManager.RequestPermissionsCallback() {
                                    @Override
                                    public void onGrant() {
                                        initCourseBean(status);
                                    }

                                    @Override
                                    public void onRefuse() {

                                    }
                                });
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
        showLoadingView();
    }

    @Override
    protected void requestData(boolean isRefresh) {
        if (isRefresh) {
            deletePosition = -1;
        }
        // Type "1" is this list's filter; the finished list passes "3" to its presenter's call of
        // the same name.
        mPresenter.getInShopLiveList(isRefresh, "1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also clears any pending delete index, so a delete reply that
        // arrives afterwards reloads the list.
        requestData(true);
    }

    @Override
    public void showLiveDelete() {
        // Same removal rule as the finished list. The row index comes from the pending confirmed
        // delete.
        if (deletePosition >= 0) {
            mAdapter.remove(deletePosition);
        } else {
            requestData(true);
        }
        deletePosition = -1;
        ToastUtils.showShortToast(mContext, "删除成功");
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        // Copies four result fields into the share model: title, link as the title URL, content as
        // the text and picture as the image URL.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        // Shown through getFragmentManager, the manager this fragment belongs to, not its child
        // manager.
        ShareBottomDialog.newInstance(shareInfo).show(getFragmentManager());
    }

    @Override
    public void showSellerLiveLoginToken(String token) {
        Log.e("UserManager", "showSellerLiveLoginToken");
        // Passes this fragment as the login callback, so the result lands in onLoginSuccess or
        // onLoginFail.
        UserManager.getInstance().login(getContext(), token, this);
    }

    @Override
    public void onAllowedToLive(CourseBean courseBean) {
        Log.e("UserManager", "onAllowedToLive");
        // Hands both the SDK's course bean and the stored row to the live screen.
        LiftLiveActivity.start(getActivity(), courseBean, myLiveStatus);
    }

    @Override
    public void onNotAllowedToLive(int errorCode, String message) {
        Log.e("UserManager", "onNotAllowedToLive");
        // Error code 204 gets a dialog with a fixed string resource; any other code shows the
        // SDK's message as a toast.
        if (errorCode == 204) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.course_living_not_create_live)
                    .setNegativeButton("确定", null).show();
        } else {
            ToastUtils.showShortToast(getActivity(), message);
        }
    }

    /**
     * Branches on the live SDK's login state. When logged in, it builds the course bean from the
     * row and checks at once. Otherwise it asks the presenter for a login token, and the check
     * happens later in onLoginSuccess from the stored row.
     */
    private void initCourseBean(MyLiveStatus status) {
        if (UserManager.getInstance().isLogin(getContext())) {
            Log.e("UserManager", "isLogin");
            CourseBean courseBean = new CourseBean();
            courseBean.courseId = status.getId();
            courseBean.courseName = status.getName();
            courseBean.startTime = status.getStartTime();
            coursePresenter.checkAllowedToLive(courseBean, this);
        } else {
            mPresenter.getSellerLiveLoginToken();
        }
    }

    /**
     * A failed login is logged and its message shown; no check or screen follows.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        Log.e("UserManager", "onLoginFail");
        ToastUtils.showShortToast(getActivity(), errorMsg);
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        Log.e("UserManager", "onLoginSuccess");
        // Rebuilds the same course bean as initCourseBean, but from the stored row, because the
        // login callback carries no row.
        CourseBean courseBean = new CourseBean();
        courseBean.courseId = myLiveStatus.getId();
        courseBean.courseName = myLiveStatus.getName();
        courseBean.startTime = myLiveStatus.getStartTime();
        coursePresenter.checkAllowedToLive(courseBean, this);
    }
}
