/*
 * Keeps a stored list of log file paths to delete and removes the files in batches. addFile
 * appends a path and saves the list. update counts calls and runs a deletion pass on calls 10, 20,
 * 30 and so on. The list is loaded from the user data store at construction and written back after
 * each change.
 */
package com.alberio.muf.log;

import android.text.TextUtils;

import com.alberio.muf.base.MufCore;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class LogCleaner {


    private int updateCount = 0;
    /**
     * Serves as the lock for both adding and deleting, so the two never interleave.
     */
    private final List<String> files = MufCore.getUserData().getDeleteList();

    // Runs a cleanup pass on every tenth call.
    public synchronized void update() {
        updateCount++;
        if (updateCount % 10 != 0) return;
        delete();
    }

    public void addFile(String absolutePath) {
        synchronized (files) {
            files.add(absolutePath);
            MufCore.getUserData().setDeleteList(files);
        }
    }


    private void delete() {
        synchronized (files) {
            // Removing an entry shifts later ones left, so the index is stepped back to revisit
            // the same slot.
            for (int index = 0; index < files.size(); index++) {
                String filePath = files.get(index);
                if (TextUtils.isEmpty(filePath)) {
                    files.remove(filePath);
                    index--;
                } else {
                    File file = new File(filePath);
                    if (file.exists()) {
                        if (file.delete()) {
                            MufLog.logDebug("deleted log success:" + filePath);
                        } else {
                            MufLog.logWarning("deleted log failure:");
                        }
                    } else {
                        MufLog.logWarning("deleted log failure:" + filePath + "not exist！");
                    }
                    // Entries stay in the list when deletion failed and the file still exists, so
                    // the next pass retries them.
                    if (!file.exists()) {
                        files.remove(filePath);
                        index--;
                    }
                }
            }
            // Saves the pruned list so the stored copy matches what remains.
            MufCore.getUserData().setDeleteList(files);
        }
    }

}
