/*
 * Blocking GET and POST helpers over HttpURLConnection, plus async wrappers that start one new
 * thread per request through GetTask or PostTask and deliver the response string to an
 * HttpCallback on that background thread. Both sync methods share the mutable timeoutMillis and
 * catch every exception, so failure shows up only as a null result. postFormAsync turns a map into
 * a URL-encoded form body with buildQuery before delegating to postAsync.
 */
package com.zalrerex.media.player.http;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * http请求的实现类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class HttpClient {

	/**
	 * Used for both the connect and read timeouts and read on every request, so changing it
	 * affects only requests started afterwards.
	 */
	public static int timeoutMillis = 5*1000;

	/**
     * 同步get请求，非200时返回响应码
     */
	public static String get(String url) {
		HttpURLConnection con = null;
		String response = null;
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) u.openConnection();
			con.setConnectTimeout(timeoutMillis);
			con.setReadTimeout(timeoutMillis);
			con.setRequestMethod("GET");
			con.setRequestProperty("accept", "*/*");
			
			// Only status 200 reads the body; any other status returns its decimal code as text,
			// e.g. a 404 yields "404", so a body and a code both arrive as strings.
			if (con.getResponseCode() == 200) {
				is = con.getInputStream();
				bo = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					bo.write(buf, 0, len);
				}
				bo.flush();
				// Bytes are decoded with the platform default charset.
				response = bo.toString();
			} else {
				response = "" + con.getResponseCode();
			}
		} catch (Exception e) {
			// Malformed URLs, timeouts and I/O errors leave response null, and null is returned.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}

		return response;
	}
	/**
     * 同步post请求
     */
	public static String post(String url, String paramString) {
		PrintWriter printWriter = null;
		BufferedReader reader = null;
		String response = null;
		HttpURLConnection con = null;
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) u.openConnection();
			con.setRequestMethod("POST");
			con.setReadTimeout(timeoutMillis);
			con.setConnectTimeout(timeoutMillis);
			con.setRequestProperty("accept", "*/*");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);

			// A null or empty paramString sends no request body at all.
			if (!TextUtils.isEmpty(paramString)) {
				printWriter = new PrintWriter(con.getOutputStream());
				printWriter.print(paramString);
				printWriter.flush();
			}

			// Unlike get, a non-200 status leaves response null.
			if (con.getResponseCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				response = "";
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips line terminators, so a multi-line body comes back joined
					// with no separators.
					response += line;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (printWriter != null) {
				try {
					printWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return response;
	}

    /**
     * Keys are appended as they are, while values are URL-encoded in UTF-8 with null treated as
     * empty, e.g. {a="x y", b=null} gives "a=x+y&b=" in the map's iteration order.
     */
    private static String buildQuery(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
                sb.append("&");
            }
            // Drops the trailing '&'; for an empty map this throws, the catch absorbs it, and an
            // empty string is returned.
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 异步get请求
     */
	public static void getAsync(String url, HttpCallback callback) {
        // Each call creates a fresh thread; there is no pooling.
        Thread thread = new Thread(new GetTask(url, callback));
        thread.start();
    }


    /**
     * 异步post请求
     */
     public static void postAsync(String url, String paramString, HttpCallback callback){
        new PostTask(url, paramString, callback).start();
     }
    /**
     * 异步post请求，参数以表单形式提交
     */
    public static void postFormAsync(String url, Map<String, String> params, final HttpCallback callback){
        postAsync(url, buildQuery(params), callback);
    }

    /**
     * 回调接口
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface HttpCallback{
        void onResult(String result);
    }
}
