package com.vellaria.transflonowplus.v2.model.eld.dot;

import com.vellaria.transflonowplus.errors.JustThrowable;

/**
 * Results reach the caller only through the listener given to fetchAndSync. The method itself
 * returns nothing.
 */
public interface DOTCloudHelper {

  /**
   * Initiates the fetch process.
   */
  void fetchAndSync(DOTCloudListener sListener);

  /**
   * Listener which handles the responses.
   */
  public interface DOTCloudListener {

    /**
     * Handles the response when there is no error.
     */
    void onDataFetched(DOTReport dotReport);

    /**
     * Handles the response when there is an error.
     */
    void onFetchError(JustThrowable error);
  }
}
