/*
 * An Observable source that emits, as its single item, the list of paths returned by the
 * presenter's static scaleAndCacheImages for the given list.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class ScaleImagesOnSubscribe implements ObservableOnSubscribe<List<String>>{
    private List list;
    private FileTransferPresenterImpl presenter;

    ScaleImagesOnSubscribe(FileTransferPresenterImpl presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception{
        // This runs on whichever scheduler the subscription happens on. Under RxJava's create
        // contract, an exception thrown here reaches the subscriber as onError.
        emitter.onNext(FileTransferPresenterImpl.scaleAndCacheImages(this.list));
    }
}
