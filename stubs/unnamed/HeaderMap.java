// Stand-in for OkGo's HttpHeaders: the request headers in insertion order (null values are left out).
package unnamed;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderMap {

    final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public String toJson() {
        return new JSONObject((Map) headersMap).toString();
    }
}
