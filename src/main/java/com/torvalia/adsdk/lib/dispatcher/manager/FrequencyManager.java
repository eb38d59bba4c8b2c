/*
 * Counts events per package, per day and per hour, under string keys, and saves those counts
 * through a pluggable storage. init creates the single shared instance, loads any stored map, then
 * starts a background check that runs about every five seconds and writes a snapshot once recent
 * access is at least 30 s newer than the last successful store. Callers get a FrequencyItem by
 * key, then record or query counts on it. writeFrequency creates an item if none exists, while
 * getFrequency returns a shared empty item. Each FrequencyItem guards its day map and 24 hourly
 * buckets with its own read-write lock, separate from the manager's lock on the key map.
 */
package com.torvalia.adsdk.lib.dispatcher.manager;

import com.torvalia.adsdk.lib.utils.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("ptgcore")
public class FrequencyManager {
    /**
     * Wall-clock milliseconds of the latest getFrequency or writeFrequency call, read by
     * doPersistent without taking the lock.
     */
    private long lastWriteTimestamp;

    @ModuleAnnotation("ptgcore")
    public interface FrequencyStorage {
        Map<String, FrequencyItem> load();
        boolean store(Map<String, FrequencyItem> freqItem);
    }

    private static final String TAG = "FrequencyManager";

    /**
     * Returned by getFrequency for unknown keys and never put in the map, so counts added to it
     * are not stored.
     */
    private static final FrequencyItem emptyFreq = new FrequencyItem(0, 0);
    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static FrequencyManager instance;
    private FrequencyStorage frequencyStorage;
    /**
     * Both timestamps start at 0, so no store happens until the first access; after that the gap
     * is the whole current epoch time and the first check stores.
     */
    private long lastPersistentTimestamp;

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Replaced wholesale by the loaded map in start; lookups and inserts go through lock.
     */
    private Map<String, FrequencyItem> freqItem = new HashMap<>();

    FrequencyManager(FrequencyStorage frequencyStorage) {
        this.frequencyStorage = frequencyStorage;
    }

    public static FrequencyManager getInstance() {
        return instance;
    }

    /**
     * Only the first call has an effect; later calls ignore their storage argument.
     */
    public static void init(FrequencyStorage frequencyStorage) {
        if (instance == null) {
            instance = new FrequencyManager(frequencyStorage);
            instance.start();
        }
    }

    private void start() {
        // A null result keeps the empty map created with the field.
        Map<String, FrequencyItem> map = frequencyStorage.load();
        if (map != null) {
            freqItem = map;
        }
        startPersistentTask();
    }

