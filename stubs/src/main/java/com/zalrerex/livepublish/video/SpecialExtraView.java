// Stand-in for the live SDK's publisher overlays (com.zalrerex.livepublish, not in the tree): the
// view shown in the stream while the camera is closed.
package com.zalrerex.livepublish.video;

import android.view.View;

public class SpecialExtraView {
    private final View view;

    public SpecialExtraView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
