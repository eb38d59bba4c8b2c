/*
 * Keeps a persisted queue of JSON report items and uploads them one at a time as multipart POST
 * requests. addReport splits a source file into gzipped chunks of at most 5 MiB and appends one
 * item per chunk; update() or a subclass then calls uploadNext, which hands the queue head to
 * onReport. The head stays queued while its request runs: the success callback removes it and
 * schedules its file for deletion, and the error callback moves it to the tail with a higher
 * count. The uploading flag, read and changed under the instance lock, keeps more than one request
 * from running at once. Subclasses supply the queue, the retry limit and save().
 */
package com.alberio.muf.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.base.LogPaths;
import com.alberio.muf.base.MufCore;
import com.alberio.muf.base.VersionInfo;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.net.Request;
import com.alberio.muf.net.Response;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
abstract public class ReportUploader {

	/**
	 * True from the moment uploadNext starts an item until dropHead, a request callback or a
	 * caller's catch clears it; while true, uploadNext does nothing.
	 */
	boolean uploading =  false;
	/**
	 * Strings from ReportItem.toJson, set by the subclass constructor; index 0 is the item being
	 * uploaded or the next to upload.
	 */
	List<String> queue;

	/**
	 * Counts update() calls so only every updateInterval-th one tries an upload.
	 */
	private int updateCount = 0;

	int updateInterval = 5;
	/**
	 * Failures allowed before an item is dropped; zero or less means failed items are always
	 * re-appended.
	 */
	int maxRetryCount = 5;

	ReportUploader() {
	}

	public synchronized  void update() {
		// With updateInterval 5, only calls 5, 10, 15 and so on go on to uploadNext.
		updateCount++;
		if(updateCount % updateInterval !=0){
			return;
		}

		try {
			uploadNext();
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the flag lets a later interval retry after a failure while starting the
			// upload.
			uploading = false;
		}
	}
	void uploadNext()
			throws KitNotRegisterException, ParameterException, JSONException {
		synchronized (this) {
			if(uploading||queue.size()<=0){
				return;
			}

			uploading = true;
			String data = queue.get(0);
			try {
			// An empty head string cannot be parsed, so it is discarded.
			if (!TextUtils.isEmpty(data)) {
				ReportItem reportItem = ReportItem.fromJson(data);
				onReport(MufCore.getContext(), reportItem);
			} else {
				dropHead();
			}
			} catch (Exception e) {
				// On a parse or start failure the head is moved to the tail with its count raised
				// and the exception rethrown; requeueHead leaves uploading set, so the caller
				// clears it.
				requeueHead();
				throw e;
			}
		}


	}

	/**
	 * Sent as "mid" for debug and access uploads; the first such upload sends 0.
	 */
	int reportSeq = -1;

	/**
	 * Returns the text after the last dot, or the whole string when there is none; split drops
	 * trailing empty pieces, so "a.b." gives "b".
	 */
	public String lastPart(String str){
		String[] split = str.split("\\.");
		return split[split.length-1];
	}

	private static String parseTimestamp(String timestampStr) throws ParseException {
		// The pattern is 21 characters long, which is why setTimestamp takes the first 21
		// characters of the file name.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS");
		Date date=sdf.parse(timestampStr);
		return String.valueOf(date.getTime());
	}

	private boolean isValidType(String type) {
		return "muf-debug".contentEquals(type)||"muf-crash".contentEquals(type)||"muf-crash-v2".contentEquals(type)||"muf-access".contentEquals(type)||"muf-start".contentEquals(type);
	}

