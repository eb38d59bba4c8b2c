/*
 * Stores two word lists as JSON files in a bkl directory under the app cache and reads them back
 * with Gson. The server's list goes in bklist.json and the user's own BlackWordCnt entries go in
 * mayaddbklist.json. Each save overwrites its whole file. Each get rereads the file and replaces
 * the in-memory list, keeping the old list only when the file cannot be read. The singleton is
 * created eagerly, so the application context must be available when the class is first used.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.util.Log;

import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.model.BlackWordCnt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("lib.base")
public class BlackWordsUtils {
    private static BlackWordsUtils instance = new BlackWordsUtils();

    private File mCacheDir;
    private File mBkFile;

    /**
     * Held statically. clear empties only this in-memory list, and the next getBlackWords call
     * loads the file again if it can be read.
     */
    private static List<String> blacks;

    private List<BlackWordCnt> mMyAddBlackWords;

    private BlackWordsUtils() {
        // Resolved once, and every later save and read builds its paths under this directory.
        mCacheDir = BaseApplication.getContext().getCacheDir();
    }

    public static BlackWordsUtils getInstance() {
        return instance;
    }

    /**
     * 保存敏感词
     */
    public void saveBlackWordsToFile(List<String> blackWords) {
        // bkl is a directory. mkdirs creates it, and any missing parents, before the file inside
        // it is written.
        mBkFile = new File(mCacheDir, "bkl");
        if (!mBkFile.exists()) {
            mBkFile.mkdirs();
        }

        Gson gson = new Gson();
        String str = gson.toJson(blackWords);
        Log.i("=====", str);

        BufferedWriter bufferedWriter = null;
        File bkl = new File(mBkFile, "bklist.json");
        if (!bkl.exists()) {
            try {
                bkl.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opened with append set to false, so the new JSON replaces the previous list instead
            // of adding to it.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(bkl, false), "UTF-8"));
            bufferedWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String readJsonFile(File file) {
        // Reads the file as UTF-8, one char at a time. Any failure, including a file that does not
        // exist yet, is printed and returns null, which both getters treat as nothing saved.
        try (InputStreamReader fis = new InputStreamReader(new FileInputStream(file), "utf-8")) {

            StringBuffer sb = new StringBuffer();
            int temp = 0;
            while ((temp = fis.read()) != -1) {
                sb.append((char) temp);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存用户自定义敏感词
     */
    public void saveNewBlackWordsToFile(List<BlackWordCnt> blackWords) {
        mBkFile = new File(mCacheDir, "bkl");
        if (!mBkFile.exists()) {
            mBkFile.mkdirs();
        }
        Gson gson = new Gson();
        String str = gson.toJson(blackWords);

        BufferedWriter bufferedWriter = null;
        File bkl = new File(mBkFile, "mayaddbklist.json");

        if (!bkl.exists()) {
            try {
                // Create an empty file
                bkl.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(bkl, false), "UTF-8"));
            bufferedWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<BlackWordCnt> getMyAddNewBlackWords() {
        // A first call with no readable file returns this empty list. A non-empty cached list is
        // kept when the file cannot be read.
        if (mMyAddBlackWords == null || mMyAddBlackWords.isEmpty()) {
            mMyAddBlackWords = new ArrayList<BlackWordCnt>();
        }
        mBkFile = new File(mCacheDir, "bkl");
        File mybkl = new File(mBkFile, "mayaddbklist.json");
        String myaddBKWords = readJsonFile(mybkl);
        if (myaddBKWords != null) {
            Gson gson = new Gson();
            // Gson returns null for an empty file or for one that holds the text null, so the
            // result can be null even though the fallback above is a list.
            mMyAddBlackWords = gson.fromJson(myaddBKWords, new TypeToken<List<BlackWordCnt>>() {
            }.getType());
        }
        return mMyAddBlackWords;
    }

    /**
     * 获取服务器传过来的敏感词
     */
    public List<String> getBlackWords() {
        // The cached list is returned unchanged when the file cannot be read. Otherwise it is
        // replaced by the parsed file contents.
        if (blacks == null || blacks.isEmpty()) {
            blacks = new ArrayList<String>();
        }
        mBkFile = new File(mCacheDir, "bkl");
        File bkl = new File(mBkFile, "bklist.json");
        String bkfile = readJsonFile(bkl);
        if (bkfile != null) {
            Gson gson = new Gson();
            blacks = gson.fromJson(bkfile, new TypeToken<List<String>>() {
            }.getType());
        }
        return blacks;
    }

    /**
     * Leaves bklist.json on disk untouched.
     */
    public void clear() {
        if (blacks != null) {
            blacks.clear();
        }
    }
}
