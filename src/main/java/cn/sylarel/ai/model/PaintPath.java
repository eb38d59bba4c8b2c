package cn.sylarel.ai.model;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of a doodle, with the paint it was drawn with.
 */
public class PaintPath {
    private final Path path;
    private final Paint paint;

    public PaintPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
