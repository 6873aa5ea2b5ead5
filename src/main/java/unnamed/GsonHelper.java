/*
 * Lazily builds one Gson under the class lock and uses it for parseObject, which returns null on
 * any parse failure.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    public static final <V> V parseObject(String json, Class<V> vClass) {
        try {
            return getGson().fromJson(json, vClass);
        }catch (Exception e){
            return null;
        }
    }
}
