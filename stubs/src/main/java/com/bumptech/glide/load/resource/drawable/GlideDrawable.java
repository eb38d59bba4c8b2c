// Stand-in for Glide 3's GlideDrawable (not in the served Glide 4): the drawable a Glide 3
// target is handed; here it wraps the drawable Glide 4 loaded.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GlideDrawable extends DrawableWrapper {

    public GlideDrawable(Drawable drawable) {
        super(drawable);
    }
}
