package cn.sylarel.merchants.lib.takephoto;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9720b5c89239d924031ceb6a897c8768-classes")
public abstract class DefaultCallback implements EasyImage.Callbacks {

    /**
     * Called when there is an error getting the image.
     *
     * @param e           The exception.
     * @param source      The source the image was requested from.
     * @param requestCode An identifier which can be used to identify your request.
     */
    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int requestCode) {
        // The same message is shown for every source and request code, and the exception is not
        // logged or rethrown.
        ToastUtils.showShortToast(BaseApplication.getContext(), "选择图片资源异常或无效，请重新选择");
    }

    /**
     * Called when the user has canceled the operation.
     *
     * @param source      The source that was canceled.
     * @param requestCode An identifier which can be used to identify your request.
     */
    @Override
    public void onCanceled(EasyImage.ImageSource source, int requestCode) {
    }
}
