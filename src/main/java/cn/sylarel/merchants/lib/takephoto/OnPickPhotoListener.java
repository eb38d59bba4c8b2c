/*
 * Two callbacks that PickPhotoFragment runs after permission is granted, instead of opening the
 * camera or gallery itself.
 */
package cn.sylarel.merchants.lib.takephoto;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9720b5c89239d924031ceb6a897c8768-classes")
public interface OnPickPhotoListener {
    void takePhoto();

    void pickPhoto();
}
