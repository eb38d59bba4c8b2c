/*
 * Serves as a base for a timed trace of typed items with user and trace ids, a label, a result,
 * start and end times and a completion flag. Subclasses supply the event type, the Parcelable
 * creator for their items and extra report parameters. buildParams combines the common ids with
 * what extendParams adds. The record can cross process boundaries as a Parcel. Network type and
 * connection state are filled only by initEnvironment, and they are neither parcelled nor
 * compared.
 */
package com.netease.nimlib.apm.trace;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.stat.code.ResultCode;
import com.netease.nimlib.network.NetworkState;
import com.netease.nimlib.util.NetUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public abstract class TraceRecord<T extends TraceItem> implements Parcelable, Serializable {

    private String userId = null;

    private String traceId;

    private String label = null;

    private boolean success = false;

    /**
     * Nullable so that a record whose result was never set can be told apart from one that failed.
     */
    private Integer code = null;

    private long startTime = 0;

    private long endTime = 0;

    private List<T> items;

    private boolean completed = false;

    private StatNetType networkType = StatNetType.STAT_NET_TYPE_UNKNOWN;

    private Boolean connected = null;

    public TraceRecord() {
    }

    protected TraceRecord(Parcel in) {
        readFromParcel(in);
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getDuration() {
        // Is 0 when neither time is set, and negative if the end time was never set after a start.
        return endTime - startTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        // Keeps code consistent with the flag: true stores the success code and false stores the
        // failure code.
        this.code = success ? ResultCode.kSucceed.getValue() : ResultCode.kFailed.getValue();
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        // Derives the flag from the code. Only the success code gives true, so any other value,
        // such as a custom error, counts as failure.
        this.success = (code == ResultCode.kSucceed.getValue());
    }

    public StatNetType getNetworkType() {
        return networkType;
    }

    public Boolean getConnected() {
        return connected;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public abstract String getEventType();

    public abstract Creator<T> getCreator();

    public long getExtraDuration() {
        return 0;
    }

    /**
     * Adds user_id and trace_id only when non-null. The result is whatever map extendParams
     * returns, which may be a different map from the one passed in.
     */
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        if (getUserId() != null) params.put("user_id", getUserId());
        if (getTraceId() != null) params.put("trace_id", getTraceId());
        params = extendParams(params);
        return params;
    }

    public abstract Map<String, Object> extendParams(Map<String, Object> params);

    /**
     * Reads the current network type and connectivity from the SDK context. Call it explicitly,
     * since no constructor does.
     */
    protected void initEnvironment() {
        Context context = SdkContext.getContext();
        networkType = StatNetType.from(NetUtil.getNetType(context));
        connected = NetworkState.isConnected(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must exactly match readFromParcel. Reordering or adding a field on one
        // side only corrupts every field after it.
        dest.writeString(userId);
        dest.writeString(traceId);
        dest.writeString(label);
        dest.writeByte((byte) (success ? 1 : 0));
        // Uses writeValue rather than writeInt so that a null code survives the round trip.
        dest.writeValue(code);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeTypedList(items);
        dest.writeByte((byte) (completed ? 1 : 0));
    }

    public void readFromParcel(Parcel in) {
        userId = in.readString();
        traceId = in.readString();
        label = in.readString();
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        startTime = in.readLong();
        endTime = in.readLong();
        // Calls the subclass creator while the Parcel constructor runs, so getCreator must not
        // rely on subclass fields that are not yet initialised.
        items = in.createTypedArrayList(getCreator());
        completed = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so two different subclasses are never equal even
        // when their fields match.
        if (o == null || getClass() != o.getClass()) return false;
        TraceRecord<?> event = (TraceRecord<?>) o;
        // Leaves out completed, network type and connection state, so records that differ only in
        // those fields compare equal.
        return success == event.success &&
                startTime == event.startTime &&
                endTime == event.endTime &&
                Objects.equals(userId, event.userId) &&
                Objects.equals(traceId, event.traceId) &&
                Objects.equals(label, event.label) &&
                Objects.equals(code, event.code) &&
                Objects.equals(items, event.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, traceId, label, success, code, items, startTime, endTime);
    }

}
