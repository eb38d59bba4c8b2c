// Stand-in for Umeng Share's media objects (com.umeng.socialize, not served by any registry):
// what the shared web page or image carries.
package com.umeng.socialize.media;

public abstract class UMediaObject {

    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
