// Stand-in for the EZVIZ SDK's EZCloudStreamDownload (com.videogo, not served by any registry): a recording
// download. With no camera cloud here none runs, so stopping has nothing to stop.
package com.videogo.stream;

public class EZCloudStreamDownload {

    public void stop() {
    }
}
