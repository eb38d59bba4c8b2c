package cn.sylarel.merchants.app.purchaser.model.event;

/** A picture was taken for the search by picture; path is its file. */
public class TakePictureEvent {
    private final String path;

    public TakePictureEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
