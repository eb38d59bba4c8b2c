// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, not served by any registry):
// sends usage records to the carrier, which can't be reached here: records are dropped.
package cn.com.chinatelecom.account.log;

import android.content.Context;

import java.util.List;

public class LogUploader {

    public static void upload(Context context, String record) {
    }

    public static void uploadAll(Context context, List<String> records) {
    }
}
