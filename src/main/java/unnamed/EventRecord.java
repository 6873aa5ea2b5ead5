/*
 * Collects one tracked event. The constructor stamps the start time, append() adds text while the
 * event runs, finish() stamps the end time, and the chained setters fill in result, message and
 * data. toString() puts all seven values into one JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One record of EventRecorder: its key, the text appended while it is open, start and end time
 * and the result; toString() gives the JSON that is uploaded.
 */
public class EventRecord {
    private String key;
    private StringBuilder content = new StringBuilder();
    private long startTime;
    private long endTime;
    /**
     * -1 means no result was set. Message and data start empty rather than null, so those keys
     * appear in the JSON unless a setter passes null.
     */
    private int result = -1;
    private String message = "";
    private String data = "";

    public EventRecord(String key) {
        this.key = key;
        this.startTime = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void append(String text) {
        content.append(text);
    }

    public void finish() {
        // Until finish() is called, endTime stays 0 in the JSON.
        endTime = System.currentTimeMillis();
    }

    public EventRecord setResult(int result) {
        this.result = result;
        return this;
    }

    public EventRecord setMessage(String message) {
        this.message = message;
        return this;
    }

    public EventRecord setData(String data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", key);
            obj.put("content", content.toString());
            obj.put("startTime", startTime);
            obj.put("endTime", endTime);
            obj.put("result", result);
            obj.put("msg", message);
            obj.put("data", data);
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
