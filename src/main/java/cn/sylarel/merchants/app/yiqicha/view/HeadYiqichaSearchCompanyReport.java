package cn.sylarel.merchants.app.yiqicha.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyReportResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 一企查 - 通报、填报
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class HeadYiqichaSearchCompanyReport extends FrameLayout {
    private Context mContext;

    private FrameLayout mFlTongbao;
    private TextView mTvTongbaoContent;
    private TextView mTvTongbaoTime;
    private FrameLayout mFlTianbao;
    private TextView mTvTianbaoContent;
    private TextView mTvTianbaoTime;
    private ImageView mIvLine;

    public HeadYiqichaSearchCompanyReport(@NonNull Context context) {
        this(context, null);
    }

    public HeadYiqichaSearchCompanyReport(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadYiqichaSearchCompanyReport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_head_yiqicha_search_result_company_report, this);
        mFlTongbao = findViewById(R.id.fl_head_company_tongbao);
        mTvTongbaoContent = findViewById(R.id.tv_head_company_tongbao_name);
        mTvTongbaoTime = findViewById(R.id.tv_head_company_tongbao_time);
        mFlTianbao = findViewById(R.id.fl_head_company_tianbao);
        mTvTianbaoContent = findViewById(R.id.tv_head_company_tianbao_content);
        mTvTianbaoTime = findViewById(R.id.tv_head_company_tianbao_time);
        mIvLine = findViewById(R.id.iv_head_company_tianbao_line);
    }

    /**
     * All three views are hidden first, so a reused header never keeps a block from an earlier
     * response whose entry is now null. Each block is then shown only when its entry is non-null.
     */
    public void showInfo(final YiqichaCompanyReportResponse response) {
        mFlTongbao.setVisibility(GONE);
        mFlTianbao.setVisibility(GONE);
        mIvLine.setVisibility(GONE);
        if (response.getCircular() != null) {
            mFlTongbao.setVisibility(VISIBLE);
            mTvTongbaoContent.setText(String.format("事件名称：%s", response.getCircular().getContent()));
            mTvTongbaoTime.setText(String.format("失信时间：%s", response.getCircular().getTime()));
            mFlTongbao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open("sylarel://tongbaoDetail?id=" + response.getCircular().getId(), mContext);
                }
            });
        }

        if (response.getReport() != null) {
            mFlTianbao.setVisibility(VISIBLE);
            mTvTianbaoContent.setText(String.format("填报内容：%s", response.getReport().getContent()));
            mTvTianbaoTime.setText(String.format("填报时间：%s", response.getReport().getTime()));
            mFlTianbao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open("sylarel://tianbaoDetail?id=" + response.getReport().getId(), mContext);
                }
            });
        }

        // The divider separates the two blocks, so it appears only when both are shown. With just
        // one entry, or none, it stays hidden from the reset at the start.
        if (response.getReport() != null && response.getCircular() != null) {
            mIvLine.setVisibility(VISIBLE);
        }
    }

}
