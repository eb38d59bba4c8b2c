/*
 * Copies the name confirmed in a WarehouseListDialog into evAnnualTransactionVolume of the
 * IndustrialSynthesizeActivity given at construction, the same way
 * AnnualVolumeFieldConfirmListener does.
 */
package cn.sylarel.merchants.app.store.activity;

import cn.sylarel.lib.base.views.WarehouseListDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
class AnnualVolumeRowConfirmListener implements WarehouseListDialog.OnConfirmListener {
    final IndustrialSynthesizeActivity activity;

    AnnualVolumeRowConfirmListener(IndustrialSynthesizeActivity industrialSynthesizeActivity) {
        this.activity = industrialSynthesizeActivity;
    }

    @Override
    public void onConfirm(String warehouseName, String warehouseId) {
        // The id argument is ignored, so the field shows only the name.
        this.activity.evAnnualTransactionVolume.setText(warehouseName);
    }
}
