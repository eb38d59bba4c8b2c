// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// a click on a view the app adds to the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
