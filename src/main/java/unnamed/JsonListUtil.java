/*
 * Parses a JSON array into a list of clazz by first reading it as JsonObjects and then decoding
 * each one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonListUtil {
    public static <T>ArrayList<T> parseJsonList(String jsonStr, Class<T> clazz){
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(jsonStr, type);
            ArrayList<T> list = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, clazz));
            }
            return list;
        }catch (Exception e){
            return null;
        }
    }
}
