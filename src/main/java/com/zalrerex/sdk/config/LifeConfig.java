/*
 * Maps one JSON configuration document onto a tree of public-field classes using Gson.
 * LifeConfig.objectFromData parses the whole document, and each nested class also has its own
 * objectFromData that parses just that fragment, so any level can be read on its own. Gson fills
 * fields by matching key names exactly, or by the @SerializedName key where one is given. Keys
 * with no matching field are dropped, and fields whose keys are absent keep their Java defaults: 0
 * for int, null for String, List, nested objects and boxed Boolean. The classes hold no logic and
 * no shared state, so callers read the fields directly after parsing.
 */
package com.zalrerex.sdk.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LifeConfig {

    /**
     * Filled from the "content" key and holds the list of tab entries; null when that key is
     * absent.
     */
    public ContentBean content;
    /**
     * Filled from the "global" key; the per-feature switch objects sit under its switcher branch.
     */
    public GlobalBean global;
    /**
     * Bound to the JSON key "adlist" rather than the field name, so renaming the field leaves
     * parsing unchanged, while editing the annotation value changes which key is read.
     */
    @SerializedName("adlist")
    public List<AdItemBean> adList;
    /**
     * Filled from the "goods" array in array order; null, not an empty list, when the key is
     * absent.
     */
    public List<GoodsBean> goods;
    /**
     * Bound to the key "popUp"; the element type is the top-level PopUpBean declared below, not
     * the SwitchBean.PopUpBean nested further down.
     */
    @SerializedName("popUp")
    public List<PopUpBean> popUps;

    /**
     * Parses a complete document. A null or empty string gives null rather than an object, and
     * malformed JSON makes Gson throw JsonSyntaxException, so callers must handle both outcomes.
     */
    public static LifeConfig objectFromData(String str) {


        // A new Gson is built on every call, so no parser state carries over between calls; every
        // objectFromData in this file follows the same pattern.
        return new Gson().fromJson(str, LifeConfig.class);
    }

    /**
     * One entry of the popUp array. It shares its simple name with SwitchBean.PopUpBean, but the
     * two are separate types with different fields.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class PopUpBean {

        public static PopUpBean objectFromData(String str) {


            return new Gson().fromJson(str, PopUpBean.class);
        }

        /**
         * addTime and updateTime are read as int while pushTime is kept as raw text; a fractional
         * JSON number in any int field makes Gson throw.
         */
        public int addTime;
        public int duration;
        public String img;
        public String img1;
        public int pupUpType;
        public String pushTime;
        public int saveButton;
        /**
         * The list keeps JSON array order. sort is only stored, and nothing here reorders entries
         * by it.
         */
        public int sort;
        public int status;
        public String title;
        public int ttl;
        public int type;
        public int updateTime;
        /**
         * url, img and img1 are stored exactly as given; nothing here checks them.
         */
        public String url;
        public String uuid;
    }

    /**
     * One entry of the adlist array: an image, a link, a size, a scale value and a position
     * offset.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class AdItemBean {

        public static AdItemBean objectFromData(String str) {


            return new Gson().fromJson(str, AdItemBean.class);
        }

        /**
         * height, width and scale are ints that stay 0 when their keys are absent.
         */
        public int height;
        public String img;
        public String link;
        public String name;
        /**
         * Nested object that stays null when the entry has no position key, so it needs a null
         * check before left or top are read.
         */
        public PositionBean position;
        public int scale;
        /**
         * time is kept as text and is not parsed into any date or number type.
         */
        public String time;
        public int width;

        /**
         * Holds two integer offsets that both default to 0 when absent.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class PositionBean {

            public static PositionBean objectFromData(String str) {


                return new Gson().fromJson(str, PositionBean.class);
            }

            public int left;
            public int top;
        }
    }

    /**
     * One entry of the goods array. Price values are text and status-like values are ints.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class GoodsBean {

        public static GoodsBean objectFromData(String str) {


            return new Gson().fromJson(str, GoodsBean.class);
        }

        public int id;
        public String img;
        public String link_text;
        public int loading1;
        public int loading2;
        public String name;
        /**
         * originalPrice and price are kept as strings, so no numeric rounding happens during
         * parsing; any arithmetic needs an explicit conversion.
         */
        public String originalPrice;
        public int pay;
        public String price;
        /**
         * putaway, pay and the two loading fields are plain ints that default to 0 when absent.
         */
        public int putaway;
        public String qrcode;
        public String tab;
        public String url;
    }

    /**
     * Wraps only the tabsData list; any other keys under content are dropped.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class ContentBean {

        public static ContentBean objectFromData(String str) {


            return new Gson().fromJson(str, ContentBean.class);
        }

        /**
         * Entries keep the order of the JSON tabsData array; null when the key is absent.
         */
        public List<TabDataBean> tabsData;


        /**
         * One tab. All four fields are strings, including type, so type values are compared as
         * text.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class TabDataBean {

            public String name;
            public String title;
            public String type;
            /**
             * content is stored exactly as the raw string it arrives as.
             */
            public String content;


            public static TabDataBean objectFromData(String str) {


                return new Gson().fromJson(str, TabDataBean.class);
            }
        }
    }

    /**
     * Declares only the switcher object, so any other keys under global are dropped.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class GlobalBean {

        public static GlobalBean objectFromData(String str) {


            return new Gson().fromJson(str, GlobalBean.class);
        }

        /**
         * Bound to the JSON key "switcher"; the field cannot be named switch because that is a
         * Java keyword.
         */
        @SerializedName("switcher")
        public SwitchBean switchX;

        /**
         * One field per feature switch. Each field is null when its key is missing, so a read of
         * enable needs a null check first.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class SwitchBean {

            public static SwitchBean objectFromData(String str) {


                return new Gson().fromJson(str, SwitchBean.class);
            }

            public ServiceBean service;
            public BannerBean banner;
            public ChatTimeBean chatTime;
            public QuestionBean question;
            /**
             * Resolves to the SwitchBean.PopUpBean declared below, which shadows the top-level
             * LifeConfig.PopUpBean inside this class.
             */
            public PopUpBean popUp;
            public PptbackgroundBean pptbackground;
            public WarmupBean warmup;
            public NumberBean number;
            public BackgroundBean background;
            public IntroBean intro;
            public FixedLinkBean fixedLink;
            /**
             * The type is named Document with no Bean suffix, while the field and JSON key are
             * document.
             */
            public Document document;
            public AdBean ad;
            public RedPackBean redPack;
            public InviteRankingBean inviteRanking;
            public CountDownBean countDown;
            public InvitationListBean invitationList;
            public EntranceTipsBean entranceTips;
            public LikeBean like;
            /**
             * Resolves to SwitchBean.StoreBean; MoreBean.DataBean has its own nested StoreBean,
             * which declares only enable and url.
             */
            public StoreBean store;
            public MoreBean more;
            public MenuBean menu;
            public FocusBean focus;
            public RewardBean reward;

            /**
             * name : 奖励
             * enable : 1
             * type : button
             */

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class RewardBean {

                /**
                 * Like every objectFromData here, this returns null for null or empty input.
                 */
                public static RewardBean objectFromData(String str) {


                    return new Gson().fromJson(str, RewardBean.class);
                }

                public String name;
                /**
                 * Read as an int, so a JSON true or false here makes Gson throw instead of
                 * converting.
                 */
                public int enable;
                public String type;
            }

            /**
             * name : 关注
             * enable : 1
             * data : {"url":"https://www.baidu.com","popUp":1}
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class FocusBean {

                public static FocusBean objectFromData(String str) {


                    return new Gson().fromJson(str, FocusBean.class);
                }

                public String name;
                public int enable;
                /**
                 * Nested object holding url and popUp; null when the data key is absent.
                 */
                public DataBean data;

                /**
                 * Scoped to FocusBean; the other DataBean classes in this file are separate types
                 * with different fields.
                 */
                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class DataBean {

                    public static DataBean objectFromData(String str) {


                        return new Gson().fromJson(str, DataBean.class);
                    }

                    public String url;
                    /**
                     * popUp is an int here, not an object, unlike the switch-level popUp field.
                     */
                    public int popUp;
                }
            }

            /**
             * name : 领红包
             * enable : 1
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class RedPackBean {

                public static RedPackBean objectFromData(String str) {


                    return new Gson().fromJson(str, RedPackBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            /**
             * name : 邀请榜
             * enable : 1
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class InviteRankingBean {

                public static InviteRankingBean objectFromData(String str) {


                    return new Gson().fromJson(str, InviteRankingBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            /**
             * name : 广告
             * enable : 0
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class AdBean {

                public static AdBean objectFromData(String str) {


                    return new Gson().fromJson(str, AdBean.class);
                }

                /**
                 * Only enable is declared, so the name key shown in the sample above is dropped
                 * during parsing.
                 */
                public int enable;
            }


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class WarmupBean {

                public static WarmupBean objectFromData(String str) {


                    return new Gson().fromJson(str, WarmupBean.class);
                }

                public int enable;
                /**
                 * videoId and fileName are strings and stay null when absent, even if enable is
                 * set.
                 */
                public String videoId;
                public String fileName;

            }

            /**
             * name : 弹窗
             * data : {"name":"测试弹窗","image":"https://t.alipayobjects.com/images/rmsweb/T1SA0fXc0mXXXXXXXX.png",
             * "title":"美景"}
             * enable : 1
             * playback : 1
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class PopUpBean {

                public static PopUpBean objectFromData(String str) {


                    return new Gson().fromJson(str, PopUpBean.class);
                }

                /**
                 * data is the nested name, image and title object; playback and enable are plain
                 * ints that default to 0.
                 */
                public DataBean data;
                public int enable;
                public int playback;

                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class DataBean {

                    public static DataBean objectFromData(String str) {


                        return new Gson().fromJson(str, DataBean.class);
                    }

                    /**
                     * name : 测试弹窗
                     * image : https://t.alipayobjects.com/images/rmsweb/T1SA0fXc0mXXXXXXXX.png
                     * title : 美景
                     */

                    public String name;
                    /**
                     * Stored as the string given, with no download or check during parsing.
                     */
                    public String image;
                    public String title;
                }
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class QuestionBean {

                public static QuestionBean objectFromData(String str) {


                    return new Gson().fromJson(str, QuestionBean.class);
                }

                /**
                 * Only enable is declared, so any other keys in this object are dropped.
                 */
                public int enable;


            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class Document {

                public static Document objectFromData(String str) {


                    return new Gson().fromJson(str, Document.class);
                }

                /**
                 * Only enable is declared, so any other keys in this object are dropped.
                 */
                public int enable;
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class PptbackgroundBean {

                public static PptbackgroundBean objectFromData(String str) {


                    return new Gson().fromJson(str, PptbackgroundBean.class);
                }

                /**
                 * name : 课件背景
                 * enable : 1
                 */

                public int enable;
                /**
                 * There is no name field, so the name key noted above is dropped; url stays null
                 * when absent.
                 */
                public String url;

            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class BackgroundBean {

                public static BackgroundBean objectFromData(String str) {


                    return new Gson().fromJson(str, BackgroundBean.class);
                }

                /**
                 * Same shape as PptbackgroundBean but a separate type, filled from the background
                 * key.
                 */
                public int enable;
                public String url;
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class ServiceBean {

                public static ServiceBean objectFromData(String str) {


                    return new Gson().fromJson(str, ServiceBean.class);
                }

                /**
                 * name : 客服
                 * enable : 0
                 */

                public int enable;

            }

            /**
             * popularity : {"name":"人气值","enable":1,"num":20}
             * accumulation : {"name":"累计","enable":1}
             */

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class NumberBean {

                public static NumberBean objectFromData(String str) {


                    return new Gson().fromJson(str, NumberBean.class);
                }

                /**
                 * Besides its own name and enable, this holds two nested objects that are each
                 * null when their keys are missing.
                 */
                public String name;
                public int enable;
                public PopularityBean popularity;
                public AccumulationBean accumulation;

                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class PopularityBean {

                    public static PopularityBean objectFromData(String str) {


                        return new Gson().fromJson(str, PopularityBean.class);
                    }

                    /**
                     * There is no name field here, so the name in the sample above is dropped; num
                     * defaults to 0 when absent.
                     */
                    public int enable;
                    public int num;
                }

                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class AccumulationBean {

                    public static AccumulationBean objectFromData(String str) {


                        return new Gson().fromJson(str, AccumulationBean.class);
                    }

                    /**
                     * Only enable is declared, so the name key in the sample above is dropped.
                     */
                    public int enable;
                }
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class MenuBean {

                public static MenuBean objectFromData(String str) {


                    return new Gson().fromJson(str, MenuBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable.
                 */
                public int enable;
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class MoreBean {

                public static MoreBean objectFromData(String str) {


                    return new Gson().fromJson(str, MoreBean.class);
                }

                public String name;
                public int enable;
                /**
                 * Nested object whose entries are mostly bare ints; null when the data key is
                 * absent.
                 */
                public DataBean data;

                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class DataBean {

                    public static DataBean objectFromData(String str) {


                        return new Gson().fromJson(str, DataBean.class);
                    }

                    /**
                     * This is MoreBean.DataBean.StoreBean, with enable and url, not the
                     * SwitchBean.StoreBean that has name, type and data.
                     */
                    public StoreBean store;
                    /**
                     * These entries are bare ints rather than objects, so a JSON object under any
                     * of these keys makes Gson throw.
                     */
                    public int redPackRecord;
                    public int report;
                    public int withdraw;
                    public int liveLine;
                    public int info;

                    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                    public static class StoreBean {

                        public static StoreBean objectFromData(String str) {


                            return new Gson().fromJson(str, StoreBean.class);
                        }

                        public int enable;
                        /**
                         * url stays null when absent, even if enable is nonzero.
                         */
                        public String url;
                    }
                }
            }

            /**
             * name : 点赞
             * enable : 1
             * type : button
             * setting : {"threshold":10}
             */


            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class LikeBean {

                public static LikeBean objectFromData(String str) {


                    return new Gson().fromJson(str, LikeBean.class);
                }

                public String name;
                /**
                 * Only name and enable are declared, so the type and setting keys in the sample
                 * above are dropped, including the threshold value.
                 */
                public int enable;
            }

            /**
             * name : 商城
             * enable : 1
             * type : H5
             * data : {"name":"商城","qrcode":"x","url":"https://www.baidu.com"}
             */
            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class StoreBean {

                public static StoreBean objectFromData(String str) {


                    return new Gson().fromJson(str, StoreBean.class);
                }

                public String name;
                public int enable;
                /**
                 * Text, such as the "H5" in the sample above.
                 */
                public String type;
                /**
                 * Resolves to StoreBean.DataBean, which declares only qrcode and url, so a name
                 * inside data is dropped.
                 */
                public DataBean data;

                @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
                public static class DataBean {

                    public static DataBean objectFromData(String str) {


                        return new Gson().fromJson(str, DataBean.class);
                    }

                    public String qrcode;
                    /**
                     * Both strings are independent; either can be null while the other is set.
                     */
                    public String url;
                }
            }

            /**
             * name : 倒计时
             * enable : 1
             */
            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class CountDownBean {

                public static CountDownBean objectFromData(String str) {


                    return new Gson().fromJson(str, CountDownBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            /**
             * name : 抢拍列表
             * enable : 1
             */
            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class InvitationListBean {

                public static InvitationListBean objectFromData(String str) {


                    return new Gson().fromJson(str, InvitationListBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            /**
             * name : 入口提示
             * enable : 0
             */
            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class EntranceTipsBean {

                public static EntranceTipsBean objectFromData(String str) {


                    return new Gson().fromJson(str, EntranceTipsBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class ChatTimeBean {

                public static ChatTimeBean objectFromData(String str) {


                    return new Gson().fromJson(str, ChatTimeBean.class);
                }

                public String name;
                /**
                 * Holds only name and enable; a missing enable reads as 0.
                 */
                public int enable;
            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class BannerBean {

                public static BannerBean objectFromData(String str) {


                    return new Gson().fromJson(str, BannerBean.class);
                }

                public String name;
                public int enable;
                /**
                 * Each element is a BannerItem, declared as a sibling class below rather than
                 * nested in BannerBean; null when the data key is absent.
                 */
                public List<BannerItem> data;

            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class BannerItem {

                public static BannerItem objectFromData(String str) {


                    return new Gson().fromJson(str, BannerItem.class);
                }

                public String imgurl;//手机版图片
                public String pcImgurl;//PC版图片
                /**
                 * pcLoading and loading are boxed Boolean, so an absent key leaves null, and
                 * unboxing it throws NullPointerException.
                 */
                public Boolean pcLoading;//PC版图片状态
                public Boolean loading;//手机版图片状态
                /**
                 * link and tel are both filled from JSON whatever type holds; nothing here clears
                 * the one that is not used.
                 */
                public int type;//1链接2电话
                public String link;//链接
                public String tel;//电话

            }

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class IntroBean {

                public static IntroBean objectFromData(String str) {


                    return new Gson().fromJson(str, IntroBean.class);
                }

                public String name;
                public String url;
                /**
                 * Gson matches field names exactly, so this field is only filled from a key
                 * spelled H5Url, with the same capitals.
                 */
                public String H5Url;
            }

            /**
             * name : 聊天室
             * type : chat
             */

            @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
            public static class FixedLinkBean {

                public static FixedLinkBean objectFromData(String str) {


                    return new Gson().fromJson(str, FixedLinkBean.class);
                }

                public String name;
                /**
                 * type is free text; the class holds no other fields.
                 */
                public String type;
            }

        }
    }

}
