// Stand-in for Upyun's UploadEngine (form upload): POSTs file, policy, operator and signature to the
// backend stand-in's /upyun/upload (property makefriends.api); progress and answer on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UpyunUploader {

    private static final UpyunUploader INSTANCE = new UpyunUploader();
    private final OkHttpClient client = new OkHttpClient();

    public static UpyunUploader getInstance() {
        return INSTANCE;
    }

    public void upload(final File file, String policy, String operator, String signature,
                       final UploadCallback callback, final UploadProgressListener progressListener) {
        String api = System.getProperty("makefriends.api");
        if (api == null) {
            complete(callback, false, "no upload host");
            return;
        }
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = file.length();
                long sent = 0;
                Source source = Okio.source(file);
                try {
                    long n;
                    while ((n = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sent += n;
                        final long current = sent;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(current, total);
                            }
                        });
                    }
                } finally {
                    source.close();
                }
            }
        };
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("policy", String.valueOf(policy))
                .addFormDataPart("operator", String.valueOf(operator))
                .addFormDataPart("signature", String.valueOf(signature))
                .build();
        Request request = new Request.Builder().url(api + "/upyun/upload").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(callback, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result = "";
                boolean ok = false;
                try {
                    result = response.body().string();
                    ok = response.isSuccessful() && new JSONObject(result).optInt("code") == 200;
                } catch (Exception e) {
                    // unreadable or non-JSON answer: a failed upload
                } finally {
                    response.close();
                }
                complete(callback, ok, result);
            }
        });
    }

    private static void complete(final UploadCallback callback, final boolean success, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(success, result);
            }
        });
    }
}
