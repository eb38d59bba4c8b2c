package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.StoreDataContactActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The foreign-trade shop's contact: the shop contact screen with English labels. Its layout keeps
 * QQ and WeChat hidden, so they are sent back as loaded.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnStoreDataContactActivity extends StoreDataContactActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_store_data_contact;
    }
}
