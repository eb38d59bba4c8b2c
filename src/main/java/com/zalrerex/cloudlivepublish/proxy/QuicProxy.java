/*
 * Static front end for the QUIC proxy kit. init splits the credential string, registers the kit
 * and starts asynchronous key validation, and ValidListenerImpl reports the result and marks the
 * proxy validated. setDomains must come after init because it needs the kit. start2 then picks one
 * of those domains and sends a start message, and pause sends a pause message. All state is
 * static, so there is one proxy per process.
 */
package com.zalrerex.cloudlivepublish.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.WSQuicKit;
import com.alberio.quicsdk.msg.send.QuicDomainMsg;
import com.alberio.quicsdk.msg.send.QuicPauseMsg;
import com.alberio.quicsdk.msg.send.QuicStartMsg;

import java.lang.ref.WeakReference;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class QuicProxy {
    private static boolean running;
    private static String appKey = "YOUR_APP_KEY";
    private static String appSecret = "YOUR_APP_SECRET";
    private static String[] domains;
    private static WeakReference<Context> contextRef;
    /**
     * Set by ValidListenerImpl on completion; once true, init reports success immediately without
     * validating again.
     */
    static boolean validated;
    static WSQuicKit kit;

    public static void pause() {
        if (running || validated) {
            running = false;
            if (kit != null) {
                kit.sendkitMsg(new QuicPauseMsg());
            }
        }
    }

    /**
     * The abc string must hold exactly two space-separated parts, the key and then the secret. For
     * example, "k1 s1" passes, while "k1" or "k1 s1 x" fail with code 1.
     */
    public static void init(Context context, String abc, InitCallback callback) {
        if (validated) {
            callback.success();
        } else if (TextUtils.isEmpty(abc)) {
            callback.failed(1, "abc is emtpy");
        } else {
            String[] abcs = abc.split(" ");
            if (abcs.length == 2) {
                appKey = abcs[0];
                appSecret = abcs[1];
                contextRef = new WeakReference<>(context);
                WSQuicKit.registKit(context);
                kit = WSQuicKit.getKit();
                if (kit != null) {
                    // Validation finishes later through ValidListenerImpl, which calls success or
                    // failed on the same callback.
                    kit.setAppKey(contextRef.get(), appKey, appSecret, new ValidListenerImpl(callback));
                } else {
                    callback.failed(1, "kit is null");
                }

            } else {
                callback.failed(1, "abc is invalid");
            }
        }
    }

    public static void start2(String quicDomain) {
        if (kit != null) {
            if (domains != null) {
                String proxyDomain = "";
                if (domains != null && !TextUtils.isEmpty(quicDomain)) {
                    for (String domain : domains) {
                        if (quicDomain.contains(domain)) {
                            proxyDomain = domain;
                            break;
                        }
                    }
                }

                String message;
                if (TextUtils.isEmpty(proxyDomain)) {
                    message = "ws proxy domain is null ";
                } else {
                    running = true;
                    kit.sendkitMsg(new QuicStartMsg(proxyDomain));
                    message = "ws proxy start()";
                }

                ZalreRexLogger.i(message);
            }
        }
    }

    public static void setDomains(String[] ds) {
        // Without a kit the domains are not stored at all, so this call must follow a successful
        // init.
        if (kit != null) {
            domains = ds;
            kit.sendkitMsg(new QuicDomainMsg(domains));
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface InitCallback {
        void success();

        void failed(int code, String message);
    }
}
