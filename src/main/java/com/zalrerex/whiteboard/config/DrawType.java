/*
 * Constants shared by the whiteboard: integer codes that drawables pass to setDrawType to mark
 * their shape kind, and the 800 by 600 container that image fitting and centering measure against.
 */
package com.zalrerex.whiteboard.config;

public class DrawType {
    public final static int DRAW_PATH_MODE = 0;
    public final static int DRAW_LINE_MODE = 1;
    public final static int DRAW_RECTANGLE_MODE = 2;
    public final static int DRAW_OVAL_MODE = 3;
    public final static int DRAW_ARROW_MODE = 4;
    public final static int DRAW_TEXT_MODE = 5;
    public final static int DRAW_DOTTED_LINE_MODE = 6;
    public final static int DRAW_IMAGE_MODE = 7;
    public final static int DRAW_TRIANGLE = 8;
    /**
     * Clear mode jumps to 15, so codes 9 to 14 are unassigned.
     */
    public final static int DRAW_CLEAR_MODE = 15;
    public final static float PPTCONTAINER_WIDTH = 800;
    public final static float PPTCONTAINER_HEIGHT = 600;
    public final static float PPTCONTAINER_OFF_Y = 20;
}
