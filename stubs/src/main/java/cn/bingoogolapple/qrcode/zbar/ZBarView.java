// Stand-in for BGAQRCode-Android's ZBarView (cn.bingoogolapple.qrcode, not served by any
// registry): the scanning view of the layout; the decoding is done with ZXing (see QRCodeView).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
