// Stand-in for the live SDK's media engine (com.zalrerex.livestreaming, not in the tree): a GPU
// video filter; no frames are drawn on this machine.
package com.zalrerex.livestreaming.filter.hardvideofilter;

public class BaseHardVideoFilter {
}
