// Stand-in for the live SDK's media engine (com.zalrerex.livestreaming, not in the tree): the
// encoder settings a definition switch hands to the publisher.
package com.zalrerex.livestreaming.model;

public class VideoConfig {
    private int bitrate;
    private int fps;
    private Size size;

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }
}
