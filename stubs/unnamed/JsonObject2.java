// Stand-in for the engine's JSON object, over org.json.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject2 {
    final JSONObject o;
    public JsonObject2() { o = new JSONObject(); }
    JsonObject2(JSONObject o) { this.o = o; }
    public JsonObject2(String json) throws JsonFormatException {
        try { o = new JSONObject(json); } catch (JSONException | NullPointerException e) { throw new JsonFormatException(String.valueOf(e.getMessage())); }
    }
    static Object unwrap(Object v) { return v instanceof JsonObject2 ? ((JsonObject2) v).o : v instanceof JsonArrayHelper ? ((JsonArrayHelper) v).a : v; }
    public JsonObject2 put(String key, Object value) {
        try { o.put(key, unwrap(value)); } catch (JSONException ignored) { }
        return this;
    }
    public JsonObject2 put(String key, int v) { return put(key, (Object) v); }
    public JsonObject2 put(String key, long v) { return put(key, (Object) v); }
    public JsonObject2 put(String key, boolean v) { return put(key, (Object) v); }
    public JsonObject2 putLong(String key, long v) { return put(key, v); }
    public JsonObject2 putString(String key, String v) { return put(key, v); }
    public JsonObject2 putArray(String key, JsonArrayHelper v) { return put(key, v); }
    public JsonObject2 putOpt(String key, Object v) { return v == null ? this : put(key, v); }
    public boolean isNull(String key) { return o.isNull(key); }
    public int getInt(String key) throws JsonFormatException { try { return o.getInt(key); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public long getLong(String key) throws JsonFormatException { try { return o.getLong(key); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public boolean getBoolean(String key) throws JsonFormatException { try { return o.getBoolean(key); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public String getString(String key) throws JsonFormatException { try { return o.getString(key); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public JsonObject2 getObject(String key) throws JsonFormatException { try { return new JsonObject2(o.getJSONObject(key)); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public JsonArrayHelper getArray(String key) throws JsonFormatException { try { return new JsonArrayHelper(o.getJSONArray(key)); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public int optInt(String key) { return o.optInt(key); }
    public int optInt(String key, int def) { return o.optInt(key, def); }
    public long optLong(String key) { return o.optLong(key); }
    public boolean optBoolean(String key, boolean def) { return o.optBoolean(key, def); }
    public String optString(String key) { return o.optString(key); }
    public JsonObject2 optObject(String key) { JSONObject v = o.optJSONObject(key); return v == null ? null : new JsonObject2(v); }
    @Override
    public String toString() { return o.toString(); }
}
