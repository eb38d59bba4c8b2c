// Stand-in for the live SDK's media engine (com.zalrerex.livestreaming, not in the tree): a video size.
package com.zalrerex.livestreaming.model;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
