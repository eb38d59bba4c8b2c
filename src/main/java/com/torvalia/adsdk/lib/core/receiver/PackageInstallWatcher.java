/*
 * Routes package add, remove and replace events to listeners registered per package name, each
 * with an optional expiry time. watchPackage files a listener in a map under its name. When an
 * event arrives, the map is searched for that exact name; if no list is found, the list filed
 * under "*" receives the event instead. Each list forwards the event to its entries, and each
 * entry skips the call once its time has passed. First-launch events are dropped at every level.
 * The outer read-write lock guards the map, and each list's own lock guards its entries.
 */
package com.torvalia.adsdk.lib.core.receiver;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@ModuleAnnotation("ptgcore")
public class PackageInstallWatcher implements PackageInstallReceiver.PackageInstallListener {

    private static final String TAG = "PackageInstallWatcher";

    @ModuleAnnotation("ptgcore")
    private class PackageInstallWatcherItem implements PackageInstallReceiver.PackageInstallListener {

        String packageName;
        PackageInstallReceiver.PackageInstallListener listener;
        /**
         * Absolute wall-clock time in milliseconds; 0 means the entry never expires.
         */
        long expireAt;

        PackageInstallWatcherItem(String targetPackageName, long t, PackageInstallReceiver.PackageInstallListener l) {
            this.packageName = targetPackageName;
            expireAt = t;
            listener = l;
        }

        public void onPackageAdded(String packageName) {
            if (isValid()) {
                // Forwards the event's package name, not the watched name, which matters for
                // entries filed under "*".
                listener.onPackageAdded(packageName);
            }
        }

        @Override
        public void onPackageRemoved(String packageName, boolean isUpdate) {
            if (isValid()) {
                listener.onPackageRemoved(packageName, isUpdate);
            }
        }

        @Override
        public void onPackageReplaced(String packageName) {
            if (isValid()) {
                listener.onPackageReplaced(packageName);
            }
        }

        @Override
        public void onPackageFirstLaunch(String name) {

        }

        /**
         * Example: with expireAt 1000, the entry is valid while currentTimeMillis is 999 and stops
         * at 1000; a negative expireAt is never valid.
         */
        private boolean isValid() {
            if (expireAt == 0) {
                return true;
            }

            return System.currentTimeMillis() < expireAt;
        }
    }

    @ModuleAnnotation("ptgcore")
    private class PackageInstallWatcherItemList implements PackageInstallReceiver.PackageInstallListener {

        private ReentrantReadWriteLock lock;

        private List<PackageInstallWatcherItem> itemList;

        public void addItem(String packageName, long expireAt, PackageInstallReceiver.PackageInstallListener l) {

            lock.writeLock().lock();
            try {
                itemList.add(new PackageInstallWatcherItem(packageName, expireAt, l));

            } finally {
                lock.writeLock().unlock();
            }
        }

        public boolean isEmpty() {
            lock.readLock().lock();
            try {
                return itemList.isEmpty();

            } finally {
                lock.readLock().unlock();
            }
        }

        public void purge() {
            lock.writeLock().lock();
            try {
                // Copies the still-valid entries into a fresh list and replaces the field, which
                // removes every entry whose expiry has passed.
                List<PackageInstallWatcherItem> tmpList = new ArrayList<>();
                for (PackageInstallWatcherItem item : itemList) {
                    if (item.isValid()) {
                        tmpList.add(item);
                    }
                }

                itemList = tmpList;

            } finally {
                lock.writeLock().unlock();
            }
        }

        PackageInstallWatcherItemList() {
            lock = new ReentrantReadWriteLock();
            itemList = new ArrayList<>();
        }

        @Override
        public void onPackageAdded(String packageName) {
            lock.readLock().lock();
            try {
                // Listeners run while this list's read lock is held, so addItem waits until they
                // return. A listener that calls watchPackage for the same name on this thread
                // would block, because a read lock cannot be upgraded to a write lock.
                for (PackageInstallWatcherItem item : itemList) {
                    item.onPackageAdded(packageName);
                }

            } finally {
                lock.readLock().unlock();
            }
        }

        @Override
        public void onPackageRemoved(String packageName, boolean isUpdate) {
            lock.readLock().lock();
            try {
                for (PackageInstallWatcherItem item : itemList) {
                    item.onPackageRemoved(packageName, isUpdate);
                }

            } finally {
                lock.readLock().unlock();
            }
        }

        @Override
        public void onPackageReplaced(String packageName) {
            lock.readLock().lock();
            try {
                for (PackageInstallWatcherItem item : itemList) {
                    item.onPackageReplaced(packageName);
                }

            } finally {
                lock.readLock().unlock();
            }
        }

        @Override
        public void onPackageFirstLaunch(String name) {

        }
    }

    private ReentrantReadWriteLock lock;

    /**
     * Keyed by watched package name; the key "*" holds listeners for packages that have no entry
     * of their own.
     */
    Map<String, PackageInstallWatcherItemList> watcherItemMap;

    public PackageInstallWatcher() {
        watcherItemMap = new HashMap<>();
        lock = new ReentrantReadWriteLock();
    }

    /**
     * expireAt is an absolute time in milliseconds, or 0 for no expiry; the same listener
     * registered twice is called twice per event.
     */
    public void watchPackage(String packageName, long expireAt, PackageInstallReceiver.PackageInstallListener listener) {
        lock.writeLock().lock();
        try {
            // Creating the list and adding to it both happen under the outer write lock, so a
            // concurrent purge cannot drop the new list between the two steps.
            PackageInstallWatcherItemList itemList = watcherItemMap.get(packageName);
            if (itemList == null) {
                itemList = new PackageInstallWatcherItemList();
                watcherItemMap.put(packageName, itemList);
            }

            itemList.addItem(packageName, expireAt, listener);

        } finally {
            lock.writeLock().unlock();
        }
    }

    public void purge() {
        lock.writeLock().lock();
        try {
            Iterator<Map.Entry<String, PackageInstallWatcherItemList>> iterator = watcherItemMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // Removes only lists with no entries at all; entries that have merely expired keep
                // their list in the map.
                if (iterator.next().getValue().isEmpty()) {
                    iterator.remove();
                }
            }

        } finally {
            lock.writeLock().unlock();
        }
    }

    private PackageInstallWatcherItemList getWatcherList(String packageName) {
        lock.readLock().lock();
        try {
            PackageInstallWatcherItemList list = watcherItemMap.get(packageName);
            // The "*" list is used only when the exact name has no list, so a package with its own
            // list never reaches the "*" listeners.
            if (list == null) {
                list = watcherItemMap.get("*");
            }

            return list;

        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public void onPackageAdded(String packageName) {
        // The outer lock is released before dispatch, so listeners run holding only their list's
        // read lock.
        PackageInstallWatcherItemList list = getWatcherList(packageName);
        if (list == null) {
            return;
        }

        list.onPackageAdded(packageName);
    }

    @Override
    public void onPackageRemoved(String packageName, boolean isUpdate) {
        PackageInstallWatcherItemList list = getWatcherList(packageName);
        if (list == null) {
            return;
        }

        list.onPackageRemoved(packageName, isUpdate);
    }

    @Override
    public void onPackageReplaced(String packageName) {
        PackageInstallWatcherItemList list = getWatcherList(packageName);
        if (list == null) {
            return;
        }

        list.onPackageReplaced(packageName);
    }

    @Override
    public void onPackageFirstLaunch(String name) {

    }
}
