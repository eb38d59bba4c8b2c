package cn.sylarel.merchants.app.yiqicha.querylist;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The playback row a user tapped: the file's position in its query list, its kind, its time span
 * and the row it stands in.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class ClickedListItem {
    private final int index;
    private final int type;
    private final long beginTime;
    private final long endTime;
    private final int position;
    private long fileSize;

    public ClickedListItem(int index, int type, long beginTime, long endTime, int position) {
        this.index = index;
        this.type = type;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPosition() {
        return position;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
