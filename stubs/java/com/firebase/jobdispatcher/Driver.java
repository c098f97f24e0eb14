// Stand-in for the Firebase JobDispatcher library (not served by any registry): the backend that runs scheduled jobs.
package com.firebase.jobdispatcher;

/**
 * Declares no methods here, unlike the library's Driver, which schedules and cancels jobs itself.
 */
public interface Driver {
}
