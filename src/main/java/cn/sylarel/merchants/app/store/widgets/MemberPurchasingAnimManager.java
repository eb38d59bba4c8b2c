/*
 * Displays purchase broadcast messages sequentially in one TextView, each entering through an
 * EnterAnim set. memberJoin adds a message to the queue and starts it immediately when idle. The
 * end listener of each set polls the following message, chaining until the queue runs dry. release
 * clears and nulls the queue and cancels the current set, so no new messages show after it.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.model.response.BroadCastData;
import cn.sylarel.merchants.app.store.views.EnterAnim;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ConcurrentLinkedQueue;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MemberPurchasingAnimManager {

    private TextView nickname;
    /**
     * Becomes null after release, and memberJoin and poll return early in that case.
     */
    private ConcurrentLinkedQueue<BroadCastData> queue = new ConcurrentLinkedQueue<>();
    private AnimatorSet animatorSet;

    public MemberPurchasingAnimManager(TextView nickname) {
        this.nickname = nickname;
    }

    public void memberJoin(BroadCastData msg) {
        if (queue == null) {
            return;
        }

        queue.add(msg);

        // Begins playback only if no set has started and at most two entries are queued. Example:
        // a second message arriving mid-animation leaves size 1 but isStarted is true, so it waits
        // for the end listener.
        if (queue.size() <= 2 && (animatorSet == null || !animatorSet.isStarted())) {
            nickname.setVisibility(View.VISIBLE);
            setValue(queue.poll());
        }
    }

    private void setValue(BroadCastData msg) {
        if (msg == null) {
            return;
        }
        nickname.setText(msg.getMsg());

        animatorSet = new EnterAnim().init(nickname);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fires on cancel as well as on normal end. The nulled queue after release keeps
                // this from starting another set.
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
