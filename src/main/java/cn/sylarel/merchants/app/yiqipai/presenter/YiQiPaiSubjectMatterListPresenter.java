/*
 * Presenter for the subject-matter list contract. The constructor fetches the module's ApiService
 * from the shared HttpClientManager. sendMessage has an empty body, so calling it sends no request
 * and leaves the view untouched.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterListPresenter extends BasePresenter<YiQiPaiSubjectMatterListContract.View>
        implements YiQiPaiSubjectMatterListContract.Presenter {

    private ApiService apiService;


    public YiQiPaiSubjectMatterListPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void sendMessage() {

    }
}