	/**
	 * Returns true only when the read loop finishes; a failure after the file check returns false,
	 * but chunks queued before it stay in the queue.
	 */
	public boolean addReport(String url, String filePath, String type,String kitName, String libraryName, boolean isNative, boolean deleteSrcFile,long timestamp,JSONObject extData){
		 if(!isValidType(type)){
			return false;
		}
		if(TextUtils.isEmpty(url)){
			MufLog.logError("report url is empty.");
			return false;
		}
		if(TextUtils.isEmpty(filePath)){
			MufLog.logError("filePath is empty.");
			return false;
		}

        MufLog.logDebug("add report : kitName " + kitName + " libName " + libraryName);

		File file = new File(filePath);
		if(!file.exists()||!file.isFile()){
			MufLog.logError("file not exist");
			return false;
		}
		FileInputStream is = null;
		try {
			is = new FileInputStream(filePath);


			byte[] buffer = new byte[MAX_FILE_SIZE];
			int length;

			int i = 1;
			MufLog.logDebugShort("length "+file.length()+" "+MAX_FILE_SIZE);
			// Adds one to the whole number of 5 MiB blocks: a 12 MiB file gives 2 + 1 = 3, and a
			// 10 MiB file also gives 3. The loop still ends at end of file, so total can exceed
			// the chunks written.
			int total = (int)(file.length()/MAX_FILE_SIZE) + 1;

			// One timestamp in all chunk names keeps the chunks of this call together and apart
			// from earlier calls on the same file.
			long ts = System.currentTimeMillis();
			// copyExt refers to the caller's extData object, so the keys put below are added to
			// that object too.
			JSONObject copyExt = extData;
			while ((length = is.read(buffer)) != -1) {
				// Stops reading if the file has grown past the size measured above.
				if(i > total){
					break;
				}
				// each chunk is gzipped to its own file under a class-wide lock
				synchronized(ReportUploader.class) {
					String dstFile = getReportDir() + file.getName() + ts +"_"+i+".gz";
                    Utils.createFile(dstFile);
                    String log = "gzip " + dstFile;
                    MufLog.logDebugShort(log);
                    try (FileOutputStream output = new FileOutputStream(dstFile);
                         GZIPOutputStream gzip = new GZIPOutputStream(output)) {
                        gzip.write(buffer, 0, length);
                    }

                    String kitVersion = getKitVersion( kitName);
					ReportItem reportItem = new ReportItem(url, dstFile, type,kitName,libraryName, kitVersion,isNative);
					if(null==copyExt){
						copyExt = new JSONObject();
					}
					// Each item is serialized right after these puts, so every queued chunk keeps
					// its own index even though the object is shared.
					if("muf-debug".contentEquals(type)||"muf-access".contentEquals(type)){
						copyExt.put("total",total);
						copyExt.put("index",i);
					}
					reportItem.setExtData(copyExt);
					// fix time stamp
					if(copyExt.has("timestamp")){
						// A timestamp in the extra data overrides the argument for this chunk and
						// every later one.
						timestamp = copyExt.optLong("timestamp",timestamp);
						reportItem.timestamp = String.valueOf(timestamp);
					} else {
						setTimestamp(reportItem, type, filePath, timestamp);
					}
					queue.add(reportItem.toJson().toString());
					MufLog.logDebug("add report success " + dstFile);
					i++;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so queued chunks are persisted and the source
			// file is scheduled for deletion even when queuing stopped part way.
			save();
            MufLog.logDebug("add report end");

			if(deleteSrcFile){
				MufCore.addToDelete(filePath);
			}
			if(null!=is){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}


	/**
	 * 5 MiB, used as both the chunk size and the read buffer size.
	 */
	private final static int MAX_FILE_SIZE = 5*1024*1024;

	/**
	 * For muf-debug, a positive argument wins, then the time parsed from the file name, then the
	 * core start time. For muf-crash, the argument is used as given, even 0. Any other type gets
	 * the core start time.
	 */
	private void setTimestamp(ReportItem reportItem, String type, String filePath, long timestamp) {
        if("muf-debug".equals(type)) {
            if (timestamp > 0) {
                reportItem.timestamp = String.valueOf(timestamp);
            } else {
                // the first 21 characters of the file name hold its timestamp
                String ts = String.valueOf(MufCore.getStartTime());
                int idx = filePath.lastIndexOf("/");
                if(idx >= 0) {
                    String resName = filePath.substring(idx+1);
                    try {
                        // A name shorter than 21 characters, or one not matching the pattern,
                        // throws and falls back to the start time.
                        String tss = resName.substring(0,21);
                        ts = parseTimestamp(tss);
                    } catch (Exception e) {
                        ts = String.valueOf(MufCore.getStartTime());
                    }

                }
                reportItem.timestamp = ts;
            }
        }else if ("muf-crash".equals(type)){
            reportItem.timestamp = String.valueOf(timestamp);
        }else {
            reportItem.timestamp = String.valueOf(MufCore.getStartTime());
        }
    }

    /**
     * Passes libName as the kit name, an empty library name and timestamp 0, so a muf-debug report
     * without an extData timestamp takes its time from the file name.
     */
    public boolean addReport(String url, String filePath, String type, String libName, boolean isNdk, boolean deleteSrcFile,JSONObject extData) {
        return addReport(url, filePath, type, libName, "", isNdk, deleteSrcFile, 0,extData);
	}



    /**
     * Persists queue under the subclass's own storage key after each change.
     */
    abstract void save();



    /**
     * Uploads the queue head, dropping it at once when its file is missing. Otherwise the
     * request's callbacks finish the step, and until one runs, uploading stays true.
     */
    protected void onReport(Context context, final ReportItem reportItem) throws KitNotRegisterException, ParameterException {

		MufLog.logInfo("onReport file " + reportItem.filePath);
		if(TextUtils.isEmpty(reportItem.filePath)){
			dropHead();
			return;
		}
		File upLoadFile = new File(reportItem.filePath);
		if(!upLoadFile.exists()||!upLoadFile.isFile()){
			MufLog.logDebug("file not exist " + reportItem.filePath);
			dropHead();
			return;
		}
		Map<String, String> headers = new HashMap<>(2);
		headers.put("Content-type", "multipart/form-data; boundary=00content0boundary00");
		headers.put("Accept-Encoding", "gzip, deflate");

        String uuid = CryptoUtils.encrypt(Utils.getIMEI(context, "unknown"), "UUID_KEY_PLACEHOLDER");

		Map<String, Object> params = new HashMap<>();
		params.put("packageName", Utils.getPackageName(context));
		params.put("timestamp", reportItem.timestamp);
		params.put("platform", "android/"+ Build.VERSION.RELEASE);
		params.put("uuid", uuid);
		params.put("codec", "gzip");
		params.put("type", reportItem.type);
		params.put("appVersion", Utils.getAppVersion(context));
		params.put("sdkVersion", "2.0.0");
		// Type-specific fields and extData entries are added after the fixed fields, so an extData
		// key can replace any of them.
		putExtraParams(context, reportItem, params);
		// The file goes in under its own name as the multipart file part.
		params.put(upLoadFile.getName(), upLoadFile);
		Request request = Request.postMultiFormData(context, Request.Method.POST, reportItem.url, new Response.Listener() {
            @Override
            public void onSuccess(Response response) {

				try {
					String result = response.getString();
					MufLog.logDebug("onReport result " + result);
					MufLog.logDebug("report success -> " + reportItem.filePath);
				}catch(Exception e){
					e.printStackTrace();
				}finally {

					// Removing the head removes this item, because no other upload starts while
					// uploading is true and addReport only appends at the tail.
					synchronized (ReportUploader.this) {
						MufCore.addToDelete(reportItem.filePath);
						dropHead();
						uploading = false;
					}
				}
            }

            @Override
            public void onError(String errorMsg) {
                MufLog.logError("report file error -> " + reportItem.filePath+" msg : "+errorMsg);
				synchronized (ReportUploader.this) {
					// Moves the item to the tail with its count raised, or drops it once the retry
					// limit is reached.
					requeueHead();
					uploading = false;
				}

			}
        }, params);
        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(10 * 1000);
        request.setHeaders(headers);

        request.execute();
    }

	private void putExtraParams(Context context, ReportItem reportItem, Map<String, Object> params) {
		switch (reportItem.type) {
			case "muf-crash":
			case "muf-crash-v2":
				MufLog.logError("report : kitName " + reportItem.kit + " libName " + reportItem.libName);
				params.put("model", Build.MODEL);
				params.put("isNative", reportItem.isNdk);
				if (Build.VERSION.SDK_INT >= 21) {
					// The first supported ABI is the device's preferred one; older releases only
					// offer CPU_ABI.
					params.put("abi", Build.SUPPORTED_ABIS[0]);
				} else {
					params.put("abi", Build.CPU_ABI);
				}
                params.put("kitName", reportItem.kit);
                params.put("libName", reportItem.libName);
                params.put("kitVersion", reportItem.kitVersion);
				// Items made by addReport always carry extData, because it creates an empty object
				// when none is given.
				params.put("isAuth", reportItem.extData.optBoolean("isAuth", false));
				break;
            case "muf-debug":
            case "muf-access":
                // Incremented before use, once per debug or access upload in this uploader
                // instance.
                reportSeq++;
				params.put("mid", reportSeq);
				if (!TextUtils.isEmpty(reportItem.kit))
					params.put("kit", reportItem.kit);
				params.put("kitVersion", reportItem.kitVersion);
                break;
            case "muf-start":
                params.put("model", Build.MODEL);
                if (Build.VERSION.SDK_INT >= 21) {
                    params.put("abi", Build.SUPPORTED_ABIS[0]);
                } else {
                    params.put("abi", Build.CPU_ABI);
                }
                break;
            default:
                break;
		}

		// Every extData key, including total and index set by addReport, becomes a form field.
		if (reportItem.extData != null) {
			Iterator<String> keys = reportItem.extData.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					params.put(key, reportItem.extData.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Picks the version reported with each item: the SDK's own version for "MUF", the host app's
	 * version for "APP", the registered kit's version otherwise, and "unknown" when none applies.
	 */
	private String getKitVersion(String kitName) {
        if(TextUtils.isEmpty(kitName)){
        	return "unknown";
		}
		if("MUF".equals(kitName)){
			return "2.0.0";
		}
		if("APP".equals(kitName)){
			return Utils.getAppVersion(Utils.requireNonNull(MufCore.getContext()));
		}
        Map<String, VersionInfo> kitData = MufCore.getKitData();
        if(kitData.containsKey(kitName)){
            VersionInfo versionInfo = kitData.get(kitName);
            if(null!=versionInfo){
                return versionInfo.version;
            }
        }
        return "unknown";
    }

    /**
     * Removes the finished or unusable head, persists the change and frees the uploader for the
     * next item.
     */
    private void dropHead() {
        synchronized (this) {
            if (queue.size() > 0) {
                String remove = queue.remove(0);
                MufLog.logDebug("queue remove "+remove);
                save();
            }
            uploading = false;
        }
	}
	/**
	 * Takes the head off and, after raising its count, appends it at the tail unless the limit is
	 * reached. With maxRetryCount 5, the fifth failure schedules the file for deletion instead.
	 */
	private void requeueHead() {
			synchronized (this) {
				if (queue.size() > 0) {
					String queueStr = queue.get(0);
					if(!TextUtils.isEmpty(queueStr)) {
						queue.remove(0);
						try {
							ReportItem item = ReportItem.fromJson(queueStr);
							item.count++;

							if(maxRetryCount>0) {
								if (item.count < maxRetryCount) {
									queue.add(item.toJson().toString());
								} else {
									// 重试次数超过 删除文件
									MufCore.addToDelete(item.filePath);
								}
							}else{
								queue.add(item.toJson().toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}finally {
							save();
						}
					}else{
						// An empty head string is dropped without counting a retry.
						queue.remove(0);
					}
				}
				save();
			}



	}


	private String getReportDir(){
        String path = LogPaths.getFilesDirWithSeparator() + "/report/";

        File file = new File(path);
        if(!file.exists()){
        	// A failed mkdirs is only logged; the path is still returned.
        	if(!file.mkdirs()){
                MufLog.logError("mkdirs fail : "+file.getAbsolutePath());
			}
		}

		// Any doubled slash left by joining the two parts is collapsed to one on return.
		return path.replaceAll("//","/");
	}



}
