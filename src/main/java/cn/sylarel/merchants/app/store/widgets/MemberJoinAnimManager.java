/*
 * Plays queued nickname texts one after another in one TextView, giving each an EnterAnim set.
 * memberJoin enqueues and kicks off playback when nothing is animating. Every set's end callback
 * polls the next text, and the chain stops at an empty queue. After release the queue is null, so
 * joins are ignored.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.views.EnterAnim;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ConcurrentLinkedQueue;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MemberJoinAnimManager {

    private TextView nickname;
    /**
     * Nulled by release. The null checks in memberJoin and poll turn later calls into no-ops.
     */
    private ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
    private AnimatorSet animatorSet;

    public MemberJoinAnimManager(TextView nickname) {
        this.nickname = nickname;
    }

    public void memberJoin(String text) {
        if (queue == null) {
            return;
        }

        queue.add(text);

        // Only starts playback when no set is running and the queue has two or fewer entries. If a
        // set is running, the text waits in the queue until that set ends.
        if (queue.size() <= 2 && (animatorSet == null || !animatorSet.isStarted())) {
            nickname.setVisibility(View.VISIBLE);
            setValue(queue.poll());
        }
    }

    private void setValue(String text) {
        if (text == null) {
            return;
        }
        nickname.setText(text);

        animatorSet = new EnterAnim().init(nickname);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also reached after cancel(). By then release has nulled the queue, so nothing
                // further plays.
                poll();
            }
        });
        animatorSet.start();
    }

    private void poll() {
        if (queue != null
                && queue.size() > 0) {
            setValue(queue.poll());
        }
    }

    public void release() {
        queue.clear();
        queue = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
