// Stand-in for Glide 3's GlideAnimation (not in the served Glide 4): the animation handed with a
// resource; Glide 4's transitions are not passed on, so targets get null.
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
