/*
 * Keeps one shared record of the opportunity IDs the user has accepted and the ones they ignored,
 * each held as a comma-joined string, plus a current ID and a response ID. Callers get the single
 * eagerly built instance through getInstance, append IDs as they act, read the joined strings
 * back, and call clear to reset.
 */
package cn.sylarel.merchants.app.opportunity.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class BusinessManager {
    private static BusinessManager sInstance = new BusinessManager();
    private StringBuilder mAccepted = new StringBuilder();
    private StringBuilder mIgnored = new StringBuilder();
    private String mCurrentId = "";
    private String mResponseId = "";

    private BusinessManager() {
    }

    public static BusinessManager getInstance() {
        return sInstance;
    }

    public String getAcceptedIds() {
        return mAccepted.toString();
    }

    public String getIgnoredIds() {
        return mIgnored.toString();
    }

    /**
     * A comma is added only when the buffer already has text, so adding "a" and then "b" gives
     * "a,b". An empty first ID leaves the buffer empty, so the next ID gets no leading comma.
     */
    public void addAcceptedId(String id) {
        if (mAccepted.length() != 0) {
            mAccepted.append(",");
        }
        mAccepted.append(id);
    }

    public void addIgnoredId(String id) {
        if (mIgnored.length() != 0) {
            mIgnored.append(",");
        }
        mIgnored.append(id);
    }

    public void setCurrentId(String id) {
        mCurrentId = id;
    }

    public String getCurrentId() {
        return mCurrentId;
    }

    public String getResponseId() {
        return mResponseId;
    }

    public void setResponseId(String id) {
        mResponseId = id;
    }

    /**
     * Resets both ID lists and the response ID, but keeps the current ID.
     */
    public void clear() {
        mAccepted.delete(0, mAccepted.length());
        mIgnored.delete(0, mIgnored.length());
        mResponseId = "";
    }
}
