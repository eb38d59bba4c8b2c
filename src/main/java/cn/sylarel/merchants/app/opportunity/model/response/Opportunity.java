/*
 * Models one opportunity list item as returned by queryOpportunityList. Gson fills the fields from
 * the short JSON keys in the annotations, and Parcelable lets the item travel through an Android
 * Parcel. writeToParcel and the Parcel constructor handle the same fields in the same order, which
 * is what keeps an unparceled copy matching. Buyer data is not stored separately; getBuyerInfo
 * assembles it on first request from uid, tx, nn, companyName, at and buyerBadges, then caches it.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class Opportunity implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("tx")
    private String tx;
    @SerializedName("nn")
    private String nn;
    /**
     * The key "cn" lands in companyName, which is exposed through getCn and setCn rather than
     * through companyName accessors.
     */
    @SerializedName("cn")
    private String companyName;
    @SerializedName("mb")
    private String mb;
    @SerializedName("at")
    private int at;
    @SerializedName("pn")
    private String pn;
    @SerializedName("ed")
    private String ed;
    @SerializedName("et")
    private long et;
    @SerializedName("ds")
    private String ds;
    @SerializedName("bt")
    private BtBean bt;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds (generic maps, lists,
     * strings, numbers or booleans), and callers must check its runtime type.
     */
    @SerializedName("adv")
    private Object adv;
    @SerializedName("ad")
    private int ad;
    @SerializedName("hr")
    private String hr;

    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("mark")
    private String mark;

    @SerializedName("pubdate")
    private String pubdate;

    @SerializedName("ste")
    private int ste;

    @SerializedName("sten")
    private String sten;
    @SerializedName("ps")
    private List<Picture> ps;
    @SerializedName("video")
    private Video video;

    /**
     * Handed to buyerInfo when getBuyerInfo first builds it. A later setBuyerBadges replaces only
     * this field, not what buyerInfo was already given.
     */
    @SerializedName("buyerBadges")
    private List<BadgesIcon> buyerBadges;

    @Expose(serialize = false, deserialize = false)
    private OppotunityBuyerInfo buyerInfo;

    public Object getAdv() {
        return adv;
    }

    public void setAdv(Object adv) {
        this.adv = adv;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public BtBean getBt() {
        return bt;
    }

    public void setBt(BtBean bt) {
        this.bt = bt;
    }

    public List<Picture> getPs() {
        return ps;
    }

    public void setPs(List<Picture> ps) {
        this.ps = ps;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getCn() {
        return companyName;
    }

    public void setCn(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Replaces the cached buyer info. Passing null makes the next getBuyerInfo build a fresh one
     * from the current fields.
     */
    public void setBuyerInfo(OppotunityBuyerInfo buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Builds buyerInfo lazily on the first call and returns the same object afterwards. Edits to
     * uid, tx, nn, companyName, at or buyerBadges made after that first call do not show in it.
     * Call it only once those fields hold their final values, or reset it with setBuyerInfo(null).
     */
    public OppotunityBuyerInfo getBuyerInfo() {
        if (buyerInfo == null) {
            buyerInfo = new OppotunityBuyerInfo(uid, tx, nn, companyName, at);
            buyerInfo.setBuyerBadges(buyerBadges);
        }
        return buyerInfo;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public int getSte() {
        return ste;
    }

    public void setSte(int ste) {
        this.ste = ste;
    }

    public String getSten() {
        return sten;
    }

    public void setSten(String sten) {
        this.sten = sten;
    }

    public List<BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    public void setBuyerBadges(List<BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, tx, uid, and so on through
     * buyerBadges). A Parcel carries no field names, so adding, removing or reordering a field on
     * one side only shifts every later read onto the wrong values.
     */
    protected Opportunity(Parcel in) {
        id = in.readString();
        tx = in.readString();
        uid = in.readString();
        nn = in.readString();
        mb = in.readString();
        at = in.readInt();
        pn = in.readString();
        ed = in.readString();
        et = in.readLong();
        ds = in.readString();
        // readParcelable pairs with writeParcelable, which records the class name. The given class
        // loader resolves that name, and a null written value reads back as null.
        bt = in.readParcelable(BtBean.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList. A null list is written as a length of -1
        // and read back as null, and an empty list reads back as empty.
        ps = in.createTypedArrayList(Picture.CREATOR);
        video = in.readParcelable(Video.class.getClassLoader());
        companyName = in.readString();
        ad = in.readInt();
        hr = in.readString();

        mark = in.readString();
        pubdate =in.readString();
        ste = in.readInt();
        sten = in.readString();
        mobile = in.readString();
        email = in.readString();
        buyerBadges = in.createTypedArrayList(BadgesIcon.CREATOR);
    }

    /**
     * No-argument constructor, used when Gson builds an instance before filling its fields from
     * JSON.
     */
    public Opportunity() {
    }

    /**
     * The order here is the contract the Parcel constructor depends on; adv and buyerInfo are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tx);
        dest.writeString(uid);
        dest.writeString(nn);
        dest.writeString(mb);
        dest.writeInt(at);
        dest.writeString(pn);
        dest.writeString(ed);
        dest.writeLong(et);
        dest.writeString(ds);
        dest.writeParcelable(bt, flags);
        dest.writeTypedList(ps);
        dest.writeParcelable(video, flags);
        dest.writeString(companyName);
        dest.writeInt(ad);
        dest.writeString(hr);
        dest.writeString(mark);
        dest.writeString(pubdate);
        dest.writeInt(ste);
        dest.writeString(sten);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeTypedList(buyerBadges);
    }

    /**
     * Returns 0 because nothing written here includes a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and newArray sizes
     * arrays for typed lists of Opportunity.
     */
    public static final Creator<Opportunity> CREATOR = new Creator<Opportunity>() {
        @Override
        public Opportunity createFromParcel(Parcel in) {
            return new Opportunity(in);
        }

        @Override
        public Opportunity[] newArray(int size) {
            return new Opportunity[size];
        }
    };

    /**
     * Two-field value read from the JSON keys "n" and "v" and parceled as n then v. Its Parcel
     * constructor and writeToParcel must keep that order.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public static class BtBean implements Parcelable {
        @SerializedName("n")
        private String n;
        @SerializedName("v")
        private int v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.n);
            dest.writeInt(this.v);
        }

        public BtBean() {
        }

        protected BtBean(Parcel in) {
            this.n = in.readString();
            this.v = in.readInt();
        }

        public static final Creator<BtBean> CREATOR = new Creator<BtBean>() {
            @Override
            public BtBean createFromParcel(Parcel source) {
                return new BtBean(source);
            }

            @Override
            public BtBean[] newArray(int size) {
                return new BtBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
