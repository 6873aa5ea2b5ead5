/*
 * Keeps process-wide bookkeeping for reports: three pairs of uid sets that answer whether a uid is
 * seen for the first time for media type 0 or 1, plus int-keyed and long-keyed additive counters.
 * The mark methods record a uid on its first call and report true only then, until clear empties
 * every set and counter. No method synchronizes, so callers on different threads must coordinate
 * access themselves.
 */
package com.netease.nrtc.report;

import android.util.LongSparseArray;
import android.util.SparseArray;

@SuppressWarnings("WeakerAccess")
public class ReportStats {

    /**
     * Values only mark presence; a null from get means the uid has not been recorded in that set
     * yet.
     */
    private LongSparseArray<Boolean> sessionSet0 = new LongSparseArray<>();
    private LongSparseArray<Boolean> sessionSet1 = new LongSparseArray<>();
    private LongSparseArray<Boolean> connSet0 = new LongSparseArray<>();
    private LongSparseArray<Boolean> connSet1 = new LongSparseArray<>();
    private LongSparseArray<Boolean> streamSet0 = new LongSparseArray<>();
    private LongSparseArray<Boolean> streamSet1 = new LongSparseArray<>();
    private SparseArray<Integer> counters = new SparseArray<>();
    private LongSparseArray<Integer> longCounters = new LongSparseArray<>();

    /**
     * The holder class is initialised on first use, which the JVM guarantees happens once even
     * under concurrent calls.
     */
    public static ReportStats getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ReportStats() {}

    /**
     * 指定uid在首次时才会返回true
     * @param uid 成员标识
     * @param mediaType 类型，只处理 0 和 1
     * @return 只有首次才返回true
     */
    public boolean markFirstEvent(long uid, int mediaType) {
        if (sessionSet0 == null) {
            sessionSet0 = new LongSparseArray<>();
        }
        if (sessionSet1 == null) {
            sessionSet1 = new LongSparseArray<>();
        }
        // Example: markFirstEvent(42, 0) returns true and a second call returns false, while
        // markFirstEvent(42, 1) is still true because type 1 has its own set. Any other mediaType
        // records nothing and always returns false.
        switch (mediaType) {
        case 0:
            if (sessionSet0.get(uid) == null) {
                sessionSet0.put(uid, true);
                return true;
            }
            break;
        case 1:
            if (sessionSet1.get(uid) == null) {
                sessionSet1.put(uid, true);
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * 指定uid在首次时才会返回true
     * @param uid 成员标识
     * @param mediaType 类型，只处理 0 和 1
     * @return 只有首次才返回true
     */
    public boolean markFirstStart(long uid, int mediaType) {
        if (connSet0 == null) {
            connSet0 = new LongSparseArray<>();
        }
        if (connSet1 == null) {
            connSet1 = new LongSparseArray<>();
        }
        // Same rule as markFirstEvent but kept in separate sets, so a uid already marked there is
        // still new here.
        switch (mediaType) {
        case 0:
            if (connSet0.get(uid) == null) {
                connSet0.put(uid, true);
                return true;
            }
            break;
        case 1:
            if (connSet1.get(uid) == null) {
                connSet1.put(uid, true);
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * 指定uid在首次时才会返回true
     * @param uid 成员标识
     * @param mediaType 类型，只处理 0 和 1
     * @return 只有首次才返回true
     */
    public boolean markFirstEnd(long uid, int mediaType) {
        if (streamSet0 == null) {
            streamSet0 = new LongSparseArray<>();
        }
        if (streamSet1 == null) {
            streamSet1 = new LongSparseArray<>();
        }
        // Again separate sets, so the first call for each uid and type returns true independently
        // of the other two mark methods.
        switch (mediaType) {
        case 0:
            if (streamSet0.get(uid) == null) {
                streamSet0.put(uid, true);
                return true;
            }
            break;
        case 1:
            if (streamSet1.get(uid) == null) {
                streamSet1.put(uid, true);
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * 累加计数
     * @param name 名称
     * @param incr 增量值
     */
    public void addCount(int name, int incr)  {
        if (counters == null) {
            counters = new SparseArray<>();
        }
        // A missing counter starts at incr. Example: addCount(5, 3) then addCount(5, -1) leaves
        // counter 5 at 2. Sums beyond the int range wrap around.
        Integer counter = counters.get(name);
        if (counter == null) {
            counters.put(name, incr);
        } else {
            counters.put(name, counter + incr);
        }
    }

    /**
     * 累加计数
     * @param name 名称
     * @param incr 增量值
     */
    public void addLongCount(long name, int incr)  {
        if (longCounters == null) {
            longCounters = new LongSparseArray<>();
        }
        // Works the same as addCount but with a long key, and the stored value is still an int.
        Integer counter = longCounters.get(name);
        if (counter == null) {
            longCounters.put(name, incr);
        } else {
            longCounters.put(name, counter + incr);
        }
    }

    /**
     * Returns the live array rather than a copy, so later addCount calls and clear are visible
     * through it.
     */
    public SparseArray<Integer> getCounters() {
        return counters;
    }

    public LongSparseArray<Integer> getLongCounters() {
        return longCounters;
    }

    /**
     * Empties the existing objects instead of replacing them, so arrays already obtained from the
     * getters stay valid but become empty.
     */
    public void clear() {
        sessionSet0.clear();
        sessionSet1.clear();
        connSet0.clear();
        connSet1.clear();
        streamSet0.clear();
        streamSet1.clear();
        counters.clear();
        longCounters.clear();
    }

    static class InstanceHolder {

        static final ReportStats INSTANCE = new ReportStats();
    }
}
