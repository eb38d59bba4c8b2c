// Stand-in for the NIM UIKit (project fork): a link inside a chat message that opens through the app's SessionUrlEventListener.
package com.netease.nim.uikit.session.helper;

import android.text.style.URLSpan;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;

public class URLSpan2 extends URLSpan {

    public URLSpan2(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (NimUIKit.getSessionUrlEventListener() != null) {
            NimUIKit.getSessionUrlEventListener().onUrlClick(getURL(), null);
        } else {
            super.onClick(widget);
        }
    }
}
