// Stand-in for the NIM UIKit (project fork): called when the product card's send button is tapped.
package com.netease.nim.uikit.model;

public interface ProductCardCallback {
    void sendProductMessage();
}
