// Stand-in for the one-tap carrier login SDK's manager (sign-in): init and prefetch answer 1022, requestToken opens
// OneLoginAuthActivity, whose login button fetches a token for the device's line number from the backend.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public class OneLoginManager {
    static final int CODE_OK = 1000;
    static final int CODE_READY = 1022;
    static final int CODE_FAILED = 1023;
    static final int CODE_CANCELLED = 1011;

    private static final OneLoginManager instance = new OneLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AuthUiConfig uiConfig;
    private AuthEventListener eventListener;
    private PreCheckCallback preCheckCallback;
    private TokenCallback tokenCallback;
    private boolean finishAfterToken;
    private OneLoginAuthActivity page;

    public static OneLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, final OneLoginInitListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i("OneLogin", "init " + appId);
        answer(listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(CODE_READY, message("init ok"));
            }
        });
    }

    public void prefetchPhoneInfo(final OneLoginPhoneInfoListener listener) {
        final String number = lineNumber();
        answer(listener == null ? null : new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.onPhoneInfoResult(CODE_FAILED, message("no phone number"));
                } else {
                    listener.onPhoneInfoResult(CODE_READY, message("prefetch ok"));
                }
            }
        });
    }

    public void setAuthUiConfig(AuthUiConfig portrait, AuthUiConfig landscape) {
        uiConfig = portrait;
    }

    public void setAuthEventListener(AuthEventListener listener) {
        eventListener = listener;
    }

    public void setLoadingEnabled(final boolean enabled) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (page != null) {
                    page.showLoading(enabled);
                }
            }
        });
    }

    /**
     * Opens the auth page; preCheck hears 1000 once it is shown, or a failure code when the device has no line
     * number. finishAfterToken closes the page after a token was handed over.
     */
    public void requestToken(boolean finishAfterToken, PreCheckCallback preCheck, TokenCallback token) {
        this.finishAfterToken = finishAfterToken;
        preCheckCallback = preCheck;
        tokenCallback = token;
        if (context == null || uiConfig == null || lineNumber() == null) {
            final PreCheckCallback callback = preCheck;
            answer(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_FAILED, message("one-tap login not available"));
                }
            });
            return;
        }
        Intent intent = new Intent(context, OneLoginAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void quitAuthPage() {
        answer(new Runnable() {
            @Override
            public void run() {
                if (page != null) {
                    page.finish();
                    page = null;
                }
            }
        });
    }

    AuthUiConfig getUiConfig() {
        return uiConfig;
    }

    void onPageShown(OneLoginAuthActivity shown) {
        page = shown;
        if (preCheckCallback != null) {
            preCheckCallback.onResult(CODE_OK, message("auth page shown"));
        }
    }

    void onPageGone(OneLoginAuthActivity gone) {
        if (page == gone) {
            page = null;
        }
    }

    /** The user left the page with back. */
    void onPageCancelled() {
        if (tokenCallback != null) {
            tokenCallback.onResult(CODE_CANCELLED, message("user cancelled"));
        }
    }

    /** The login button: tells the app, then fetches the token for the line number on a worker thread. */
    void onLoginClicked(boolean privacyChecked) {
        if (eventListener != null) {
            eventListener.onAuthEvent(3, privacyChecked ? 1 : 0, privacyChecked ? "login" : "privacy not checked");
        }
        if (!privacyChecked) {
            return;
        }
        final TokenCallback callback = tokenCallback;
        final String number = lineNumber();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String token = number == null ? null : fetchToken(number);
                answer(new Runnable() {
                    @Override
                    public void run() {
                        if (token == null) {
                            if (page != null) {
                                page.showLoading(false);
                            }
                            callback.onResult(CODE_FAILED, message("no token"));
                            return;
                        }
                        try {
                            callback.onResult(CODE_OK, new JSONObject().put("token", token).toString());
                        } catch (Exception e) {
                            callback.onResult(CODE_FAILED, message("no token"));
                        }
                        if (finishAfterToken) {
                            quitAuthPage();
                        }
                    }
                });
            }
        }).start();
    }

    /** The device's line number, or null when it has none (or may not be read). */
    String lineNumber() {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private String fetchToken(String phone) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("makefriends.api") + "/onetap/token").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(("phone=" + URLEncoder.encode(phone, "UTF-8")).getBytes("UTF-8"));
            out.close();
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            in.close();
            JSONObject json = new JSONObject(body);
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            String token = json.getJSONObject("data").optString("token");
            return TextUtils.isEmpty(token) ? null : token;
        } catch (Exception e) {
            Log.w("OneLogin", "token request failed", e);
            return null;
        }
    }

    private void answer(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    private static String message(String text) {
        try {
            return new JSONObject().put("message", text).toString();
        } catch (Exception e) {
            return text;
        }
    }
}
