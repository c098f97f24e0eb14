// Stand-in for the Firebase JobDispatcher library (not served by any registry): back-off for a job that asks to be retried.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final int RETRY_POLICY_EXPONENTIAL = 1;

    /**
     * Never applied here; a job that asks to be retried is not run again.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);

    private final int policy;
    private final int initialBackoff;
    private final int maximumBackoff;

    RetryStrategy(int policy, int initialBackoff, int maximumBackoff) {
        this.policy = policy;
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }
}
