// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// the look of the login page. The page never opens here; the settings are only kept.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {

    private final Map<String, Object> settings;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {

        private final Map<String, Object> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        /**
         * Keeps a setting under a name, a single value as it is and several as an array; nothing
         * here reads the map, unlike ShanYan, whose login page is drawn from these settings.
         */
        private Builder set(String name, Object... values) {
            settings.put(name, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setAuthBGImgPath(Drawable d) { return set("authBG", d); }
        public Builder setAuthNavHidden(boolean b) { return set("navHidden", b); }
        public Builder setBackPressedAvailable(boolean b) { return set("backPressed", b); }
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return set("dialogTheme", dialog, width, height, offsetX, offsetY, bottom);
        }
        public Builder setNavText(String s) { return set("navText", s); }
        public Builder setNavTextSize(int i) { return set("navTextSize", i); }
        public Builder setNavTextColor(int i) { return set("navTextColor", i); }
        public Builder setNavReturnImgPath(Drawable d) { return set("navReturnImg", d); }
        public Builder setNavReturnBtnWidth(int i) { return set("navReturnWidth", i); }
        public Builder setNavReturnBtnHeight(int i) { return set("navReturnHeight", i); }
        public Builder setNavReturnBtnOffsetX(int i) { return set("navReturnOffsetX", i); }
        public Builder setNavReturnBtnOffsetRightX(int i) { return set("navReturnOffsetRightX", i); }
        public Builder setLogoImgPath(Drawable d) { return set("logoImg", d); }
        public Builder setLogoWidth(int i) { return set("logoWidth", i); }
        public Builder setLogoHeight(int i) { return set("logoHeight", i); }
        public Builder setLogoOffsetX(int i) { return set("logoOffsetX", i); }
        public Builder setLogoOffsetY(int i) { return set("logoOffsetY", i); }
        public Builder setLogoHidden(boolean b) { return set("logoHidden", b); }
        public Builder setNumFieldOffsetY(int i) { return set("numOffsetY", i); }
        public Builder setNumberSize(int i) { return set("numberSize", i); }
        public Builder setNumberBold(boolean b) { return set("numberBold", b); }
        public Builder setSloganOffsetY(int i) { return set("sloganOffsetY", i); }
        public Builder setSloganTextSize(int i) { return set("sloganTextSize", i); }
        public Builder setLogBtnOffsetY(int i) { return set("logBtnOffsetY", i); }
        public Builder setLogBtnTextSize(int i) { return set("logBtnTextSize", i); }
        public Builder setLogBtnText(String s) { return set("logBtnText", s); }
        public Builder setLogBtnImgPath(Drawable d) { return set("logBtnImg", d); }
        public Builder setPrivacyState(boolean b) { return set("privacyState", b); }
        public Builder setPrivacyOffsetBottomY(int i) { return set("privacyOffsetBottomY", i); }
        public Builder setPrivacyOffsetX(int i) { return set("privacyOffsetX", i); }
        public Builder setPrivacyOffsetGravityLeft(boolean b) { return set("privacyGravityLeft", b); }
        public Builder setPrivacyTextSize(int i) { return set("privacyTextSize", i); }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return set("privacyText", a, b, c, d, e); }
        public Builder setUncheckedImgPath(Drawable d) { return set("uncheckedImg", d); }
        public Builder setCheckedImgPath(Drawable d) { return set("checkedImg", d); }
        public Builder setCheckBoxWH(int w, int h) { return set("checkBoxWH", w, h); }
        public Builder setCheckBoxHidden(boolean b) { return set("checkBoxHidden", b); }
        public Builder setCheckBoxTipDisable(boolean b) { return set("checkBoxTipDisable", b); }
        public Builder setAppPrivacyColor(int base, int link) { return set("privacyColor", base, link); }
        public Builder setAppPrivacyOne(String name, String url) { return set("privacyOne", name, url); }
        public Builder setAppPrivacyTwo(String name, String url) { return set("privacyTwo", name, url); }

        /**
         * Only the view is kept: finishOnClick, landscape and the click listener are ignored, so
         * the listener is never called, unlike ShanYan, which adds the view to the login page and
         * calls the listener on a click.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
