// Stand-in for the Firebase JobDispatcher library (not served by any registry): a job description, made by the dispatcher's builder.
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {
    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final Trigger trigger;
    /**
     * Lifetime, retry strategy and constraints are stored but never read by this dispatcher. A job
     * here runs without waiting for a network and is never retried.
     */
    private final int lifetime;
    private final boolean replaceCurrent;
    private final RetryStrategy retryStrategy;
    private final int[] constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
    }

    @Override
    public String getTag() {
        return tag;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    boolean isRecurring() {
        return recurring;
    }

    Trigger getTrigger() {
        return trigger;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private Trigger trigger;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            // A missing trigger is rejected with IllegalStateException, whereas the library
            // defaults the trigger to run now and reports invalid jobs with its own validation
            // exception.
            if (service == null || tag == null || trigger == null) {
                throw new IllegalStateException("A job needs a service, a tag and a trigger");
            }
            return new Job(this);
        }
    }
}
