/*
 * Shows broadcast messages one at a time in a single TextView, playing an EnterAnim set for each
 * one. memberJoin queues each message and starts playback when idle. Each set's end listener then
 * calls poll to show the next queued message, so messages chain until the queue is empty. release
 * empties and detaches the queue, and later calls do nothing.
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
public class MemberFollowAnimManager {

    private TextView nickname;
    /**
     * Set to null by release. memberJoin and poll check for null, which makes them no-ops
     * afterwards.
     */
    private ConcurrentLinkedQueue<BroadCastData> queue = new ConcurrentLinkedQueue<>();
    private AnimatorSet animatorSet;

    public MemberFollowAnimManager(TextView nickname) {
        this.nickname = nickname;
    }

    public void memberJoin(BroadCastData msg) {
        if (queue == null) {
            return;
        }

        queue.add(msg);

        // Playback starts here only when no set is running and the queue holds at most two
        // entries. Example: idle with an empty queue, one add gives size 1, and that message is
        // polled and shown at once. While a set runs, the new message stays queued for the end
        // listener.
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
                // onAnimationEnd also fires after cancel(). release nulls the queue before
                // cancelling, so this poll finds nothing and starts no new set.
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
