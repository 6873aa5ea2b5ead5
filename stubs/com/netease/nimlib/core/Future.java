// Stand-in part of the NIM SDK: the InvocationFuture the services hand back; the result reaches the
// callback on the main thread, whether the callback was set before or after the call finished.
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class Future<T> implements InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    public synchronized void success(T result) {
        this.result = result;
        finish();
    }

    public synchronized void failed(int code) {
        this.code = code;
        finish();
    }

    public synchronized void exception(Throwable exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        done = true;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<T> target = callback;
        NimCore.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    target.onException(exception);
                } else if (code != 0) {
                    target.onFailed(code);
                } else {
                    target.onSuccess(result);
                }
            }
        });
    }
}
