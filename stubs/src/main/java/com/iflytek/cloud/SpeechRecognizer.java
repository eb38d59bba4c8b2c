// Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud, not served by any registry).
// The cloud dictation service can't be had here: a session starts and ends with nothing
// recognised (error 10118, "no speech heard").
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final int ERROR_NO_SPEECH = 10118;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerListener mListener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        mListener = listener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != listener) {
                    return;
                }
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                mListener = null;
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech recognised: the dictation service is not available"));
            }
        });
        return 0;
    }

    // Stops recording; the session still ends through its listener, as after silence.
    public void stopListening() {
    }

    public void cancel() {
        mListener = null;
    }

    public boolean destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
