// Stand-in for the vivo push SDK's IPushActionListener (com.vivo.push, not served by any
// registry): told the state a push request ended in (0 = done).
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
