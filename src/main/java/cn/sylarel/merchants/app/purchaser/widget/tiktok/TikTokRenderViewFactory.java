/*
 * Gives the video player a TextureRenderView as its render surface; create() is a plain factory to
 * pass to the player.
 */
package cn.sylarel.merchants.app.purchaser.widget.tiktok;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/** The feed's video surface: a texture view. */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Each call returns a new view for the given context.
        return new TextureRenderView(context);
    }
}
