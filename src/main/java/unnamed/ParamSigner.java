/*
 * Builds a string by joining the map's values in ascending key order and leaving out empty values.
 * A null or empty map gives null. For example, {b:"2", a:"1", c:""} gives "12".
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class ParamSigner {

    public static String signParams(Map<String, String> params) {

        if (params == null || params.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        final String[] arr = new String[params.size()];
        int idx = 0;
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            arr[idx++] = entry.getKey();

        }
        // Keys are sorted with String.compareTo, so the order is by UTF-16 code unit: "B" sorts
        // before "a".
        String[] sortedArr = sortStrings(arr);
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < sortedArr.length; i++) {
            String key = sortedArr[i];
            String value = params.get(key);
            if(!TextUtils.isEmpty(value)){
                strbuf.append(value);
            }
        }
        return strbuf.toString();
    }

    /**
     * Sorts the array in place by swapping pairs and returns the same array; the cost is
     * quadratic, and a null element throws when compared.
     */
    public static String[] sortStrings(String[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[i].compareTo(arr[j]) > 0) {
                    String t = arr[i];
                    arr[i] = arr[j];
                    arr[j] = t;
                }
            }
        }
        return arr;
    }


}
