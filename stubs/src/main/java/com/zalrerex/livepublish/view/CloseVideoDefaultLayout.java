// Stand-in for the live SDK's publisher views (com.zalrerex.livepublish, not in the tree): the
// plain view streamed while the camera is closed, mirrored for the front camera.
package com.zalrerex.livepublish.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class CloseVideoDefaultLayout extends FrameLayout {
    private int direction = CloseVideoDefaultView.DIRECTION_POSITE;

    public CloseVideoDefaultLayout(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        setScaleX(direction == CloseVideoDefaultView.DIRECTION_OPPOSITE ? -1f : 1f);
    }

    public int getDirection() {
        return direction;
    }
}
