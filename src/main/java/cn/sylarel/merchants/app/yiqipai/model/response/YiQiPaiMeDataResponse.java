/*
 * Wraps a single nested object under the JSON key auctionCentre, which carries profile fields,
 * links and several counters. If that key is absent, the field stays null, so callers must check
 * it before reading any nested value.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMeDataResponse implements IRequest, Serializable {

    @JsonProperty("auctionCentre")
    public AuctionCentreDTO auctionCentre;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class AuctionCentreDTO {
        @JsonProperty("authentication")
        public Integer authentication;
        @JsonProperty("nickname")
        public String nickname;
        @JsonProperty("authenticationLink")
        public String authenticationLink;
        @JsonProperty("waitOpenAuctionNum")
        public Integer waitOpenAuctionNum;
        @JsonProperty("headPic")
        public String headPic;
        @JsonProperty("helpInfo")
        public String helpInfo;
        @JsonProperty("waitDepositNum")
        public Integer waitDepositNum;
        @JsonProperty("auctonLinkPic")
        public String auctonLinkPic;
        @JsonProperty("auctonLink")
        public String auctonLink;
        @JsonProperty("aboutMe")
        public String aboutMe;
        @JsonProperty("unpaidNum")
        public Integer unpaidNum;
        /**
         * Unlike the other counters, noticeNum and favoriteNum are strings. They cannot be added
         * or compared numerically without parsing. The Integer counters around them can be null
         * when their keys are missing.
         */
        @JsonProperty("noticeNum")
        public String noticeNum;
        @JsonProperty("favoriteNum")
        public String favoriteNum;
        @JsonProperty("bidingNum")
        public Integer bidingNum;
    }
}
