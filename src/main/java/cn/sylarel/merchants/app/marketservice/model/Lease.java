/*
 * Plain holder for three string values about a lease, with no Gson annotations.
 */
package cn.sylarel.merchants.app.marketservice.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class Lease {
    /**
     * Fields are package-private and start with capitals, so code in this package can read them
     * without the getters. A default Gson mapping would use these exact capitalized names as keys.
     */
    String LeasePicUrl;
    String LeaseName;
    String LeaseTime;


    public String getLeasePicUrl() {
        return LeasePicUrl;
    }

    public void setLeasePicUrl(String leasePicUrl) {
        LeasePicUrl = leasePicUrl;
    }

    public String getLeaseName() {
        return LeaseName;
    }

    public void setLeaseName(String leaseName) {
        LeaseName = leaseName;
    }

    public String getLeaseTime() {
        return LeaseTime;
    }

    public void setLeaseTime(String leaseTime) {
        LeaseTime = leaseTime;
    }
}
