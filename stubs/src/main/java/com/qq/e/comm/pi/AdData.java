// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry): the data bound to an ad view.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();
}
