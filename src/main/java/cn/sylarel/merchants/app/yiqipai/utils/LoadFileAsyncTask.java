/*
 * Downloads a file over HTTP on a background thread into a fixed folder under the public Downloads
 * directory, then reports to an optional OnLoadPDFListener on the main thread. The caller passes
 * the URL to execute, and the constructor's fileName names the target file; a file of that name
 * that already exists is returned without contacting the server. Progress goes from doInBackground
 * through publishProgress to onProgressUpdate. onPostExecute then turns the returned File into a
 * completion or failure callback. The listener can be passed to the constructor or set later, but
 * it must be in place before a callback runs to receive it.
 */
package cn.sylarel.merchants.app.yiqipai.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import cn.sylarel.lib.base.utils.bitmap.RefererUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class LoadFileAsyncTask extends AsyncTask<String, Integer, File> {

    /**
     * Static and public, so every task writes into the same folder, and files from earlier runs
     * are found there by name.
     */
    public static String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/TbsReaderTemp/YiCaiBao";
    private String fileName;
    private Context mContext;
    private OnLoadPDFListener onLoadPDFListener;

    public LoadFileAsyncTask(Context mContext, String fileName) {
        this.mContext = mContext;
        this.fileName = fileName;
    }

    public LoadFileAsyncTask(Context mContext, String fileName, OnLoadPDFListener listener) {
        this.mContext = mContext;
        this.fileName = fileName;
        onLoadPDFListener = listener;
    }

    public void setOnLoadPDFListener(OnLoadPDFListener listener) {
        this.onLoadPDFListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task is reported as a failure; AsyncTask calls onCancelled instead of
        // onPostExecute, so this is the only callback the listener gets in that case.
        if (onLoadPDFListener != null) {
            onLoadPDFListener.onFailureListener();
        }
    }

    @Override
    protected void onCancelled(File file) {
        super.onCancelled(file);
    }

    @Override
    protected File doInBackground(String... strings) {
        // Only the first execute argument is read, so at least one must be given.
        String pdfUrl = strings[0];
        if (android.text.TextUtils.isEmpty(pdfUrl)) {
            return null;
        }

        InputStream is = null;
        FileOutputStream os = null;
        HttpURLConnection conn = null;
        File dir = new File(filePath);
        // The mkdirs result is only logged; if the folder cannot be made, opening the output
        // stream below throws and the catch block handles it.
        if (!dir.exists()) {
            boolean b = dir.mkdirs();
            Log.d("TAG", "doInBackground: 文件夹创建：" + b);
        }
        try {
            File file = new File(filePath + File.separator + fileName);
            if (file.exists()) {
                return file;
            }
            URL url = new URL(pdfUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Referer", RefererUtils.getReferer());
            conn.setDoInput(true);
            conn.connect();
            int code = conn.getResponseCode();
            // Can be -1 when the server sends no length, and that value is passed through as the
            // progress total.
            int length = conn.getContentLength();
            // For any other status no file is written and the returned File does not exist, so
            // onPostExecute reports failure.
            if (code == 200) {
                is = conn.getInputStream();
                os = new FileOutputStream(file);
                int temp;
                byte[] bytes = new byte[1024];
                int current = 0;
                while ((temp = is.read(bytes)) != -1) {
                    current += temp;
                    os.write(bytes, 0, temp);
                    // Reports bytes written so far against the total; for a 3000-byte body read in
                    // full 1024-byte chunks this gives (1024, 3000), (2048, 3000), (3000, 3000).
                    publishProgress(current, length);
                }
                os.close();
                is.close();
                conn.disconnect();
            }

            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is deleted so that the exists check above does not return it
            // on the next run; this happens only if the output stream had been opened.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
                new File(filePath + File.separator + fileName).delete();
            }
        } finally {
            // The finally block releases the streams and the connection on every path, including
            // the early return for a file that already exists.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception, which onPostExecute turns into a failure callback.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (onLoadPDFListener != null) {
            // values[0] is the byte count so far and values[1] the total, in the order
            // publishProgress sent them.
            onLoadPDFListener.onProgressListener(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(File s) {
        super.onPostExecute(s);
        if (onLoadPDFListener != null) {
            // A non-null File counts as success only if it exists on disk, which covers the
            // non-200 case.
            if (s != null && s.exists()) {
                onLoadPDFListener.onCompleteListener(s);
            } else {
                onLoadPDFListener.onFailureListener();
            }
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnLoadPDFListener {
        /**
         * 加载完成
         *
         * @param path
         */
        void onCompleteListener(File path);

        /**
         * 加载失败
         */
        void onFailureListener();

        /**
         * 加载进度
         *
         * @param current
         * @param total
         */
        void onProgressListener(Integer current, Integer total);
    }
}
