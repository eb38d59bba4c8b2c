/*
 * Shows a file given by name and URL. Image extensions load straight into the ImageView through
 * GlideUtils. PDFs and every other type go through a storage-permission step and are then
 * downloaded by LoadFileAsyncTask. onCreate picks the type from the file name and stores it in
 * file_type, which the download callback reads to either render the PDF in pdfView or hand the
 * file to FileUtils.openFile and close. On Android 11 and above permission goes through the
 * all-files-access settings screen and resumes in onActivityResult; below that it uses
 * PermissionsManager.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.utils.FileUtils;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.LoadFileAsyncTask;

import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.pdfview.PDFView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class FilePreviewActivity extends AppCompatActivity {
    private static final String TAG = "FilePreviewActivity";
    private static final String KEY_FILE_NAME = "FILE_NAME";
    private static final String KEY_FILE_PATH = "FILE_PATH";
    private String fileName;//文件名称
    /**
     * Used as the Glide source for images and as the URL the download task executes with.
     */
    private String filePath;//文件链接
    private static final int FILE_TYPE_BMP = 1;
    private static final int FILE_TYPE_PDF = 2;
    private static final int FILE_TYPE_OTHER = 3;

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlContent;
    private ImageView ivContent;
    private PDFView pdfView;
    private Context mContext;
    /**
     * Stays 0 until onCreate sets one of the three types; the download callback depends on it
     * being set first.
     */
    private int file_type = 0;
    /**
     * Request code for the all-files-access settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    public static void start(Context context, String fileName, String filePath) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(KEY_FILE_NAME, fileName);
        intent.putExtra(KEY_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_file_preview);
        initView();
        // Must run after initView, since it sets the title, and before the type check, which needs
        // fileName.
        getExters();
        addListeners();
        // getFileType returns "" for a name without a dot, which falls to the other-type branch;
        // "scan.PNG" gives "png" and is shown as an image.
        String lowerFileType = getFileType(fileName).toLowerCase();
        if (lowerFileType.contains("jpg") ||
                lowerFileType.contains("png") ||
                lowerFileType.contains("jpeg") ||
                lowerFileType.contains("bmp")) {
            file_type = FILE_TYPE_BMP;
            ivContent.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            // Images are neither downloaded nor permission-gated.
            GlideUtils.loadImage(mContext, filePath, ivContent);
        } else if (lowerFileType.contains("pdf")) {
            file_type = FILE_TYPE_PDF;
            ivContent.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            checkPermissionAndDisplay();
        } else {
            file_type = FILE_TYPE_OTHER;
            ivContent.setVisibility(View.GONE);
            // Both views are hidden for other types, because the downloaded file is opened outside
            // this screen.
            pdfView.setVisibility(View.GONE);
            checkPermissionAndDisplay();
        }
    }

    private void checkPermissionAndDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Access is already granted, so the download starts at once.
            if (Environment.isExternalStorageManager()) {
                downloadFile(filePath,fileName);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                // Returns through onActivityResult with REQUEST_CODE, which then checks the grant
                // again.
                startActivityIfNeeded(intent, REQUEST_CODE);
            }
        } else {
            // Below Android 11 the runtime WRITE_EXTERNAL_STORAGE request is used instead.
            requestPermissionAndDisplayFile();
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlContent = findViewById(R.id.rl_content);
        ivContent = findViewById(R.id.iv_content);
        pdfView = findViewById(R.id.pdf_view);
    }

    private void getExters() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                fileName = extras.getString(KEY_FILE_NAME);
                tvTitle.setText(fileName);
                filePath = extras.getString(KEY_FILE_PATH);
            }
        }
    }

    //事件绑定
    private void addListeners() {
        // Only the first tap in each 500 ms window calls finish.
        RxView.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(ignore -> finish());
    }

    private void requestPermissionAndDisplayFile() {
        PermissionsManager.getInstance().requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                //下载并显示文件
                downloadFile(filePath,fileName);
            }

            // On refusal nothing is downloaded and no message is shown.
            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Below Android 11 a result for this code is ignored, because the settings path is
            // only used on 11 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    downloadFile(filePath,fileName);
                }  else {
                    ToastUtils.showShortToast(mContext,"存储权限获取失败");
                }
            }
        }
    }

    private void downloadFile(String url,String fileName) {
        LoadFileAsyncTask loadFileAsyncTask = new LoadFileAsyncTask(mContext, fileName, new LoadFileAsyncTask.OnLoadPDFListener() {
            @Override
            public void onCompleteListener(File file) {
                // A null file is ignored silently.
                if (null != file) {
                    try {
                        //展示PDF
                        if (file_type == FILE_TYPE_PDF) {
                            try {
                                pdfView.fromFile(file)
                                        .defaultPage(1)
                                        .showMinimap(true)
                                        .load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(mContext, "文件打开失败");
                            }
                        } else {
                            //打开文件
                            try {
                                FileUtils.openFile(mContext, file);
                                // Closes only if openFile returned without throwing.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, "---文件打开失败--- ");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureListener() {
                // A failed download is only logged.
                Log.d(TAG, "---文件加载失败---");
            }

            @Override
            public void onProgressListener(Integer progress, Integer total) {

            }
        });
        loadFileAsyncTask.execute(url);
    }

    /**
     * 获取文件后缀名
     */
    private String getFileType(String file) {
        String fileSuffixName = "";
        try {
            if (file.contains(".")) {
                // Takes everything from the last dot, lowercases it and drops the dot, so
                // "a.b.PDF" gives "pdf". A null name throws inside the try and also yields "".
                fileSuffixName = file.substring(file.lastIndexOf(".")).toLowerCase().replace(".","");
            }
        } catch (Exception e) {
            fileSuffixName = "";
            e.printStackTrace();
        }
        return fileSuffixName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
