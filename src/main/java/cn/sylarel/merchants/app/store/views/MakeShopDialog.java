/*
 * Shows a dialog in its own theme with one shop-creation action. Tapping the make-shop image opens
 * the route through Routers and then closes the dialog. The close icon only dismisses it.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;

public class MakeShopDialog extends Dialog {
    public MakeShopDialog(@NonNull Context context) {
        super(context, R.style.MakeShopDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_makeshop);
        // Only outside taps are blocked. The back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_make_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://makeShopQuick", getContext());
                dismiss();
            }
        });
        findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
