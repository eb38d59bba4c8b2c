/*
 * Builds a slide-in-then-fade-out animation for a view and returns it unstarted.
 */
package cn.sylarel.merchants.app.store.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnterAnim {

    /**
     * Slides the view in from off the left edge over 500 ms, starting at an offset of width +
     * left. The fade from 1 to 0 waits for both the slide and the 4000 ms delay, so it starts 4 s
     * in. Before layout, width and left are 0 and there is no slide.
     */
    public AnimatorSet init(View view) {
        view.setAlpha(1.0F);
        view.setTranslationX(-(view.getWidth() + view.getLeft()));
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view , "translationX", -(view.getWidth() + view.getLeft()), 0.0F);
        objectAnimator.setDuration(500);
        //设置透明度
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(view,"alpha",1F,0);
        alphaAnimator1.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator1).after(4000).after(objectAnimator);
        return set;
    }


}
