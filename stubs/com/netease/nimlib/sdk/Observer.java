// Stand-in for the NIM SDK's Observer: receives one kind of event, called on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
