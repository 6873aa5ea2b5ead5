// Stand-in for the engine's JSON array, over org.json.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayHelper {
    final JSONArray a;
    public JsonArrayHelper() { a = new JSONArray(); }
    JsonArrayHelper(JSONArray a) { this.a = a; }
    public int length() { return a.length(); }
    public JsonArrayHelper add(Object v) { a.put(JsonObject2.unwrap(v)); return this; }
    public JsonArrayHelper put(Object v) { return add(v); }
    public String getString(int i) throws JsonFormatException { try { return a.getString(i); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    public JsonArrayHelper getArray(int i) throws JsonFormatException { try { return new JsonArrayHelper(a.getJSONArray(i)); } catch (JSONException e) { throw new JsonFormatException(e.getMessage()); } }
    @Override
    public String toString() { return a.toString(); }
}
