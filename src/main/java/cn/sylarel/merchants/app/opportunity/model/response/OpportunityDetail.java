/*
 * Holds one purchase opportunity read from JSON, with Gson filling each field by its
 * SerializedName key, and lets the same object travel between Android components as a Parcelable.
 * The nested LsBean entries make up the bid list, and the nested BvBean sits under the bv key;
 * both are Parcelable too. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel stores no names. Buyer data is also offered through getBuyerInfo, which
 * builds and caches an OppotunityBuyerInfo from fields already on this object.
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
public class OpportunityDetail implements Parcelable {

    /**
     * Cache for getBuyerInfo. It starts null and is not part of the parcel layout, so an instance
     * rebuilt from a Parcel recreates it on first access. The Expose flags only take effect if the
     * Gson instance is built to honour Expose annotations.
     */
    @Expose(deserialize = false, serialize = false)
    private OppotunityBuyerInfo buyerInfo;

    /**
     * prePrice and ts are filled only from JSON or by these setters. writeToParcel writes neither,
     * so an instance restored from a Parcel returns null for both.
     */
    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public String getBuyBtnName() {
        return buyBtnName;
    }

    public void setBuyBtnName(String buyBtnName) {
        this.buyBtnName = buyBtnName;
    }

    public String getSaasDesc() {
        return saasDesc;
    }

    public void setSaasDesc(String saasDesc) {
        this.saasDesc = saasDesc;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    /**
     * 商机id
     */
    @SerializedName("id")
    private String id;
    //1关注 2竟价 
    @SerializedName("at")
    private int at;

    //是否有权查看联系方式
    @SerializedName("hasAuth")
    private boolean hasAuth;

    @SerializedName("buyBtnName")
    private String buyBtnName;
    @SerializedName("saasDesc")
    private String saasDesc;
    @SerializedName("email")
    private String email;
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

    @SerializedName("mobile")
    private String mobile;
    @SerializedName("buyUrl")
    private String buyUrl;
    /**
     * 最低报价
     */
    @SerializedName("prePrice")
    private String prePrice;
    @SerializedName("ts")
    private String ts;
    /**
     * 报价列表
     */
    @SerializedName("bidList")
    private List<LsBean> bidList;

    /**
     * Ls is the accessor name for bidList, which is read from the JSON key bidList. The LsBean
     * list is not written to the parcel, so after a Parcel round trip this returns null even
     * though LsBean is itself Parcelable.
     */
    public List<LsBean> getLs() {
        return bidList;
    }

    public void setLs(List<LsBean> bidList) {
        this.bidList = bidList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    @SerializedName("tx")
    private String tx;

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }
    /**
     * 求购用户id
     */
    @SerializedName("uid")
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Un is the accessor name for nickName, whose JSON key is nn. Calling setUn after getBuyerInfo
     * has run does not change the cached buyer info.
     */
    public String getUn() {
        return nickName;
    }

    public void setUn(String nickName) {
        this.nickName = nickName;
    }

    @SerializedName("nn")
    private String nickName;


    /**
     * 公司简称
     */
    @SerializedName("cn")
    private String cn;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    @SerializedName("mb")
    private String mb;

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    /**
     * at is also copied into the buyer info. When the JSON has no at key, Gson leaves it at 0,
     * which matches neither value listed in the field comment.
     */
    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }
    @SerializedName("pn")
    private String pn;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    /**
     * The Zhcn variants are separate JSON keys from pn and ds. They are parceled right after pn
     * and before ed and ds.
     */
    @SerializedName("pnZhcn")
    private String pnZhcn;
    @SerializedName("dsZhcn")
    private String dsZhcn;

    public String getPnZhcn() {
        return pnZhcn;
    }

    public void setPnZhcn(String pnZhcn) {
        this.pnZhcn = pnZhcn;
    }

    public String getDsZhcn() {
        return dsZhcn;
    }

    public void setDsZhcn(String dsZhcn) {
        this.dsZhcn = dsZhcn;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }
    /**
     * 采购商机描述
     */
    @SerializedName("ds")
    private String ds;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    @SerializedName("ct")
    private String ct;
    /**
     * 采购计划单号
     */
    @SerializedName("no")
    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * 信息过期时间，为0时，说明无期限
     */
    @SerializedName("et")
    private long et;

    /**
     * When the JSON has no et key, Gson leaves this at 0, so an absent key reads the same as the
     * no-expiry case described on the field.
     */
    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    @SerializedName("ed")
    private String ed;


    /**
     * 图片
     */
    @SerializedName("ps")
    private List<Picture> ps;
    /**
     * bv is written with writeParcelable, so the parcel carries the BvBean class name before its
     * fields, and a null bv is restored as null.
     */
    @SerializedName("bv")
    private BvBean bv;

    public List<Picture> getPs() {
        return ps;
    }

    public void setPs(List<Picture> ps) {
        this.ps = ps;
    }

    public BvBean getBv() {
        return bv;
    }

    public void setBv(BvBean bv) {
        this.bv = bv;
    }

    /**
     * video has a JSON key but is not written by writeToParcel, so it is null on a copy restored
     * from a Parcel.
     */
    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @SerializedName("video")
    private Video video;


    public int getQouterAmout() {
        return qouterAmout;
    }

    public void setQouterAmout(int qouterAmout) {
        this.qouterAmout = qouterAmout;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public List<String> getSellerIcons() {
        return sellerIcons;
    }

    public void setSellerIcons(List<String> sellerIcons) {
        this.sellerIcons = sellerIcons;
    }

    public String getSten() {
        return sten;
    }

    public void setSten(String sten) {
        this.sten = sten;
    }

    /**
     * ste and sten are parceled int first, then string, which is the reverse of their declaration
     * order. The constructor reads them in that same int-then-string order.
     */
    public int getSte() {
        return ste;
    }

    public void setSte(int ste) {
        this.ste = ste;
    }

    public int getTotalNiches() {
        return totalNiches;
    }

    public void setTotalNiches(int totalNiches) {
        this.totalNiches = totalNiches;
    }

    public List<BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    public void setBuyerBadges(List<BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    @SerializedName("qouterAmout")
    private int qouterAmout;

    /**
     * Lazily builds the buyer info from this detail's buyer fields.
     */
    public OppotunityBuyerInfo getBuyerInfo() {
        // The object is built once and then reused. Later setter calls on uid, tx, nickName, cn,
        // at, totalNiches or buyerBadges are therefore not seen by a cached instance.
        if (buyerInfo == null) {
            // Arguments go in the order uid, tx, nickName, cn, at. The first four are all strings,
            // so swapping two of them would still compile.
            buyerInfo = new OppotunityBuyerInfo(uid, tx, nickName, cn, at);
            // totalNiches and buyerBadges go in through setters rather than the constructor. If
            // either is absent from the JSON, they arrive as 0 and null.
            buyerInfo.setTotalNiches(totalNiches);
            buyerInfo.setBuyerBadges(buyerBadges);
        }
        return buyerInfo;
    }
    @SerializedName("ratio")
    private float ratio;

    @SerializedName("sellerIcons")
    private List<String> sellerIcons;

    @SerializedName("sten")
    private String sten;
    @SerializedName("ste")
    private int ste;
    @SerializedName("totalNiches")
    private int totalNiches;
    @SerializedName("buyerBadges")
    private List<BadgesIcon> buyerBadges;

    /**
     * No-argument constructor for creating instances outside a Parcel, including by Gson during
     * deserialization.
     */
    public OpportunityDetail() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value. prePrice, ts, bidList, video and buyerInfo are not part of this layout.
        dest.writeString(this.id);
        // hasAuth is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.hasAuth ? (byte) 1 : (byte) 0);
        dest.writeString(this.buyBtnName);
        dest.writeString(this.saasDesc);
        dest.writeString(this.buyUrl);
        dest.writeString(this.tx);
        dest.writeString(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.cn);
        dest.writeString(this.mb);
        dest.writeInt(this.at);
        dest.writeString(this.pn);
        dest.writeString(this.pnZhcn);
        dest.writeString(this.dsZhcn);
        dest.writeString(this.ed);
        dest.writeString(this.ds);
        dest.writeString(this.ct);
        dest.writeString(this.no);
        dest.writeLong(this.et);
        dest.writeParcelable(this.bv, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so an empty list and a null list stay distinct.
        dest.writeTypedList(this.ps);
        dest.writeInt(this.qouterAmout);
        dest.writeFloat(this.ratio);
        // writeStringList likewise keeps null apart from an empty list when createStringArrayList
        // reads it back.
        dest.writeStringList(this.sellerIcons);
        dest.writeInt(this.ste);
        dest.writeString(this.sten);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        // totalNiches and buyerBadges are parceled along with uid, tx, nickName, cn and at. As a
        // result, getBuyerInfo on a restored copy builds the same buyer info as on the original.
        dest.writeInt(this.totalNiches);
        dest.writeTypedList(this.buyerBadges);
    }

    /**
     * Rebuilds an instance by reading the exact sequence writeToParcel produced, and is reached
     * through CREATOR. Fields outside the layout keep their Java defaults, such as null for
     * bidList.
     */
    protected OpportunityDetail(Parcel in) {
        this.id = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true maps back to true and 0 maps
        // back to false.
        this.hasAuth = in.readByte() != 0;
        this.buyBtnName = in.readString();
        this.saasDesc = in.readString();
        this.buyUrl = in.readString();
        this.tx = in.readString();
        this.uid = in.readString();
        this.nickName = in.readString();
        this.cn = in.readString();
        this.mb = in.readString();
        this.at = in.readInt();
        this.pn = in.readString();
        this.pnZhcn = in.readString();
        this.dsZhcn = in.readString();
        this.ed = in.readString();
        this.ds = in.readString();
        this.ct = in.readString();
        this.no = in.readString();
        this.et = in.readLong();
        // readParcelable instantiates the class named in the parcel, so that class must be
        // loadable through the BvBean class loader passed here.
        this.bv = in.readParcelable(BvBean.class.getClassLoader());
        this.ps = in.createTypedArrayList(Picture.CREATOR);
        this.qouterAmout = in.readInt();
        this.ratio = in.readFloat();
        this.sellerIcons = in.createStringArrayList();
        this.ste = in.readInt();
        this.sten = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.totalNiches = in.readInt();
        this.buyerBadges = in.createTypedArrayList(BadgesIcon.CREATOR);
    }

    /**
     * Parcel readers such as Bundles and Intent extras look up this static field to rebuild
     * instances. newArray supplies typed arrays when an array is read.
     */
    public static final Creator<OpportunityDetail> CREATOR = new Creator<OpportunityDetail>() {
        @Override
        public OpportunityDetail createFromParcel(Parcel source) {
            return new OpportunityDetail(source);
        }

        @Override
        public OpportunityDetail[] newArray(int size) {
            return new OpportunityDetail[size];
        }
    };

    /**
     * One entry of the bid list, filled by Gson from JSON. Its only constructor takes a Parcel, so
     * code cannot create an entry with new and an empty argument list.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public static class LsBean implements Parcelable {
        /**
         * 商家名称
         */
        @SerializedName("shopName")
        private String shopName;

        /**
         * 头像
         */
        @SerializedName("shopIcon")
        private String shopIcon;

        /**
         * 优质供应商标志(0非优质供应商; 1优质供应商)
         */
        @SerializedName("authFlag")
        private int authFlag;
        /**
         * 报价次数
         */
        @SerializedName("bidTimes")
        private int bidTimes;
        /**
         * 是否关注
         */
        @SerializedName("keyFlag")
        private int keyFlag;

        /**
         * 供应商标签
         */
        @SerializedName("sellerBadges")
        private List<BadgesIcon> sellerBadges;

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getAuthFlag() {
            return authFlag;
        }

        public void setAuthFlag(int authFlag) {
            this.authFlag = authFlag;
        }

        public int getBidTimes() {
            return bidTimes;
        }

        public void setBidTimes(int bidTimes) {
            this.bidTimes = bidTimes;
        }

        public int getKeyFlag() {
            return keyFlag;
        }

        public void setKeyFlag(int keyFlag) {
            this.keyFlag = keyFlag;
        }

        public List<BadgesIcon> getSellerBadges() {
            return sellerBadges;
        }

        public void setSellerBadges(List<BadgesIcon> sellerBadge) {
            this.sellerBadges = sellerBadge;
        }

        /**
         * Reads the three ints first, then the two strings, then the badges, which differs from
         * the declaration order. writeToParcel writes in this same order, and the two must change
         * together.
         */
        protected LsBean(Parcel in) {
            authFlag = in.readInt();
            bidTimes = in.readInt();
            keyFlag = in.readInt();
            shopName = in.readString();
            shopIcon = in.readString();
            sellerBadges = in.createTypedArrayList(BadgesIcon.CREATOR);
        }

        public static final Parcelable.Creator<LsBean> CREATOR = new Parcelable.Creator<LsBean>() {
            @Override
            public LsBean createFromParcel(Parcel source) {
                return new LsBean(source);
            }

            @Override
            public LsBean[] newArray(int size) {
                return new LsBean[size];
            }
        };

        /**
         * Static accessor returning the same CREATOR instance as the field.
         */
        public static Parcelable.Creator<LsBean> getCREATOR() {
            return CREATOR;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the Parcel constructor reads: authFlag, bidTimes, keyFlag,
            // shopName, shopIcon, sellerBadges.
            dest.writeInt(this.authFlag);
            dest.writeInt(this.bidTimes);
            dest.writeInt(this.keyFlag);
            dest.writeString(this.shopName);
            dest.writeString(this.shopIcon);
            dest.writeTypedList(this.sellerBadges);
        }
    }


    /**
     * Nested object read from the bv key, holding string values plus its own picture list. It
     * travels inside the outer parcel through writeParcelable.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public static class BvBean implements Parcelable {
        @SerializedName("ts")
        private String ts;

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        @SerializedName("st")
        private String st;

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        /**
         * 报价
         */
        public String getPr() {
            return pr;
        }

        public void setPr(String pr) {
            this.pr = pr;
        }

        @SerializedName("pr")
        private String pr;

        public String getMq() {
            return mq;
        }

        public void setMq(String mq) {
            this.mq = mq;
        }

        /**
         * 最小起订量
         */
        @SerializedName("mq")
        private String mq;

        public String getSr() {
            return sr;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        @SerializedName("sr")
        private String sr;

        public List<Picture> getPs() {
            return ps;
        }

        public void setPs(List<Picture> ps) {
            this.ps = ps;
        }

        /**
         * 图片
         */
        @SerializedName("ps")
        private List<Picture> ps;

        /**
         * Lets Gson and callers create an instance directly, since the other constructor is
         * protected and reads a Parcel.
         */
        public BvBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in declaration order (ts, st, pr, mq, sr, ps), and the Parcel
            // constructor reads them back in that order.
            dest.writeString(this.ts);
            dest.writeString(this.st);
            dest.writeString(this.pr);
            dest.writeString(this.mq);
            dest.writeString(this.sr);
            dest.writeTypedList(this.ps);
        }

        /**
         * A null ps, written as -1 by writeTypedList, comes back null here.
         */
        protected BvBean(Parcel in) {
            this.ts = in.readString();
            this.st = in.readString();
            this.pr = in.readString();
            this.mq = in.readString();
            this.sr = in.readString();
            this.ps = in.createTypedArrayList(Picture.CREATOR);
        }

        /**
         * Used by readParcelable when the outer OpportunityDetail is read back.
         */
        public static final Creator<BvBean> CREATOR = new Creator<BvBean>() {
            @Override
            public BvBean createFromParcel(Parcel source) {
                return new BvBean(source);
            }

            @Override
            public BvBean[] newArray(int size) {
                return new BvBean[size];
            }
        };
    }
}
