/*
 * Describes how a slot's dislike behaviour is set up. A config implementation fills an
 * AdDislikeBuilder in onConfigAdDislike with an optional custom dialog and an activity-bound
 * selection callback. AdDislike then takes a snapshot of those values for the loaders. The
 * activity is held weakly, so a later read can give null.
 */
package com.torvalia.tt.config;

import android.app.Activity;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.config.PtgConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("ad-csj")
public interface TTDislikeConfig extends PtgConfig {
  void onConfigAdDislike(AdDislikeBuilder builder);

  @ModuleAnnotation("ad-csj")
  class AdDislike {
    private PtgDislikeDialogAbstract customDialog;
    private DislikeInteractionCallback interactionCallback;
    private WeakReference<Activity> interactionActivity;

    public AdDislike(AdDislikeBuilder builder) {
      this.interactionActivity = builder.activity;
      this.customDialog = builder.customDialog;
      this.interactionCallback = builder.interactionCallback;
    }

    public Activity getInteractionActivity() {
      // Null when setInteractionCallback was never called or when the activity has since been
      // collected.
      return interactionActivity == null ? null : interactionActivity.get();
    }

    public PtgDislikeDialogAbstract getCustomDialog() {
      return customDialog;
    }

    public DislikeInteractionCallback getInteractionCallback() {
      return interactionCallback;
    }

    private ShowDislikeAction action;

    public void setSupportDislikeDialogAction(ShowDislikeAction action) {
      this.action = action;
    }

    /**
     * Returns true only when an action was registered, so a caller can tell whether a dialog was
     * requested.
     */
    public boolean showDislikeDialog() {
      if (action != null) {
        action.showDislikeDialog();
        return true;
      } else {
        return false;
      }
    }
  }

  @ModuleAnnotation("ad-csj")
  interface ShowDislikeAction {
    void showDislikeDialog();
  }

  @ModuleAnnotation("ad-csj")
  class AdDislikeBuilder {
    private PtgDislikeDialogAbstract customDialog;
    private DislikeInteractionCallback interactionCallback;
    private WeakReference<Activity> activity;

    public AdDislikeBuilder setCustomDialog(PtgDislikeDialogAbstract customDialog) {
      this.customDialog = customDialog;
      return this;
    }

    /**
     * The activity and the callback are set together, so a callback cannot be stored without an
     * activity. The activity is wrapped weakly so the builder does not keep it alive.
     */
    public AdDislikeBuilder setInteractionCallback(Activity activity, DislikeInteractionCallback interactionCallback) {
      this.activity = new WeakReference<>(activity);
      this.interactionCallback = interactionCallback;
      return this;
    }
  }

  @ModuleAnnotation("ad-csj")
  interface DislikeInteractionCallback {
    void onSelected(int position, String value);
    void onCancel();
  }
}
