/*
 * Stands in for an AdSlot that can be supplied later through setProxy. Every overridden accessor
 * here checks the target first: when one is set the call goes to it, otherwise to AdSlot's own
 * implementation on this object, so a target can be attached after this object was handed out.
 * Values written before setProxy stay on this object and are not copied over; e.g. setAdCount(3),
 * then setProxy(t), then getAdCount() returns t's count, not 3.
 */
package com.torvalia.adsdk.lib.model;

import android.view.View;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.config.PtgConfig;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("ptgcore")
public class AdSlotLazier extends AdSlot {

    /**
     * Target of delegation; null means this object serves its own inherited state.
     */
    private AdSlot adSlot;

    /**
     * May be called at any time, including with null to go back to the own state; the next call on
     * any accessor sees the new target.
     */
    public void setProxy(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * With a target, the copy is made from the target and does not follow this object's later
     * setProxy calls.
     */
    @Override
    public AdSlot shallowCopy() {
        if (adSlot != null) {
            return adSlot.shallowCopy();
        }
        return super.shallowCopy();
    }


    /**
     * Read from the target when set, so an id set on this object before setProxy is hidden once a
     * target exists.
     */
    @Override
    public String getCodeId() {
        if (adSlot != null) {
            return adSlot.getCodeId();
        }
        return super.getCodeId();
    }

    /**
     * With a target, only the target's id changes; this object's own field keeps its old value and
     * shows again after setProxy(null).
     */
    @Override
    public void setCodeID(String codeId) {
        if (adSlot != null) {
            adSlot.setCodeID(codeId);
            return;
        }
        super.setCodeID(codeId);
    }

    @Override
    public void setPtgSlotID(String ptgSlotId) {
        if (adSlot != null) {
            adSlot.setPtgSlotID(ptgSlotId);
            return;
        }
        super.setPtgSlotID(ptgSlotId);
    }

    /**
     * A value set through a setter here is read back by the paired getter only while the same
     * target, or no target, stays in place.
     */
    @Override
    public int getCategoryType() {
        if (adSlot != null) {
            return adSlot.getCategoryType();
        }
        return super.getCategoryType();
    }

    @Override
    public void setCategoryType(int categoryType) {
        if (adSlot != null) {
            adSlot.setCategoryType(categoryType);
            return;
        }
        super.setCategoryType(categoryType);
    }

    @Override
    public String getPtgSlotID() {
        if (adSlot != null) {
            return adSlot.getPtgSlotID();
        }
        return super.getPtgSlotID();
    }

    /**
     * No matching setter is overridden in this class; the flag comes from the target whenever one
     * is set.
     */
    @Override
    public boolean isAutoPlay() {
        if (adSlot != null) {
            return adSlot.isAutoPlay();
        }
        return super.isAutoPlay();
    }

    /**
     * The answer comes from the target when one is set, regardless of what this object holds.
     */
    @Override
    public boolean needSkipView() {
        if (adSlot != null) {
            return adSlot.needSkipView();
        }
        return super.needSkipView();
    }

    /**
     * Width and height are read in separate calls, so a setProxy between the two can mix values
     * from two slots.
     */
    @Override
    public int getImgAcceptedWidth() {
        if (adSlot != null) {
            return adSlot.getImgAcceptedWidth();
        }
        return super.getImgAcceptedWidth();
    }

    @Override
    public int getImgAcceptedHeight() {
        if (adSlot != null) {
            return adSlot.getImgAcceptedHeight();
        }
        return super.getImgAcceptedHeight();
    }

    /**
     * Express view sizes are floats, unlike the int image sizes above; both pass through
     * unconverted.
     */
    @Override
    public float getExpressViewAcceptedWidth() {
        if (adSlot != null) {
            return adSlot.getExpressViewAcceptedWidth();
        }
        return super.getExpressViewAcceptedWidth();
    }

    @Override
    public float getExpressViewAcceptedHeight() {
        if (adSlot != null) {
            return adSlot.getExpressViewAcceptedHeight();
        }
        return super.getExpressViewAcceptedHeight();
    }

    @Override
    public boolean isSupportDeepLink() {
        if (adSlot != null) {
            return adSlot.isSupportDeepLink();
        }
        return super.isSupportDeepLink();
    }

    @Override
    public int getAdCount() {
        if (adSlot != null) {
            return adSlot.getAdCount();
        }
        return super.getAdCount();
    }

    /**
     * Writes go to the target only, so getAdCount then returns the new count while that target
     * stays set.
     */
    @Override
    public void setAdCount(int adCount) {
        if (adSlot != null) {
            adSlot.setAdCount(adCount);
            return;
        }
        super.setAdCount(adCount);
    }

    @Override
    public String getRewardName() {
        if (adSlot != null) {
            return adSlot.getRewardName();
        }
        return super.getRewardName();
    }

    @Override
    public int getRewardAmount() {
        if (adSlot != null) {
            return adSlot.getRewardAmount();
        }
        return super.getRewardAmount();
    }

    /**
     * The target's string is returned as is; a null from the target is not replaced by this
     * object's value.
     */
    @Override
    public String getMediaExtra() {
        if (adSlot != null) {
            return adSlot.getMediaExtra();
        }
        return super.getMediaExtra();
    }

    @Override
    public String getUserID() {
        if (adSlot != null) {
            return adSlot.getUserID();
        }
        return super.getUserID();
    }

    @Override
    public int getOrientation() {
        if (adSlot != null) {
            return adSlot.getOrientation();
        }
        return super.getOrientation();
    }

    /**
     * With a target set, a native ad type written through setNativeAdType is not seen here after
     * setProxy(null).
     */
    @Override
    public int getNativeAdType() {
        if (adSlot != null) {
            return adSlot.getNativeAdType();
        }
        return super.getNativeAdType();
    }

    @Override
    public void setNativeAdType(int nativeAdType) {
        if (adSlot != null) {
            adSlot.setNativeAdType(nativeAdType);
            return;
        }
        super.setNativeAdType(nativeAdType);
    }

    /**
     * Returns the target's dispatch item, which can differ from one set on this object before the
     * target was attached.
     */
    @Override
    public DispatchPolicyCustomerItem getDispatchPolicyCustomerItem() {
        if (adSlot != null) {
            return adSlot.getDispatchPolicyCustomerItem();
        }
        return super.getDispatchPolicyCustomerItem();
    }

    @Override
    public ViewGroup getAdContainer() {
        if (adSlot != null) {
            return adSlot.getAdContainer();
        }
        return super.getAdContainer();
    }

    @Override
    public ViewGroup getOriginalAdContainer() {
        if (adSlot != null) {
            return adSlot.getOriginalAdContainer();
        }
        return super.getOriginalAdContainer();
    }

    /**
     * Whatever list reference the target gives is returned without copying.
     */
    @Override
    public List<View> getClickView() {
        if (adSlot != null) {
            return adSlot.getClickView();
        }
        return super.getClickView();
    }

    @Override
    public List<View> getCreativeView() {
        if (adSlot != null) {
            return adSlot.getCreativeView();
        }
        return super.getCreativeView();
    }

    /**
     * The class argument passes through unchanged, so the lookup for any PtgConfig subtype is
     * resolved by the target.
     */
    @Override
    public <T extends PtgConfig> T getConfig(Class<T> clazz) {
        if (adSlot != null) {
            return adSlot.getConfig(clazz);
        }
        return super.getConfig(clazz);
    }

    /**
     * Random time and token setters here write to the target only, like the other setters.
     */
    @Override
    public void setRandomTime(long randomTime) {
        if (adSlot != null) {
            adSlot.setRandomTime(randomTime);
            return;
        }
        super.setRandomTime(randomTime);
    }

    @Override
    public void setRandomToken(int randomToken) {
        if (adSlot != null) {
            adSlot.setRandomToken(randomToken);
            return;
        }
        super.setRandomToken(randomToken);
    }

    @Override
    public long getRandomTime() {
        if (adSlot != null) {
            return adSlot.getRandomTime();
        }
        return super.getRandomTime();
    }

    @Override
    public int getRandomToken() {
        if (adSlot != null) {
            return adSlot.getRandomToken();
        }
        return super.getRandomToken();
    }

    /**
     * Setting the dispatch item while a target is set changes the target itself, which every other
     * holder of that target also sees.
     */
    @Override
    public void setDispatchPolicyCustomerItem(DispatchPolicyCustomerItem dispatchPolicyCustomerItem) {
        if (adSlot != null) {
            adSlot.setDispatchPolicyCustomerItem(dispatchPolicyCustomerItem);
            return;
        }
        super.setDispatchPolicyCustomerItem(dispatchPolicyCustomerItem);
    }

    @Override
    public void setAdContainer(ViewGroup adContainer) {
        if (adSlot != null) {
            adSlot.setAdContainer(adContainer);
            return;
        }
        super.setAdContainer(adContainer);
    }

    @Override
    public void setOriginalAdContainer(ViewGroup originalAdContainer) {
        if (adSlot != null) {
            adSlot.setOriginalAdContainer(originalAdContainer);
            return;
        }
        super.setOriginalAdContainer(originalAdContainer);
    }

    @Override
    public int getStype() {
        if (adSlot != null) {
            return adSlot.getStype();
        }
        return super.getStype();
    }

    @Override
    public void setStype(int stype) {
        if (adSlot != null) {
            adSlot.setStype(stype);
            return;
        }
        super.setStype(stype);
    }

    /**
     * Tracking data is returned by reference from the target when set, with no copy made here.
     */
    @Override
    public TrackingData getTrackingData() {
        if (adSlot != null) {
            return adSlot.getTrackingData();
        }
        return super.getTrackingData();
    }

    @Override
    public void setTrackingData(TrackingData trackingData) {
        if (adSlot != null) {
            adSlot.setTrackingData(trackingData);
            return;
        }
        super.setTrackingData(trackingData);
    }

    @Override
    public int getSkipButtonOffsetTopDp() {
        if (adSlot != null) {
            return adSlot.getSkipButtonOffsetTopDp();
        }
        return super.getSkipButtonOffsetTopDp();
    }

    @Override
    public boolean isConcurrent() {
        if (adSlot != null) {
            return adSlot.isConcurrent();
        }
        return super.isConcurrent();
    }

    @Override
    public void setConcurrent(boolean concurrent) {
        if (adSlot != null) {
            adSlot.setConcurrent(concurrent);
            return;
        }
        super.setConcurrent(concurrent);
    }

    @Override
    public boolean isUniqueReq() {
        if (adSlot != null) {
            return adSlot.isUniqueReq();
        }
        return super.isUniqueReq();
    }

    @Override
    public void setUniqueReq(boolean uniqueReq) {
        if (adSlot != null) {
            adSlot.setUniqueReq(uniqueReq);
            return;
        }
        super.setUniqueReq(uniqueReq);
    }

    /**
     * Once a target is set the output is the target's own description, with nothing showing this
     * wrapper.
     */
    @Override
    public String toString() {
        if (adSlot != null) {
            return adSlot.toString();
        }
        return super.toString();
    }
}
