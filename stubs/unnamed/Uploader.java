// Stand-in for the one-tap login SDK's record uploader: its server is not here, so the records
// are only written to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class Uploader {

    public static void upload(Context context, String record) {
        Log.d("Uploader", record);
    }

    public static void upload(Context context, List<String> records) {
        for (String record : records) {
            upload(context, record);
        }
    }
}
