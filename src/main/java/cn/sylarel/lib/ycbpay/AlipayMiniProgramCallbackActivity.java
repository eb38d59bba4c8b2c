/*
 * Receives the UnionPay Alipay return link, reads its errCode query parameter, forwards the number
 * to Alipay.onResp and finishes at once.
 */
package cn.sylarel.lib.ycbpay;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public class AlipayMiniProgramCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            try {
                Uri uri = getIntent().getData();
                String err = null;
                if (uri != null){
                    //解码
                    err = uri.getQueryParameter("errCode");
                }
                // A missing URI leaves err null, so parseInt throws and the catch reports
                // UNION_PAY_OTHER_ERROR; a non-numeric errCode ends there too.
                Alipay.getInstance().onResp(Integer.parseInt(err));
            } catch (Exception e) {
                e.getStackTrace();
                //异常返回其他错误
                Alipay.getInstance().onResp(Alipay.UNION_PAY_OTHER_ERROR);
            }
        } else {
            //异常返回参数错误
            Alipay.getInstance().onResp(1001);
        }
        // Runs on every path, so this screen never stays open after forwarding the result.
        finish();
    }
}
