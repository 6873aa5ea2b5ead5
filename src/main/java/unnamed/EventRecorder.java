/*
 * Tracks event records by key and uploads them in batches. Callers open or fetch a record with
 * getOrCreateRecord, add to it with updateRecord and handleResponse, then close it with
 * finishRecord or archiveRecord. Closed records leave recordMap for lastRecord or pendingRecords.
 * An archiveRecord call that leaves records pending, with no flush already scheduled, schedules
 * flushPending 8 seconds later, which drains both and hands their strings to Uploader. The four
 * mutable static fields are read and written only under the class lock.
 */
package unnamed;
import org.json.JSONObject;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EventRecorder {
    private static final String TAG = "qo";
    /**
     * Open records, at most one per key. A key leaves the map when its record is finished or
     * archived.
     */
    private static Map<String, EventRecord> recordMap = new HashMap<>();
    // 1 while a delayed flush is scheduled
    private static int flushScheduled = 0;
    private static List<EventRecord> pendingRecords= new ArrayList<>();
    /**
     * Holds only the most recent finishRecord result, so a second finish before the next flush
     * replaces it. The flush sends it ahead of the pending list.
     */
    private static EventRecord lastRecord = null;

    /**
     * If the lookup or insert throws, a fresh record is returned that is not kept in the map.
     */
    public synchronized static EventRecord getOrCreateRecord(String key) {
        try {
            EventRecord record = null;
            if (recordMap.containsKey(key))  record = recordMap.get(key);
            if (record == null) {
                record = new EventRecord(key);
                recordMap.put(key, record);
            }
            return record;
        } catch (Throwable th) {
            th.printStackTrace();
            return new EventRecord(key);
        }
    }

    public static void sendRecord(Context context, String record) {
        Uploader.upload(context, record);
    }

    /**
     * An open record gets only jsonValue. Otherwise, each archived record with the same key gets
     * field (which must be JSON object text) with data set to true, followed by jsonValue. Keys
     * found nowhere are ignored, and a field that does not parse stops the loop.
     */
    public synchronized static void updateRecord(String key, String field, String jsonValue) {
        try {
            if (recordMap.containsKey(key)) {
                recordMap.get(key).append(jsonValue);
            } else if (pendingRecords.size() <= 0) {
            } else {
                for (EventRecord record : pendingRecords) {
                    if (record.getKey() != null && record.getKey().equals(key)) {
                        JSONObject tmp = new JSONObject(field);
                        tmp.put("data", true);
                        record.append(tmp.toString());
                        record.append(jsonValue);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static void flushPending(Context context) {
        if (context == null) {
            return;
        }
        try {
            List<String> records = new ArrayList<>();
            synchronized (EventRecorder.class) {
                if (lastRecord != null) {
                    records.add(lastRecord.toString());
                    lastRecord = null;
                }
                for (EventRecord record : pendingRecords) {
                    records.add(record.toString());
                }
                flushScheduled = 0;
                pendingRecords.clear();
            }
            // The upload runs after the lock is released, so recording calls are not blocked while
            // it sends.
            if (records.isEmpty()) {
                return;
            }
            Uploader.upload(context, records);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized static void finishRecord(String key) {
        try {
            if (recordMap.containsKey(key)) {
                lastRecord = recordMap.get(key);
                lastRecord.finish();
                recordMap.remove(key);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * result stays -1 when resp is empty or unparsable. A reply of {"result":0,"msg":"ok"} stores
     * 0 and ok without data, while any other result also attaches data. If msg is missing, the
     * already parsed result is kept and msg stays empty.
     */
    public static void handleResponse(String key, String resp, String data) {
        int result = -1;
        String msg = "";
        try {
            if (!TextUtils.isEmpty(resp)) {
                JSONObject tmp = new JSONObject(resp);
                result = tmp.getInt("result");
                msg = tmp.getString("msg");
            }
        } catch (Exception e) {e.printStackTrace();}
        if (result == 0) {
            getOrCreateRecord(key).setResult(result).setMessage(msg);
        } else {
            getOrCreateRecord(key).setResult(result).setMessage(msg).setData(data);
        }
    }

    public static void archiveRecord(String key) {
        try {
            synchronized (EventRecorder.class) {
                if (recordMap.containsKey(key)) {
                    EventRecord record = recordMap.get(key);
                    record.finish();
                    pendingRecords.add(record);
                    recordMap.remove(key);
                }
                // Only one flush is scheduled at a time, and records archived during the wait join
                // it.
                if (flushScheduled == 1 || pendingRecords.isEmpty()) {
                    return;
                }
                flushScheduled = 1;
            }
            // upload the pending records after a short delay
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    flushPending(AppConfig.appKey);
                }
            };
            new Timer().schedule(task, 8000);
        } catch (Throwable th) {th.printStackTrace();}
    }
}