    private void startPersistentTask() {
        // A daemon timer does not keep the JVM alive; each run builds a new one-shot timer for the
        // next run, giving a check about 5 s after the previous one ends.
        Timer timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                doPersistent();
                startPersistentTask();
            }
        };
        timer.schedule(task, 5000);
    }

    private void doPersistent() {
        // Stores only if the last recorded access is at least 30 s newer than the last successful
        // store. For example, access at 100 000 ms and store at 60 000 ms gives 40 000, so it
        // stores. lastWriteTimestamp is set by getFrequency and writeFrequency.
        if (lastWriteTimestamp - lastPersistentTimestamp < 30 * 1000) {
            return;
        }
        lock.readLock().lock();
        // Entries are copied under the read lock so the slow store call runs outside it; the
        // FrequencyItem values are shared, and each serializes under its own lock.
        Map<String, FrequencyItem> map = new HashMap<>();
        for (Map.Entry<String, FrequencyItem> entry : freqItem.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        lock.readLock().unlock();
        // On failure lastPersistentTimestamp is unchanged, so the next check five seconds later
        // tries again.
        if (frequencyStorage.store(map)) {
            lastPersistentTimestamp = System.currentTimeMillis();
            Logger.e(TAG, "doPersistent success");
        } else {
            Logger.e(TAG, "doPersistent failed");
        }
    }

    /**
     * Records the access time and returns the item for s, creating one stamped with the current
     * day and hour if absent.
     */
    public FrequencyItem writeFrequency(String s) {
        lastWriteTimestamp = System.currentTimeMillis();
        return fetchItem(s);
    }

    /**
     * Read-only lookup; an unknown key gets the shared emptyFreq instead of a new entry.
     */
    public FrequencyItem getFrequency(String s) {
        lock.readLock().lock();
        lastWriteTimestamp = System.currentTimeMillis();
        try {
            FrequencyItem item = freqItem.get(s);
            if (item != null) {
                return item;
            }
        } finally {
            lock.readLock().unlock();
        }
        return emptyFreq;
    }

    /**
     * The check and the insert happen in one write-lock hold, so concurrent callers for the same
     * key receive the same item.
     */
    private FrequencyItem fetchItem(String key) {
        FrequencyItem item;
        lock.writeLock().lock();
        try {
            item = freqItem.get(key);
            if (item == null) {
                item = createCurrentFrequencyItem();
                freqItem.put(key, item);
            }
        } finally {
            lock.writeLock().unlock();
        }
        return item;
    }

    /**
     * Day of year and hour of day come from the default Calendar, in local time.
     */
    private FrequencyItem createCurrentFrequencyItem() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        return new FrequencyItem(day, hour);
    }

    @ModuleAnnotation("ptgcore")
    public static class FrequencyItem {
        private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        private int lastDay;
        private int lastHour;

        /**
         * Counts per package for lastDay only; cleared when an update moves to a new day.
         */
        private Map<Long, Integer> dayFreq;

        /**
         * 24 buckets: index 0 is the hour lastHour, index i is i hours before it.
         */
        private Vector<Map<Long, Integer>> hourFreq;

        FrequencyItem(int day, int hour) {
            this.lastDay = day;
            this.lastHour = hour;
            this.dayFreq = new HashMap<>();
            this.hourFreq = new Vector<>();
            for (int i = 0; i != 24; ++i) {
                this.hourFreq.add(new HashMap<Long, Integer>());
            }
        }

        /**
         * Reads never roll the day over, so a day other than lastDay gives 0.
         */
        public int getDailyFreq(int day, long packageId) {
            lock.readLock().lock();
            try {
                if (day != lastDay) {
                    return 0;
                }

                Integer freq = dayFreq.get(packageId);
                if (freq == null) {
                    return 0;
                }

                return freq.intValue();
            } finally {
                lock.readLock().unlock();
            }
        }

        /**
         * Sums the counts of the last range hours ending at hour, with bucket i - lhd holding the
         * hour i hours back. Example: last update 10:00, query 12:00, range 3 gives lhd 2; i 0 and
         * 1 have negative indexes and are skipped, and i 2 reads bucket 0, the 10:00 counts. When
         * lhd exceeds range, all data is older than the window and 0 is returned.
         */
        public int getHourFreq(int day, int hour, long packageId, int range) {
            lock.readLock().lock();
            try {
                int lhd = hoursSinceLastUpdate(day, hour);
                if (lhd > range) {
                    return 0;
                }
                int freq = 0;
                for (int i = 0; i != range; ++i) {
                    int idx = i - lhd;
                    // Indexes past the 24 buckets are skipped, so a range above 24 counts at most
                    // one day.
                    if (idx >= 0 && idx < hourFreq.size()) {
                        Integer n = hourFreq.get(idx).get(packageId);
                        if (n != null) {
                            freq += n.intValue();
                        }
                    }
                }
                return freq;
            } finally {
                lock.readLock().unlock();
            }
        }

        public void addFreq(int day, int hour, long packageId, int freq) {
            lock.writeLock().lock();
            try {
                doAddFreq(day, hour, packageId, freq);
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Adds one for the current local day and hour.
         */
        public void incrCurrentFreq(long packageId) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            addFreq(day, hour, packageId, 1);
        }

        private void doAddFreq(int day, int hour, long packageId, int freq) {
            // Rolls the buckets forward to the given time first; a time before the last update is
            // refused and nothing is added.
            if (!doRefreshFreq(day, hour)) return;

            Integer dailyFreq = dayFreq.get(packageId);
            if (dailyFreq == null) {
                dayFreq.put(packageId, freq);
            } else {
                dayFreq.put(packageId, dailyFreq.intValue() + freq);
            }

            // After the refresh, bucket 0 is the given hour.
            Integer n = hourFreq.get(0).get(packageId);
            if (n == null) {
                hourFreq.get(0).put(packageId, freq);
            } else {
                hourFreq.get(0).put(packageId, n.intValue() + freq);
            }
        }

        /**
         * Example: last update day 100 hour 22, now day 101 hour 1 gives 1*24 + (1 - 22) = 3. The
         * result is negative if the time lies before the last update within the same year.
         */
        private int hoursSinceLastUpdate(int day, int hour) {
            int lhd = (day - lastDay) * 24 + (hour - lastHour);
            // A smaller day of year means the year has changed since the last update.
            if (day < lastDay) {
                Calendar previousYear = Calendar.getInstance();
                previousYear.add(Calendar.YEAR, -1);
                // Example: last update day 365 hour 23, now day 1 hour 0 gives -364*24 - 23 =
                // -8759; a 365-day previous year adds 8760, making 1.
                lhd += previousYear.getActualMaximum(Calendar.DAY_OF_YEAR) * 24;
            }
            return lhd;
        }

        // Shifts the hourly buckets by the hours elapsed since the last update; index 0 is the current hour.
        private boolean doRefreshFreq(int day, int hour) {
            int lhd = hoursSinceLastUpdate(day, hour);
            if (lhd < 0) {
                Logger.d("FrequencyManager time state exception");
                return false;
            }
            // Gaps longer than a day are capped, so every old bucket falls off.
            if (lhd > hourFreq.size()) {
                lhd = hourFreq.size();
            }
            if (lhd != 0) {
                // With lhd 2 the new list is two empty buckets followed by old buckets 0 to 21;
                // old buckets 22 and 23 are dropped.
                Vector<Map<Long, Integer>> tmpVec = new Vector<>();
                for (int i = 0; i != lhd; ++i) {
                    tmpVec.add(new HashMap<Long, Integer>());
                }
                for (int i = lhd; i < hourFreq.size(); ++i) {
                    tmpVec.add(hourFreq.get(i - lhd));
                }
                hourFreq = tmpVec;
            }
            lastHour = hour;

            // Only reached for forward moves, since negative gaps returned earlier.
            if (lastDay != day) {
                dayFreq = new HashMap<>();
            }
            lastDay = day;

            return true;
        }

        /**
         * Writes lastDay, lastHour, dailyFreq mapping each package id string to its day count, and
         * hourFreq mapping the same ids to one count per bucket, with 0 for missing. Only ids in
         * dayFreq are written, so hourly counts of a package absent from the current day are left
         * out.
         */
        public JSONObject MarshalJsonObject() {
            lock.readLock().lock();
            try {
                JSONObject output = new JSONObject();
                output.put("lastDay", lastDay);
                output.put("lastHour", lastHour);

                JSONObject dayFreqArray = new JSONObject();
                JSONObject hourFreqArray = new JSONObject();
                for (Map.Entry<Long, Integer> entry : dayFreq.entrySet()) {
                    Long packageId = entry.getKey();
                    JSONArray freqArray = new JSONArray();
                    for (int i = 0; i != hourFreq.size(); ++i) {
                        Integer ve = hourFreq.get(i).get(packageId);
                        if (ve != null) {
                            freqArray.put((Integer)ve);
                        } else {
                            freqArray.put(0);
                        }
                    }
                    String key = String.format("%d", entry.getKey());
                    hourFreqArray.put(key, freqArray);
                    dayFreqArray.put(key, entry.getValue());
                }

                output.put("dailyFreq", dayFreqArray);
                output.put("hourFreq", hourFreqArray);
                return output;
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                lock.readLock().unlock();
            }

            return null;
        }

        /**
         * An empty string stands for a failed marshal; load skips empty values.
         */
        public String MarshalJsonString() {
            JSONObject jsonObject = MarshalJsonObject();
            if (jsonObject == null) {
                return "";
            }
            return jsonObject.toString();
        }

        /**
         * Fills this item in place from the format MarshalJsonObject writes, using the buckets the
         * constructor built. Returns false on malformed JSON or non-numeric ids, possibly after
         * some fields were already set.
         */
        public boolean UnmarshalJson(String jsonString) {
            lock.writeLock().lock();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                lastDay = jsonObject.getInt("lastDay");
                lastHour = jsonObject.getInt("lastHour");
                JSONObject dailyFreq = jsonObject.getJSONObject("dailyFreq");
                Iterator<String> keys = dailyFreq.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Long value = Long.parseLong(key);
                    dayFreq.put(value, dailyFreq.getInt(key));
                }
                JSONObject hourFreq = jsonObject.getJSONObject("hourFreq");
                // Hourly arrays are looked up by the ids listed in dailyFreq, the same set the
                // marshal step wrote.
                keys = dailyFreq.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Long value = Long.parseLong(key);
                    JSONArray array = hourFreq.getJSONArray(key);
                    for (int i = 0; i != array.length(); ++i) {
                        this.hourFreq.get(i).put(value, array.getInt(i));
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
            }

            return false;
        }
    }
}
