// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// images to share, by local path.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {

    public ArrayList<String> mImagePaths;
}
