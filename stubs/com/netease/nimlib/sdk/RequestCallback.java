// Stand-in for the NIM SDK's RequestCallback: the result of an asynchronous call, on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
