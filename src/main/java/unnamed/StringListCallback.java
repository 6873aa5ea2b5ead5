package unnamed;

import java.util.List;

/**
 * Callback that receives a list of strings once it is ready.
 */
public interface StringListCallback {
    void onListReady(List<String> list);
}
