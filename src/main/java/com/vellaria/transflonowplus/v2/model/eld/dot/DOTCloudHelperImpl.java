/*
 * Fetches a DOTReport by running GetDOTReportOperation through a Processor and passes the outcome
 * to a DOTCloudListener. A report goes to onDataFetched, and any failure goes to onFetchError as a
 * JustThrowable. The listener is kept in a field that the single shared observer reads, so a
 * second fetchAndSync call made before the first finishes sends both results to the newer
 * listener.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.operations.dot.GetDOTReportOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;

import rx.Observer;

public class DOTCloudHelperImpl implements DOTCloudHelper {

  private Context context;
  private DOTCloudListener listener;

  public DOTCloudHelperImpl(Context context) {
    this.context = context;
  }

  @Override
  public void fetchAndSync(DOTCloudListener sListener) {
    // The listener is stored before the operation starts because the observer reads this field
    // when results arrive.
    this.listener = sListener;
    Processor<DOTReport> processor = new Processor<DOTReport>();
    processor.performOperation(Processor.getId(), new GetDOTReportOperation(context),
        dotDataObserver);
  }

  private Observer<DOTReport> dotDataObserver = new SimpleObserver<DOTReport>() {
    @Override
    public void onNext(DOTReport dotReport) {
      listener.onDataFetched(dotReport);
    }

    @SuppressWarnings("PMD.AvoidPrintStackTrace")
    @Override
    public void onError(Throwable throwable) {
      throwable.printStackTrace();

      JustThrowable jt;
      if (throwable instanceof JustThrowable) {
        jt = (JustThrowable) throwable;
      } else {
        // Any throwable that is not already a JustThrowable is reported as
        // ErrorsFabric.OFFLINE_FAILURE, so its own details appear only in the printed stack trace.
        jt = new JustThrowable(ErrorsFabric.OFFLINE_FAILURE);
      }
      listener.onFetchError(jt);
    }
  };
}
