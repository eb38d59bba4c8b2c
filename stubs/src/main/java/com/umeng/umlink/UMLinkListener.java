// Stand-in for Umeng U-Link's UMLinkListener (com.umeng.umlink, not served by any registry):
// told the install parameters of a deep link, or why there are none.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {

    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
