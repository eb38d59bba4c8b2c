// Stand-in for the EZVIZ SDK's CloudPartInfoFile (com.videogo, not served by any registry): one
// recorded segment in the camera cloud. With no cloud here, none is ever listed.
package com.videogo.openapi.bean.resp;

public class CloudPartInfoFile {

    private String startTime;
    private int position;
    private long startMillis;
    private long endMillis;
    private long fileSize;

    /** "yyyyMMddHHmmss". */
    public String getStartTime() {
        return startTime;
    }

    public int getPosition() {
        return position;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public long getFileSize() {
        return fileSize;
    }
}
