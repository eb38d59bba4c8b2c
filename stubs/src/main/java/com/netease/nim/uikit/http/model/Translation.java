// Stand-in for the NIM UIKit (project fork, in-house http helpers): the answer of mtop.i18n.app.base.translate.
package com.netease.nim.uikit.http.model;

public class Translation {
    private String translation;

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
