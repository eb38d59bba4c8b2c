// Stand-in for the EZVIZ SDK's EZDeviceStreamDownload (com.videogo, not served by any registry): a recording
// download. With no camera cloud here none runs, so stopping has nothing to stop.
package com.videogo.stream;

public class EZDeviceStreamDownload {

    public void stop() {
    }
}
