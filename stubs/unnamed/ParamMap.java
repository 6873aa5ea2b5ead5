package unnamed;

import androidx.collection.ArrayMap;

/** The code's name for androidx's ArrayMap (request parameters). */
public class ParamMap<K, V> extends ArrayMap<K, V> {
}
