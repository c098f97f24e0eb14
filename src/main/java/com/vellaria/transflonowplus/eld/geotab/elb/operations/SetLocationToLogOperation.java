/*
 * Sends the device's last known coordinates to the remote API for one log, which is identified by
 * its id and by the log's date-time captured at construction. doWork needs a session and binds it
 * to the API client. It returns "success" only when the final response has no "error" key, and
 * null for every other outcome. An invalid-user error triggers one retry with a refreshed password
 * and a cleared session id. Nothing is persisted between runs.
 */
package com.vellaria.transflonowplus.eld.geotab.elb.operations;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;

import org.json.JSONObject;

public class SetLocationToLogOperation extends ELBOperation<String> {

  private final String mLogId;
  private final String mCurrentLogDT;

  public SetLocationToLogOperation(final Context context,
                                   @NonNull final String logId, @NonNull final SortableLogModel currentLog) {
    super(context, "cloud_only");

    this.mLogId = logId;
    // The log's date-time is read once here, so later changes to the passed model are not seen by
    // the request.
    this.mCurrentLogDT = currentLog.getDateTime();
  }

  @Override
  protected String doWork() throws JustThrowable {
    final ELDSessionData session = this.getSession();

    if (session == null) {
      throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
    }
    // The session is bound before any request is made, so both calls below go out with it.
    this.mGeotabApi.setRequestSession(session);

    if (TextUtils.isEmpty(session.getDriverId())) {
      return null;
    }

    try {
      String message = null;
      final Location location = Chest.getLastKnowLocation();
      // A missing fix, a missing driver id or an empty response each end the operation quietly
      // with null rather than an error.
      if (location == null) {
        return message;
      }
      final String lon = Double.toString(location.getLongitude());
      final String lat = Double.toString(location.getLatitude());

      // The first call passes null as the session argument; only the retry below hands over the
      // refreshed session.
      String response = this.mGeotabApi.setLocationToLog(this.mContext, lat, lon, this.mLogId, this.mCurrentLogDT, null);
      if (TextUtils.isEmpty(response)) {
        return message;
      }

      JSONObject json = new JSONObject(response);
      if (json.has("error")) {
        String err = json.getJSONObject("error")
            .getJSONObject("data")
            .getString("type");
        // Matching ignores case. The password is reloaded from stored registration info and the
        // session id is dropped, so the retry must sign in again; it happens once, whatever it
        // returns.
        if (err.toLowerCase().equals("invaliduserexception")) {
          session.setPassword(Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
          session.setSessionId(null);

          response = this.mGeotabApi.setLocationToLog(this.mContext, lat, lon, this.mLogId, this.mCurrentLogDT, session);
          json = new JSONObject(response);
        }
      }

      message = json.has("error")
          ? null
          : "success";
      return message;
    } catch (final Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  @Override
  protected String getPersisted() throws JustThrowable {
    return null;
  }

  @Override
  protected void updatePersisted(final String updated) throws JustThrowable {
  }
}
