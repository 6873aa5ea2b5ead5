/*
 * Gson helpers: a lazily created shared Gson for single objects, and a list parser that never
 * returns null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

    public static Gson gson;

    /**
     * Any failure, including malformed JSON or input that decodes to no array, returns an empty
     * list, whereas JsonListUtil returns null. Each element is decoded with a fresh Gson rather
     * than the shared one.
     */
    public static <T> ArrayList<T> parseList(String jsonStr, Class<T> clazz){
        ArrayList<T> list = new ArrayList<>();
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(jsonStr, type);

            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, clazz));
            }
            return list;
        }catch (Exception e){
            return new ArrayList<>();
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            // Double-checked creation under the class lock; parseObject reuses this one instance.
            synchronized (JsonUtil.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    /**
     * Returns null on any parse exception, so callers such as PopupHelper check for null.
     */
    public static final <V> V parseObject(String json, Class<V> vClass) {
        try {
            return getGson().fromJson(json, vClass);
        }catch (Exception e){
            return null;
        }
    }
}
