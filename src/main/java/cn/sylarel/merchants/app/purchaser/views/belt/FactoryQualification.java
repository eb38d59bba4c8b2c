/*
 * Shows a factory's qualification images in a horizontal list, with the business license first
 * when there is one. setContent shows the empty placeholder when the info is missing, marked
 * incomplete, or has neither a license nor pictures. Otherwise it parses the pictures JSON into
 * QualificationPic items, puts a license item in front of them, and hands the combined list to the
 * adapter that initView created.
 */
package cn.sylarel.merchants.app.purchaser.views.belt;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.belt.FactoryQualificationAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.QualificationPic;

import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂详情页：工厂资质
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryQualification extends FrameLayout {

    private LinearLayout llEmpty;
    private RecyclerView mRecyclerview;
    private FactoryQualificationAdapter mAdapter;
    /**
     * Reused across calls: it is cleared before each fill and then passed to the adapter's
     * replaceAll.
     */
    private List<QualificationPic> picList = new ArrayList<>();
    private Context mContext;

    public FactoryQualification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.factory_qualification, this);
        initView();
    }

    public FactoryQualification(Context context) {
        this(context, null);
    }

    public FactoryQualification(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        mRecyclerview = findViewById(R.id.recycler_view);
        // Horizontal orientation makes the images scroll sideways in one row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new FactoryQualificationAdapter(mContext);
        mRecyclerview.setAdapter(mAdapter);
    }

    /**
     * 加载工厂资质
     */
    public void setContent(FactoryDetailInfo infoBean) {
        // A null bean, or a completion flag other than "1", shows only the placeholder.
        if (null == infoBean || !"1".equals(infoBean.getCompleteQualificationInfo())) {
            llEmpty.setVisibility(VISIBLE);
            mRecyclerview.setVisibility(GONE);
            return;
        }
        // The placeholder is shown only when both the license and the pictures JSON are empty.
        // Either one alone is enough to show the list.
        if (!StringUtils.isNotEmpty(infoBean.getBusinessLicense())
                && !StringUtils.isNotEmpty(infoBean.getQualificationPics())) {
            llEmpty.setVisibility(VISIBLE);
            mRecyclerview.setVisibility(GONE);
            return;
        }
        llEmpty.setVisibility(GONE);
        mRecyclerview.setVisibility(VISIBLE);

        // Cleared so that repeated calls do not add items on top of an earlier call's items.
        picList.clear();
        if (StringUtils.isNotEmpty(infoBean.getQualificationPics())) {
            String resultJson = infoBean.getQualificationPics();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // QualificationPic objects and not plain maps. Malformed JSON makes Gson throw a
            // JsonSyntaxException.
            List<QualificationPic> list = GsonUtils.getGson().fromJson(resultJson, new TypeToken<List<QualificationPic>>() {
            }.getType());
            picList.addAll(list);
        }
        if (StringUtils.isNotEmpty(infoBean.getBusinessLicense())) {
            QualificationPic item = new QualificationPic();
            item.setName("营业执照");
            item.setUrl(infoBean.getBusinessLicense());
            // Inserted at index 0 after the pictures are added, so the license always comes first.
            // For example, two pictures give [license, pic1, pic2].
            picList.add(0, item);
        }
        mAdapter.replaceAll(picList);
    }
}
