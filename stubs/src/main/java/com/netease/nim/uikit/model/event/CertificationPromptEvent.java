// Stand-in for the NIM UIKit (project fork): asks the chat screen to show (2 buyer, 4 supplier) or hide (-1) the certification prompt.
package com.netease.nim.uikit.model.event;

public class CertificationPromptEvent {
    private final int type;

    public CertificationPromptEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
