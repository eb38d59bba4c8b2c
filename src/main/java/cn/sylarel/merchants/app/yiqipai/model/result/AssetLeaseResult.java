/*
 * Describes one market asset offered for lease: its id, owner, title, area, rent, contact,
 * address, note and picture. Because it implements BannerLayout.BannerItem, a banner can show it
 * directly, with the picture as the banner image and the title as the caption.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;

/**
 * One market asset for lease (mtop.auction.sublet.getAssetsForLease).
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AssetLeaseResult implements BannerLayout.BannerItem {
    private String id;
    private String belong;
    private String title;
    private String area;
    private String rent;
    private String contact;
    private String address;
    private String note;
    /**
     * pic also serves as the banner image, so changing it changes what the banner shows.
     */
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * The banner accessors have no setters of their own. They read pic and title at call time, so
     * a later setPic or setTitle shows up on the next read.
     */
    @Override
    public String getBannerImage() {
        return pic;
    }

    @Override
    public String getBannerTitle() {
        return title;
    }
}
