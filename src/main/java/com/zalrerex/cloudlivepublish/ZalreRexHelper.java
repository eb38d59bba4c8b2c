/*
 * Gathers static helpers for the live-publishing SDK: whiteboard drawables built from type codes,
 * avatar URL choice, host parsing, a cached User-Agent, AES message decryption, page lists built
 * from document details, and a shell command runner. A lazily created singleton also keeps
 * MutableLiveData objects by string key, so every caller that asks for the same key shares one
 * LiveData.
 */
package com.zalrerex.cloudlivepublish;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.zalrerex.cloudlivepublish.model.bean.DefaultAvatarBean;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.model.bean.PicturesBean;
import com.zalrerex.common.utils.MD5Utils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.whiteboard.drawable.CArrow;
import com.zalrerex.whiteboard.drawable.CCircle;
import com.zalrerex.whiteboard.drawable.CDottedLine;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CLine;
import com.zalrerex.whiteboard.drawable.CPath;
import com.zalrerex.whiteboard.drawable.CRectangle;
import com.zalrerex.whiteboard.drawable.CText;
import com.zalrerex.whiteboard.model.PageBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ZalreRexHelper {
    /**
     * Holds the built User-Agent; once it is non-empty, buildUserAgent returns it without
     * rebuilding.
     */
    private static String userAgent;

    /**
     * Maps a type code to a drawable and decodes drawString into it; type 17, for example, gives a
     * CRectangle. An unknown code returns null, and so does a decode that throws
     * IllegalArgumentException.
     */
    public static CDrawable createDrawable(int type, String drawString) {
        CDrawable drawable;
        switch (type) {
            default:
                drawable = null;
                break;
            case 25:
                drawable = new CPath();
                break;
            case 21:
                drawable = new CDottedLine();
                break;
            case 18:
                drawable = new CLine();
                break;
            case 17:
                drawable = new CRectangle();
                break;
            case 16:
                drawable = new CCircle();
                break;
            case 15:
                drawable = new CText();
                break;
            case 19:
                drawable = new CArrow();
                break;
        }

        if (drawable != null) {
            try {
                drawable.decode(drawString);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }

        return drawable;
    }

    /**
     * 获取头像url
     *
     * @param avatar 为1时使用用户头像
     */
    public static String getAvatarUrl(int avatar, int userId, String role, String host, DefaultAvatarBean defaultAvatar) {
        String url = null;
        // With avatar 1 and a host, the path is sharded by userId. For userId 1000 it is
        // host/avatar/235/400/1000/1000.jpg, from 1000%255, 1000%600 and 1000%1024.
        if (avatar == 1 && !TextUtils.isEmpty(host)) {
            url = host + "/avatar/" + (userId % 255) + "/" + (userId % 600) + "/" +
                    (userId % 1024) + "/" + userId + ".jpg";
        } else if (defaultAvatar != null) {
            url = defaultAvatar.user;
            if (!TextUtils.isEmpty(role)) {
                switch (role) {
                    default:
                        url = defaultAvatar.user;
                        break;
                    case "admin":
                        url = defaultAvatar.admin;
                        break;
                    case "spadmin":
                        url = defaultAvatar.spadmin;
                        break;
                }
            }
        }

        return url;
    }

    /** The host of an address such as rtmp://host:port/app/stream. */
    public static String getHost(String url) {
        // An empty or null url returns "" rather than null. Uri.getHost may still return null for
        // an address without a host.
        return TextUtils.isEmpty(url) ? "" : android.net.Uri.parse(url).getHost();
    }

    /**
     * Starts from the system http.agent property, or a WebView's agent if reading the property
     * throws. It then appends the SDK tag and, when a context is given, the app's package name and
     * versionName.
     */
    public static String buildUserAgent(Context context) {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        userAgent = "Android";
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            if (context != null) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
        StringBuilder result = new StringBuilder(userAgent);
        result.append(" Zalrerex-android-CloudLive");
        result.append("/2.5.3");

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                String pkgName = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(pkgName, 0);
                result.append(" ").append(pkgName).append("/").append(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        userAgent = result.toString();
        return userAgent;
    }

    /**
     * 解密 AES 加密的消息
     */

    public static String decryptAes(String value, String key, String iv) {
        // If any argument is empty the result is "". A decryption failure is logged and also
        // returns "".
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
            byte[] decodeValue = Base64.decode(value, Base64.NO_WRAP);
            // The key gets a fixed suffix, and the first 16 bytes of the result become the AES-128
            // key, so any key bytes past 16 are ignored.
            String newKey = key + "KEY_SALT_PLACEHOLDER";
            byte[] realKey = new byte[16];
            System.arraycopy(newKey.getBytes(), 0, realKey, 0, 16);

            // The IV is the first 16 characters of the MD5Utils digest string of key followed by
            // iv, taken as bytes.
            String ivStr = MD5Utils.md5(key + iv).substring(0, 16);
            byte[] realIv = ivStr.getBytes();
            String result = "";

            try {
                Cipher ciper = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec keySpec = new SecretKeySpec(realKey, "AES");
                ciper.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(realIv));
                byte[] buff = ciper.doFinal(decodeValue);
                result = new String(buff);
            } catch (Exception e) {
                ZalreRexLogger.e(e.getMessage());
            }

            return result;
        }

        return "";
    }

    /**
     * Builds one PageBean per picture and uses the last thumbnailUrls entry as the thumbnail. A
     * null bean or a null picture list gives an empty list.
     */
    public static List<PageBean> getPageList(DocDetailBean docDetailBean) {
        if (docDetailBean == null || docDetailBean.pictures == null) {
            return new ArrayList<>();
        }
        List<PageBean> list = new ArrayList<>();
        for (int i = 0; i < docDetailBean.pictures.size(); i++) {
            PicturesBean bean = docDetailBean.pictures.get(i);
            String thumb = bean.thumbnailUrls.get(bean.thumbnailUrls.size() - 1);
            list.add(new PageBean(bean.urls, thumb, bean.title, -1));
        }

        return list;
    }

    /**
     * True only for 11 to 49; 10 and 50 are excluded.
     */
    public static boolean isInRange(int val) {
        return val > 10 && val < 50;
    }

    /**
     * Unlike getHost, this uses java.net.URI. It returns null for null, malformed or host-less
     * links and prints the stack trace on parse errors.
     */
    public static String getHost2(String link) {
        String host = null;
        try {
            URI uri = URI.create(link);
            host = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return host;
    }

    /**
     * Runs the command and joins its stdout lines, each followed by a newline, blocking until the
     * stream ends. The process is destroyed in every case, and an IOException returns null.
     */
    public static String execCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream in = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder result = new StringBuilder();
            String string;
            while ((string = bufferedReader.readLine()) != null) {
                result.append(string);
                result.append("\n");
            }

            bufferedReader.close();
            in.close();
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return null;
    }

    /**
     * The holder class delays creating the singleton until getInstance first runs; class
     * initialization makes that creation thread-safe.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static final class SingletonHolder {
        private static final ZalreRexHelper instance = new ZalreRexHelper();
    }

    public static ZalreRexHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A plain HashMap, so entries are created without any locking.
     */
    private final Map<String, MutableLiveData<Object>> liveDataMap = new HashMap<>();

    private ZalreRexHelper() {

    }

    @SuppressWarnings("unchecked")
    public final <T> MutableLiveData<T> liveDataFor(String key) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new MutableLiveData<Object>());
        }

        return (MutableLiveData<T>) liveDataMap.get(key);
    }

    /**
     * Untyped form of liveDataFor that shares the same map.
     */
    public final MutableLiveData<Object> getLiveData(String key) {
        return liveDataFor(key);
    }
}
