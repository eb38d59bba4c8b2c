/*
 * Shows one tab of an auction's details, chosen by type: the item description, the auction notice
 * or the bid notice. onViewCreated binds the views, then setTableInfo fills a shop info table
 * (description tab only), loadWebView renders that tab's HTML and setAccessoryInfo lists that
 * tab's attachments. The WebView wraps the HTML in a fixed stylesheet and routes resource URLs
 * that match certain hosts through OkHttp with a Referer header. After each page finishes it
 * shrinks images to fit the width with a JavaScript pass.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.DetailAccessoryAdapter;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionDetailFragment extends Fragment {
    /**
     * The tab values compared against type in each switch.
     */
    private final short ITEM_DESC = 0;
    private final short AUCTION_NOTICE = 1;
    private final short BID_NOTICE = 2;
    private WebView webView;
    /**
     * MIME type and encoding passed to loadDataWithBaseURL for the built page.
     */
    private final String mimeType = "text/html";
    private final String enCoding = "utf-8";
    private LinearLayout llTable;
    private TextView tvTableSzsc;
    private TextView tvTableSwbh;
    private TextView tvTableSshy;
    private TextView tvTableSzlc;
    private TextView tvTableSwlb;
    private TextView tvTableSyxz;
    private TextView tvTableSwmj;
    private TextView tvTableZrcs;
    private AuctionDetailResult result;
    private LinearLayout llAccessoryContainer;
    private RecyclerView rvAccessory;
    private DetailAccessoryAdapter mAdapter;
    private int type;

    /**
     * result and type live only in fields, not in the arguments, so an instance made with the
     * empty constructor has a null result.
     */
    @SuppressLint("ValidFragment")
    public AuctionDetailFragment(AuctionDetailResult result, int type) {
        this.result = result;
        this.type = type;
    }

    /**
     * With this constructor result stays null, type stays 0, and initView hides the table and
     * attachments.
     */
    public AuctionDetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auction_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        llTable = v.findViewById(R.id.ll_table);
        tvTableSzsc = v.findViewById(R.id.tv_table_szsc);
        tvTableSwbh = v.findViewById(R.id.tv_table_swbh);
        tvTableSshy = v.findViewById(R.id.tv_table_sshy);
        tvTableSzlc = v.findViewById(R.id.tv_table_szlc);
        tvTableSwlb = v.findViewById(R.id.tv_table_swlb);
        tvTableSyxz = v.findViewById(R.id.tv_table_syxz);
        tvTableSwmj = v.findViewById(R.id.tv_table_swmj);
        tvTableZrcs = v.findViewById(R.id.tv_table_zrcs);
        webView = v.findViewById(R.id.web_view);
        llAccessoryContainer = v.findViewById(R.id.ll_accessory_container);
        rvAccessory = v.findViewById(R.id.rv_accessory);
        // With no result, the WebView is never loaded and keeps no content.
        if (result == null) {
            llTable.setVisibility(View.GONE);
            llAccessoryContainer.setVisibility(View.GONE);
            return;
        }
        setTableInfo();
        loadWebView();
        setAccessoryInfo();
    }

    @SuppressLint("SetTextI18n")
    private void setTableInfo() {
        AuctionDetailResult.ShopInfo shopInfo = result.getShopAddressDataInfo();
        // The table is shown only on the description tab and only when shop info is present.
        if (shopInfo == null || type != ITEM_DESC) {
            llTable.setVisibility(View.GONE);
            return;
        }
        llTable.setVisibility(View.VISIBLE);
        tvTableSzsc.setText(shopInfo.getBelongMarket());
        tvTableSwbh.setText(shopInfo.getShopNo());
        tvTableSshy.setText(shopInfo.getBelongTrades());
        tvTableSzlc.setText(shopInfo.getFloor());
        tvTableSwlb.setText(shopInfo.getBusinessType());
        tvTableSyxz.setText(shopInfo.getUserProfile());
        tvTableSwmj.setText(shopInfo.getArea());
        tvTableZrcs.setText(shopInfo.getTranTime());
    }

    private void setAccessoryInfo() {
        // Hidden first, then shown only when the tab's attachment list has at least one entry. The
        // bid notice tab and unknown types stay hidden, with no adapter set on rvAccessory.
        llAccessoryContainer.setVisibility(View.GONE);
        switch (type) {
            case ITEM_DESC:
                List<AuctionDetailResult.Accessory> itemAttachs = result.getItemAttachs();
                if (itemAttachs != null && itemAttachs.size() > 0) {
                    llAccessoryContainer.setVisibility(View.VISIBLE);
                    // 初始化布局管理器
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false);
                    // 创建适配器
                    mAdapter = new DetailAccessoryAdapter(getContext(), R.layout.adapter_detail_accessory,
                            itemAttachs);
                    rvAccessory.setLayoutManager(layoutManager);
                    // 绑定适配器
                    rvAccessory.setAdapter(mAdapter);
                }
                break;
            case AUCTION_NOTICE:
                List<AuctionDetailResult.Accessory> noticeAttachs = result.getNoticeAttachs();
                if (noticeAttachs != null && noticeAttachs.size() > 0) {
                    llAccessoryContainer.setVisibility(View.VISIBLE);
                    // 初始化布局管理器
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false);
                    // 创建适配器
                    mAdapter = new DetailAccessoryAdapter(getContext(), R.layout.adapter_detail_accessory,
                            noticeAttachs);
                    rvAccessory.setLayoutManager(layoutManager);
                    // 绑定适配器
                    rvAccessory.setAdapter(mAdapter);
                }
                break;
            case BID_NOTICE:
                break;
            default:
                break;
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void loadWebView() {
        WebSettings webSettings = webView.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Runs before any content is loaded, so these settings apply to the first page.
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        //隐藏底部滚动条
        webView.setVerticalScrollBarEnabled(false);

        // The client is installed before loadDataWithBaseURL, so images and other resources of the
        // built page pass through these overrides.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();//重置webview中img标签的图片大小
            }

            // This overload serves API 21 and later and the String overload serves older releases;
            // both apply the same URL test.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //拦截加载，替换源
                String url = request.getUrl().toString();
                // A substring match anywhere in the URL; a null from getNewResponse lets WebView
                // load the resource itself.
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss")
                        || url.contains("macdn.sylarel.cn")) {
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //拦截加载，替换源
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss")
                        || url.contains("macdn.sylarel.cn")) {
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
        });
        // All three fields are read, but the switch below uses only the one for this tab.
        String itemDesc = result.getItemDesc();
        String auctionNotice = result.getAuctionNotice();
        String bidNotice = result.getBidNotice();
        StringBuilder sb = new StringBuilder();
        // Every rule is scoped to the editor-content-view div that wraps the content, and images
        // are capped at the page width.
        sb.append("<!DOCTYPE html><html><head>   <style>       .editor-content-view{padding:0 10px;margin-top:20px;overflow-x:auto}       .editor-content-view p,.editor-content-view li{white-space:pre-wrap}       .editor-content-view blockquote{border-left:8px solid#d0e5f2;padding:10PX 10PX;margin:10PX 0;background-color:#f1f1f1}       .editor-content-view code{font-family:monospace;background-color:#eee;padding:3PX;border-radius:3PX}       .editor-content-view pre>code{display:block;padding:10PX}       .editor-content-view table {width:100%;table-layout: fixed;border-collapse: collapse;}       .editor-content-view td,.editor-content-view th {border: 1PX solid #ccc; height: 20PX; word-wrap:break-word; width: auto !important; }       .editor-content-view th{background-color:#f1f1f1}       .editor-content-view ul,.editor-content-view ol{padding-left:20PX}       .editor-content-view input[type=\"checkbox\"]{margin-right:5PX}       .editor-content-view img { max-width: 100% !important; height: auto !important; }    </style></head> \n");
        sb.append("<body>");
        sb.append("<div class=\"editor-content-view\">");
        // Only this tab's field goes into the body, and an unknown type leaves it empty. A null
        // field adds nothing.
        switch (type) {
            case ITEM_DESC:
                sb.append(itemDesc == null ? "" : itemDesc);
                break;
            case AUCTION_NOTICE:
                sb.append(auctionNotice == null ? "" : auctionNotice);
                break;
            case BID_NOTICE:
                sb.append(bidNotice == null ? "" : bidNotice);
                break;
            default:
                break;
        }
        // The closing tags are added even when the body is empty, so a well-formed page with no
        // content is still loaded.
        sb.append("</div>").append("</body></html>");
        webView.loadDataWithBaseURL(null, sb.toString(), mimeType, enCoding, null);
    }

    /**
     * <br>Description: 重置webview中img标签的图片大小
     */
    private void imgReset() {
        // Sets an inline max width and auto height on every img after each page load, so images
        // added after the stylesheet applied are covered as well.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i <objs.length;i++)" +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * <br>Description: 用OkHttp获取网络图片资源，设置refer为目标网站，获取正确的响应流
     */
    private WebResourceResponse getNewResponse(String url) {
        // WebView calls shouldInterceptRequest off the UI thread, so the blocking execute below
        // runs there rather than on the main thread.
        try {
            // A new client is built for every intercepted URL; nothing is shared between requests.
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url.trim())
                    .addHeader("Referer", RefererUtils.getReferer()) // 设置成服务器接受的referer
                    .build();
            Response response = httpClient.newCall(request).execute();
            // A null MIME type leaves detection to WebView. The encoding argument takes the
            // charset of the response's Content-Type, or utf-8 when it has none.
            MediaType contentType = response.body().contentType();
            String charset = contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8";
            // The body stream is handed to WebView, which reads it.
            return new WebResourceResponse(null, charset, response.body().byteStream());
        } catch (Exception e) {
            // Any failure, such as a network error, returns null, which lets WebView fetch the URL
            // the normal way.
            return null;
        }
    }
}
