package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.Picture;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Product {
    private String id;
    private String title;
    private String model;
    private String priceDisp;
    private String url;
    private Picture mainPic;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getModel() {
        return model;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public String getUrl() {
        return url;
    }

    public Picture getMainPic() {
        return mainPic;
    }

    public void setMainPic(Picture mainPic) {
        this.mainPic = mainPic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
