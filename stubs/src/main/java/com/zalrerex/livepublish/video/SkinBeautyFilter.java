// Stand-in for the live SDK's beauty filters (com.zalrerex.livepublish, not in the tree).
package com.zalrerex.livepublish.video;

import com.zalrerex.livestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class SkinBeautyFilter extends BaseHardVideoFilter {
}
