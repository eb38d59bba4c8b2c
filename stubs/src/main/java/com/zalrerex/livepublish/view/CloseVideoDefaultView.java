// Stand-in for the live SDK's publisher views (com.zalrerex.livepublish, not in the tree): the
// picture's direction constants for the camera-closed view.
package com.zalrerex.livepublish.view;

public final class CloseVideoDefaultView {
    public static final int DIRECTION_POSITE = 0;
    public static final int DIRECTION_OPPOSITE = 1;

    private CloseVideoDefaultView() {
    }
}
