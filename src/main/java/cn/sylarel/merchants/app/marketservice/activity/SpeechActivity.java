/*
 * Records speech in Chinese or English while a button is held, turns it into text with a
 * SpeechRecognizer, and asks the presenter to translate that text into the other language. A long
 * press, once audio permission is granted, sets the current language and bubble type and calls
 * speak, which configures the recognizer through setParam and starts listening; releasing the
 * button stops listening and switches the dialog to its translating state. mRecognizerListener
 * feeds each recognition result to processResult, which joins the pieces and on the last one calls
 * switchToTranslate. The presenter answers through showTranslate, which appends the pair to the
 * shown list and to SpeechRepo. Stored pairs are loaded and sorted when the views are assigned.
 */
package cn.sylarel.merchants.app.marketservice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.NetworkMonitor;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.marketservice.R;
import cn.sylarel.merchants.app.marketservice.adapter.SpeechAdapter;
import cn.sylarel.merchants.app.marketservice.fragment.RecognizerSpeechDialog;
import cn.sylarel.merchants.app.marketservice.model.Speech;
import cn.sylarel.merchants.app.marketservice.presenter.SpeechContract;
import cn.sylarel.merchants.app.marketservice.presenter.SpeechPresenter;
import cn.sylarel.merchants.app.marketservice.util.JsonParser;
import cn.sylarel.merchants.app.marketservice.util.SpeechRepo;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 语音翻译模块
 */
