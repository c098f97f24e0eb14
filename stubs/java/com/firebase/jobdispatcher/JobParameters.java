// Stand-in for the Firebase JobDispatcher library (not served by any registry): what a running job is told about itself.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /**
     * Only the tag is exposed here; the library's interface also gives the trigger, extras and
     * constraints.
     */
    String getTag();
}
