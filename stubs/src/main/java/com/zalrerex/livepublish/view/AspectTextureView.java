// Stand-in for the live SDK's preview view (com.zalrerex.livepublish, not in the tree): the
// camera preview surface; no camera draws into it on this machine.
package com.zalrerex.livepublish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AspectTextureView extends TextureView {
    public AspectTextureView(Context context) {
        super(context);
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