@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class SpeechActivity extends BaseActivity<SpeechPresenter> implements SpeechContract.View {

    /**
     * Used as the log tag for every Logger and Log call here.
     */
    private static final String TAG = "在线语音翻译";

    /**
     * Backs the adapter directly, so adding to it and calling notifyDataSetChanged is how new
     * pairs appear.
     */
    private List<Speech> mSpeechList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Button mBtnSpeakCN;
    private Button mBtnSpeakEN;
    private SpeechAdapter mAdapter;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = "cloud";
    // 语音听写UI
    private RecognizerSpeechDialog mDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 增加同声翻译开关
    private boolean mTranslateEnable = false;

    /**
     * Bubble type stored with each new Speech: 0 after a Chinese-button press, 1 after an
     * English-button press; read when the translation arrives, so it reflects the last button
     * pressed.
     */
    private int mCurType = 0;
    // 默认说中文
    private String mCurSrcLang = "mandarin";
    /**
     * Set on a granted long press and cleared on the following ACTION_UP, so a plain tap's
     * ACTION_UP never stops listening.
     */
    private boolean mIsLongPressBtnCN = false;
    private boolean mIsLongPressBtnEN = false;
    private SpeechRepo mSpeechRepo;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SpeechActivity.class));
    }

    @Override
    protected SpeechPresenter initPresenter() {
        return new SpeechPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speech;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void doAction() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        // Requests audio permission first; on grant it creates the recognizer with an init
        // listener that only logs the code.
        checkPermission();

        mSpeechRepo = new SpeechRepo(this);
        mBtnSpeakCN = (Button) findViewById(R.id.btn_speech_speak_cn);
        mBtnSpeakEN = (Button) findViewById(R.id.btn_speech_speak_en);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_speech);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Speech is sorted by its own compareTo before display, so the list order is whatever that
        // ordering defines, not insertion order.
        List<Speech> speechList = mSpeechRepo.getSpeechList();
        if (speechList != null && speechList.size() > 0) {
            Collections.sort(speechList);
            mSpeechList.addAll(speechList);
        }

        mAdapter = new SpeechAdapter(this, mSpeechList, new SpeechAdapter.DeleteSpeechCallback() {
            @Override
            public void delete(int position) {
                // Only the stored copy is removed here, by the adapter position it reports.
                mSpeechRepo.delete(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

        mDialog = new RecognizerSpeechDialog(this, R.style.BottomDialog);
        showGuidePage();

        if (!NetworkMonitor.isConnected(this)) {
            showTip("老板，你的网断了，检查下哇");
        }

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        try {
            // Creation failure is swallowed; mIat then keeps its previous value, and if that is
            // null, speak and setParam show a "mIat == null" toast instead of listening.
            mIat = SpeechRecognizer.createRecognizer(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        RxView.longClicks(mBtnSpeakCN).subscribe(new Action1<Void>() {
            @Override
            public void call(Void button) {
                // Permission is rechecked on every long press; nothing happens on refusal, and
                // while the guide overlay is visible the press is ignored.
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.RECORD_AUDIO,
                        new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                if (isShowGuideView)
                                    return;
                                mIsLongPressBtnCN = true;
                                mCurType = 0;
                                mCurSrcLang = "mandarin";
                                speak(mCurSrcLang);
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
            }
        });
        // Returns false so the event keeps propagating and the long-click detection still receives
        // the touch stream; only an ACTION_UP that follows a granted long press stops listening.
        mBtnSpeakCN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mIsLongPressBtnCN) {
                    mIsLongPressBtnCN = false;
                    if (mIat != null)
                        mIat.stopListening();
                    if (mDialog.isShowing())
                        mDialog.showTranslating();
                }
                return false;
            }
        });

        RxView.longClicks(mBtnSpeakEN).subscribe(new Action1<Void>() {
            @Override
            public void call(Void button) {
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.RECORD_AUDIO,
                        new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                if (isShowGuideView)
                                    return;
                                mIsLongPressBtnEN = true;
                                mCurType = 1;
                                mCurSrcLang = "en_us";
                                speak(mCurSrcLang);
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
            }
        });
        mBtnSpeakEN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mIsLongPressBtnEN) {
                    mIsLongPressBtnEN = false;
                    if (mIat != null)
                        mIat.stopListening();
                    if (mDialog.isShowing())
                        mDialog.showTranslating();
                }
                return false;
            }
        });
    }

    /**
     * The recognizer is created only once permission is granted; the grant may arrive after
     * assignViews has already created one, and whichever creation runs last is the instance kept
     * in mIat.
     */
    private void checkPermission() {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.RECORD_AUDIO,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        try {
                            mIat = SpeechRecognizer.createRecognizer(SpeechActivity.this, new InitListener() {
                                @Override
                                public void onInit(int code) {
                                    Log.d(TAG, "onInit: code = " + code);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    /**
     * True while the first-run guide overlay covers the screen; both long-press handlers bail out
     * while it is set.
     */
    private boolean isShowGuideView = false;

    private void showGuidePage() {
        // The overlay appears only until the first touch on it, which removes it and saves
        // key_speech_guide as true so later launches skip it.
        if (!PreferencesUtils.getBoolean(this, "key_speech_guide", false)) {
            final FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
            final View view = LayoutInflater.from(this).inflate(R.layout.view_speech_guide, null);
            rootLayout.addView(view);
            isShowGuideView = true;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rootLayout.removeView(view);
                    isShowGuideView = false;
                    PreferencesUtils.putBoolean(SpeechActivity.this, "key_speech_guide", true);
                    return false;
                }
            });
        }
    }

    /**
     * 语音识别
     *
     * @param curSrcLang 当前要说的语音，中文/英文
     */
    public void speak(String curSrcLang) {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");

        // Clears results from the previous utterance so the joined text holds only this one.
        mIatResults.clear();
        // 设置参数
        setParam(curSrcLang);
        if (null == mIat) {
            ToastUtils.showShortToast(mContext, "mIat == null");
            return;
        }
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            // Result 20016 shows the permission-denied message, any other non-zero result the
            // generic failure message, and 0 the start-speaking prompt.
            if (ret == 20016)
                showTip(getString(R.string.speech_permission_denied));
            else
                showTip(getString(R.string.speech_recognizer_fail));
        } else {
            showTip(getString(R.string.speech_begin_speak));
        }
    }

    /**
     * 参数设置
     *
     * @param curSrcLang 当前要说的语音，中文/英文
     */
    public void setParam(String curSrcLang) {
        Logger.t(TAG).i("开始设置语音识别参数...");
        // Returns before touching the recognizer when it was never created, so speak's own null
        // check also shows the toast.
        if (mIat == null) {
            ToastUtils.showShortToast(mContext, "mIat == null");
            return;
        }
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        if (mTranslateEnable) {
            Logger.t(TAG).i("translate enable");
        }

        // 识别英文时把语言设置为英文，accent为null
        if (curSrcLang.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            mIat.setParameter("language", "zh_cn");
            // 语言区域
            mIat.setParameter("accent", curSrcLang);
        }

        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");

        mIat.setParameter("audio_format", "wav");
        // The recorded audio is written as iat.wav under the public Downloads directory, in a msc
        // folder named after the package.
        mIat.setParameter("asr_audio_path", Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + mContext.getPackageName() + "/msc/iat.wav");
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Logger.t(TAG).i("开始说话...");
            // The dialog is shown only once the recognizer reports the start of speech, not when
            // listening begins.
            mDialog.show();
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                Logger.t(TAG).d("错误信息：" + error.getPlainDescription(true) + "请确认是否已开通翻译功能");
            } else {
                Logger.t(TAG).d("错误信息：" + error.getPlainDescription(true));
            }
            // Error 20016 maps to the permission-denied message and 10118 to the nothing-said
            // message; every other code gets the generic failure text, and the dialog closes in
            // all cases.
            if (error.getErrorCode() == 20016)
                showTip(getString(R.string.speech_permission_denied));
            else if (error.getErrorCode() == 10118)
                showTip(getString(R.string.speech_speak_nothing));
            else
                showTip(getString(R.string.speech_recognizer_fail));
            mDialog.cancel();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Logger.t(TAG).i("结束说话...");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            Logger.t(TAG).i("返回语音结果...");

            // Only the last result closes the dialog. Every result, partial or final, still goes
            // through processResult, but a translation is requested only for the last one.
            if (isLast) {
                mDialog.cancel();
            }
            processResult(results, isLast);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Results are kept in a LinkedHashMap keyed by their sn field, so the pieces are joined in
     * arrival order and a repeated sn replaces its earlier text in place. For example, sn "1" →
     * "你好" then sn "2" → "世界" yields "你好世界". If the JSON cannot be parsed, sn stays null, which
     * the map accepts as a key.
     */
    private void processResult(RecognizerResult results, boolean isLast) {
        Logger.t(TAG).i("开始解析语音结果...");

        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        if (isLast) {
            switchToTranslate(resultBuffer.toString());
        }

    }

    /**
     * Reads both the translated and the source fields but forwards only the source text to the
     * translation request.
     */
    private void processTransResult(RecognizerResult results) {
        String dstText = JsonParser.parseTransResult(results.getResultString(), "dst");
        String srcText = JsonParser.parseTransResult(results.getResultString(), "src");
        Logger.t(TAG).d("srcText:" + srcText);
        switchToTranslate(srcText);
    }

    private void switchToTranslate(String srcText) {
        // Empty or null recognized text is dropped, so nothing is sent to the presenter and no
        // bubble is added.
        if (TextUtils.isEmpty(srcText)) {
            return;
        }
        String srcLang, dstLang;
        // Any language other than "mandarin" is treated as English; "mandarin" translates
        // zh-CHS→EN and "en_us" translates EN→zh-CHS.
        if (TextUtils.equals(mCurSrcLang, "mandarin")) {
            srcLang = "zh-CHS";
            dstLang = "EN";
        } else {
            srcLang = "EN";
            dstLang = "zh-CHS";
        }
        mPresenter.translate(srcLang, dstLang, srcText);
    }

    private void showTip(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any session in progress before destroying the recognizer, so an open session is
        // stopped before the release.
        if (mIat != null) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        mDialog.cancel();
    }

    @Override
    public void showTranslate(String srcText, String dstText) {
        Speech speech = new Speech(srcText, dstText, mCurType);
        mSpeechList.add(speech);
        mSpeechRepo.insert(speech);
        Logger.t(TAG).d("插入了一条数据 = " + new Gson().toJson(speech));
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        // Closes the dialog left in its translating state by the button release.
        mDialog.cancel();
    }
}
