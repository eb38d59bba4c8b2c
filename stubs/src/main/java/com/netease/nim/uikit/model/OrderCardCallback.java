// Stand-in for the NIM UIKit (project fork): called when the order card's send button is tapped.
package com.netease.nim.uikit.model;

public interface OrderCardCallback {
    void sendOrderMessage(OrderCard orderCard);
}
