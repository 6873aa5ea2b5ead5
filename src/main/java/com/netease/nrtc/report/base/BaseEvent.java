/*
 * Gives events a send-retry counter whose randomized backoff is 2.5 to 10 seconds for the first
 * two retries and then doubles, starting at a 10 to 20 second window.
 */
package com.netease.nrtc.report.base;

import java.util.Random;

public abstract class BaseEvent implements Event {

    protected static final Random random = new Random();

    private int retryCount = 0;

    @Override
    public void incrementRetry() {
        retryCount++;
    }

    @Override
    public boolean isExpired() {
        // With the default maximum of 2, an event expires after its third failed send, when the
        // count reaches 3.
        return retryCount > getMaxRetry();
    }

    @Override
    public int getNextDelay() {
        return backoffDelay(retryCount);
    }

    protected int backoffDelay(int retry) {
        if (retry < 2) { ///随机设置一个2.5到10s的值
            return random.nextInt(10000) * 3 / 4 + 2500;
        }
        // Example: retry 2 gives 10000 to 19999 ms, and retry 3 gives 20000 to 39999 ms.
        int bound = 10000 * (1 << (retry - 2));
        return bound + random.nextInt(bound);
    }

   public int getMaxRetry() {
        return 2;
    }
}
