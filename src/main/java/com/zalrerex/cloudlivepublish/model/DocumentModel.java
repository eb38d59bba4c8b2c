/*
 * Requests document data through ApiService and turns the JSON replies into a DocDetailBean or a
 * list of DocDataBean, delivered through the two callback interfaces. The Retrofit loaders store
 * the call in the inherited currentCall, pass it to addActiveCall before enqueuing and to
 * removeActiveCall on any answer or non-cancelled failure, then decode the body with a Gson
 * wrapper whose code, msg and data pick the outcome. The URL loader parses JSON by hand. Local
 * failure codes are -10001 (no call or parse), -10002 (transport or read) and 10006 (URL path).
 */
package com.zalrerex.cloudlivepublish.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.zalrerex.cloudlivepublish.model.bean.DocDataBean;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.model.bean.PicturesBean;
import com.zalrerex.cloudlivepublish.model.gson.DocDetailGson;
import com.zalrerex.cloudlivepublish.model.gson.DocListGson;
import com.zalrerex.common.utils.LogUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DocumentModel extends BaseModel {
    static final String logTag = DocumentModel.class.getName();

    public void loadDocument(@NonNull String docId, final LoadDocumentCallback callback) {
        // A null call means no request was built; the failure is reported synchronously with
        // -10001.
        currentCall = ApiService.loadDocument(docId);
        if (currentCall == null) {
            if (callback != null) {
                callback.onDataLoadFail(-10001, "加载失败");
            }
            return;
        }

        addActiveCall(currentCall);
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call ends silently, with no callback and no removeActiveCall.
                if (call.isCanceled()) {
                    return;
                }
                removeActiveCall(call);
                if (callback != null) {
                    callback.onDataLoadFail(-10002, "加载失败");
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Removal comes before the callback check, so the call is removed even when nobody
                // listens.
                removeActiveCall(call);
                if (callback == null) {
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        callback.onDataLoadFail(-10002, "加载失败");
                        return;
                    }
                    // string() reads the whole body and can throw IOException, reported below as
                    // -10002.
                    String jsonStr = body.string();

                    DocDetailGson docDetailGson = DocDetailGson.objectFromData(jsonStr);

                    if (docDetailGson == null) {
                        callback.onDataLoadFail(-10001, "加载失败");
                        return;
                    }

                    // Example: code 0 with data gives onDataLoaded; code 5 with msg "x" gives (5,
                    // "x"); code 0 with null data falls to the last branch and reports (0, generic
                    // text).
                    if (docDetailGson.code == 0 && docDetailGson.data != null) {
                        callback.onDataLoaded(docDetailGson.data);
                    } else if (docDetailGson.code != 0 && !TextUtils.isEmpty(docDetailGson.msg)) {
                        callback.onDataLoadFail(docDetailGson.code, docDetailGson.msg);
                    } else {
                        callback.onDataLoadFail(docDetailGson.code, "加载失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.d(e.getMessage());

                    callback.onDataLoadFail(-10002, "加载失败");
                }
            }

        });
    }

    public void loadDocumentByUrl(@NonNull String docUrl, final LoadDocumentCallback callback) {
        // No Call is kept here, so this request is neither stored in currentCall nor passed to
        // addActiveCall.
        ApiService.loadDocumentByUrl(docUrl, new BaseObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (callback != null) {
                    callback.onDataLoadFail(10006, e.toString());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if (callback == null) {
                    return;
                }
                // A null body ends the request with no callback at all.
                if (responseBody != null) {
                    try {
                        String responseStr = responseBody.string();
                        if (TextUtils.isEmpty(responseStr)) {
                            callback.onDataLoadFail(10006, "请求失败");
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // A missing code defaults to -1 and so counts as an error; a missing msg
                        // falls back to the generic request-failed text.
                        int code = jsonObject.optInt("code", -1);
                        if (code != 0) {
                            String msg = jsonObject.optString("msg", "请求失败");
                            callback.onDataLoadFail(code, msg);
                            return;
                        }
                        DocDetailBean docDetailBean = new DocDetailBean();
                        // data is read as text and reparsed as an array; a missing or non-array
                        // data throws JSONException, which the catch reports as 10006.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("data", ""));

                        // The id comes from the top level of the reply, not from data, and
                        // defaults to "-1".
                        String docId = jsonObject.optString("docId", "-1");
                        docDetailBean.id = docId;

                        Type type = new TypeToken<List<PicturesBean>>() {
                        }.getType();
                        // The TypeToken keeps the List element type through erasure, so each array
                        // element becomes a PicturesBean.
                        List<PicturesBean> urlBeanList = new Gson().fromJson(jsonArray.toString(), type);
                        docDetailBean.pictures = urlBeanList;

                        callback.onDataLoaded(docDetailBean);
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (callback != null) {
                            callback.onDataLoadFail(10006, e.toString());
                        }
                    }
                }

            }

        });
    }

    public void loadOfficeDocumentList(@NonNull String roomId, final LoadDocumentListCallback callback) {
        currentCall = ApiService.loadDocumentList(roomId, 2);
        if (currentCall == null) {
            callback.onDataLoadFail(-10001, "加载失败");
            return;
        }
        addActiveCall(currentCall);
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logging runs before the cancel check, so cancelled calls are logged too.
                try {
                    LogUtils.d(t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (call.isCanceled()) {
                    return;
                }
                removeActiveCall(call);
                if (callback == null) {
                    return;
                }
                callback.onDataLoadFail(-10002, "加载失败");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                removeActiveCall(call);
                if (callback == null) {
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        callback.onDataLoadFail(-10002, "加载失败");
                        return;
                    }
                    String jsonStr = body.string();
                    LogUtils.d(logTag, jsonStr);
                    DocListGson docListGson = DocListGson.objectFromData(jsonStr);
                    if (docListGson == null) {
                        callback.onDataLoadFail(-10001, "加载失败");
                        return;
                    }

                    if (docListGson.code == 0 && docListGson.data != null) {
                        // Data is non-null here, so only emptiness matters: an empty list gives
                        // onDataNotAvailable, never onDataLoaded with an empty list.
                        if (docListGson.data == null || docListGson.data.isEmpty()) {
                            callback.onDataNotAvailable();
                        } else {
                            callback.onDataLoaded(docListGson.data);
                        }
                    } else if (docListGson.code != 0 && !TextUtils.isEmpty(docListGson.msg)) {
                        callback.onDataLoadFail(docListGson.code, docListGson.msg);
                    } else {
                        callback.onDataLoadFail(docListGson.code, "加载失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    callback.onDataLoadFail(-10002, "加载失败");
                }
            }
        });
    }

    /**
     * Each answered, non-cancelled request reaches one of these: onDataLoaded with a non-empty
     * list, onDataNotAvailable for an empty one, or onDataLoadFail.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadDocumentListCallback {
        void onDataLoaded(@NonNull List<DocDataBean> docList);

        void onDataNotAvailable();

        void onDataLoadFail(int resultCode, String msg);
    }

    /**
     * onDataLoaded gets either the bean decoded by the Gson wrapper or, from loadDocumentByUrl,
     * one with just id and pictures set.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadDocumentCallback {
        void onDataLoaded(DocDetailBean docDataBean);

        void onDataLoadFail(int resultCode, String msg);
    }
}
