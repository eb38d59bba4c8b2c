// Stand-in for Umeng Share's UMWeb (com.umeng.socialize, not served by any registry): a web page
// to share.
package com.umeng.socialize.media;

public class UMWeb extends UMediaObject {

    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }
}
