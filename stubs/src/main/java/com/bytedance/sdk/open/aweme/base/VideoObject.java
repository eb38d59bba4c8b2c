// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// videos to share, by local path.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {

    public ArrayList<String> mVideoPaths;
}
