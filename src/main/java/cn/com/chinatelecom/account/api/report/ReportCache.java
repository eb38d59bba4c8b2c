/*
 * Keeps one report record per request id and batches finished records for upload. Callers fetch or
 * create a record, fill it through recordResult and appendData, then close it with endRecord.
 * endRecord moves the record to the pending list and arms a one-shot timer; eight seconds later
 * flushRecords serializes the current record and every pending one and hands them to LogUploader.
 * finishRecord instead parks a record in the single currentRecord slot, and only a flush started
 * by endRecord sends it. All four static fields are guarded by the class monitor, which the
 * synchronized static methods also hold.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.log.LogUploader;
import cn.com.chinatelecom.account.api.CtAuth;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ReportCache {
    private static final String TAG = "f";
    private static Map<String, ReportEntry> recordCache = new HashMap<>();
    private static List<ReportEntry> pendingRecords = new ArrayList<>();
    /**
     * Holds one record at a time, so a second finishRecord before the flush replaces the first.
     */
    private static ReportEntry currentRecord = null;
    /**
     * Set to 1 while a flush timer is armed and 0 otherwise; it keeps endRecord from starting a
     * second timer.
     */
    private static int uploadScheduled = 0;

    public ReportCache() {
    }

    public synchronized static ReportEntry getOrCreateRecord(String requestId) {
        ReportEntry record = null;
        try {
            if (recordCache.containsKey(requestId)) {
                record = recordCache.get(requestId);
            }

            if (record == null) {
                record = new ReportEntry(requestId);
                recordCache.put(requestId, record);
            }

            return record;
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the caller still gets a usable entry, but it is not cached, so later
            // lookups for this id will not see it.
            return new ReportEntry(requestId);
        }
    }

    public static void uploadRecord(Context context, String data) {
        LogUploader.upload(context, data);
    }

    public synchronized static void appendData(String requestId, JSONObject jsonObj, String eventName) {
        try {
            // An open record gets only the event name. A record already in the pending list also
            // gets the JSON object, after its data key is removed from the caller's own object. An
            // id found in neither place is dropped.
            if (recordCache.containsKey(requestId)) {
                recordCache.get(requestId).appendEvent(eventName);
            } else if (pendingRecords.size() > 0) {
                for (ReportEntry record:
                        pendingRecords) {
                    if (record.getRequestId() != null &&
                            record.getRequestId().equals(requestId) &&
                            jsonObj != null) {
                        jsonObj.remove("data");
                        record.appendEvent(jsonObj.toString());
                        record.appendEvent(eventName);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void flushRecords(Context context) {  //被Timer制造的线程执行的
        if (context == null) {
            return;
        }

        try {
            List<String> recordLogs = new ArrayList<>();
            // Only the copying and clearing run under the lock; the upload below runs outside it
            // so that other threads are not blocked.
            synchronized (ReportCache.class) {
                if (ReportCache.currentRecord != null) {
                    recordLogs.add(ReportCache.currentRecord.toString());
                    ReportCache.currentRecord = null;
                }

                for (ReportEntry record : pendingRecords) {
                    recordLogs.add(record.toString());
                }

                // Reset together with the clear so that the next endRecord arms a fresh timer.
                uploadScheduled = 0;
                pendingRecords.clear();
            }

            if (recordLogs.isEmpty()) {
                return;
            }

            LogUploader.uploadAll(context, recordLogs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized static void finishRecord(String requestId) {
        try {
            if (recordCache.containsKey(requestId)) {
                currentRecord = recordCache.get(requestId);
                currentRecord.finish(); //在ReportEntry里
                recordCache.remove(requestId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void recordResult(String requestId, JSONObject jo, String verifyType) {
        try {
            // optInt returns 0 when result is missing, so a reply without it is recorded like a
            // success, with no page set.
            int result = jo.optInt("result");
            String msg = jo.optString("msg");
            if (result == 0) {
                getOrCreateRecord(requestId).setResultType(result).setMessage(msg);
            } else {
                getOrCreateRecord(requestId).setResultType(result).setMessage(msg).setPage(verifyType); //在ReportEntry里
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void endRecord(String requestId) {
        try {
            synchronized (ReportCache.class) {
                if (recordCache.containsKey(requestId)) {
                    ReportEntry record = recordCache.get(requestId);
                    record.finish();
                    pendingRecords.add(record);
                    recordCache.remove(requestId);
                }

                // Each endRecord inside the eight-second window only adds to the list, and all of
                // those records leave in the one flush already armed.
                if (uploadScheduled == 1 || pendingRecords.isEmpty()) {
                    return;
                }

                uploadScheduled = 1;
            }

            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The context is read when the timer fires, not when it is armed;
                        // cancelling in finally ends the Timer thread even if the flush throws.
                        flushRecords(CtAuth.mContext);
                    } finally {
                        timer.cancel();
                    }
                }
            };
            //然后将这个任务在8000毫秒之后执行
            //执行的是这个flushRecords
            timer.schedule(task, 8000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
