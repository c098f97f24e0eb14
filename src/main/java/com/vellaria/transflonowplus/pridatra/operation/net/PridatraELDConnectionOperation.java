/*
 * Runs the Geotab-to-Pridatra hand-off as one sequence of blocking calls to two services. Geotab
 * calls go through mGeotabApi under the session from getSession, and Pridatra calls go through
 * TransFloApi. The private helpers parse each Geotab reply: the user record, the duty status logs
 * that give the device id, and the device record that gives unit number and plate. Two results are
 * written to Chest.PridaTra along the way. The user is cached right after it is read, and the
 * vehicle only after its Pridatra check. A run that fails later leaves those cached values in
 * place.
 */
package com.vellaria.transflonowplus.pridatra.operation.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.pridatra.data.model.DWUser;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserModel;
import com.vellaria.transflonowplus.eld.geotab.model.GeotabUserResult;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusDateTimeComparator;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.SortableDutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Links the signed-in Geotab driver to a Pridatra session: it ends any running session, uploads
 * the driver, finds the current vehicle, checks it is enabled for Pridatra, then starts a
 * session. Every failure path returns null, except a missing Geotab session, which throws.
 */
public class PridatraELDConnectionOperation extends GeotabOperation<SessionCredentials> {

	private static final String DWTAG = "DW_ELD_OPERATION";

	public PridatraELDConnectionOperation(Context context) {
		super(context,"cloud_only");
	}

	/**
	 * This operation stores nothing through the persistence hooks; the credentials are only
	 * returned to the caller.
	 */
	@Override
	protected void updatePersisted(SessionCredentials data) throws JustThrowable {

	}

	@Override
	protected SessionCredentials getPersisted() throws JustThrowable {
		return null;
	}

	@Override
	protected SessionCredentials doWork() throws JustThrowable {
		Log.d(DWTAG,"dw op start");
		try {
			// Every run waits ten seconds before doing anything. An interruption of that wait ends
			// the operation with null.
			Thread.sleep(10000);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Log.d(DWTAG,"dw/eld sleep done - continue executing");
		// The active recipient id serves as the Pridatra fleet id for the driver upload, the
		// vehicle search, the session request and the cached user.
		String fleetId = Chest.getRecipientActived(mContext).getRecipientId();

		if (Chest.PridaTra.isLoggedIn()) {
			Log.d(DWTAG,"user already running DW, logging out");
			SessionCredentials creds = DwManagerHelper.getInstanse().getSessionCredentials();
			if (creds != null) {
				LogoutRequest logoutRequest = new LogoutRequest(creds.getPowerUnitNumber(), creds.getFleetId(), creds.getToken(), creds.getTokenId());
				try {
					TransFloApi.logoutPridatraSession(mContext, logoutRequest);
					// The drive manager is stopped only after the server logout returns. If the
					// logout throws, the manager is left running and the operation returns null.
					DwManagerHelper.getInstanse().stopDriveManager(mContext);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		ELDSessionData session = getSession();
		// This is the one failure that throws instead of returning null. It surfaces as an
		// unauthorized error code rather than as a null result.
		if (session == null)
			throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);

		// The session is set here, before the three Geotab requests below, so that those requests
		// use it.
		mGeotabApi.setRequestSession(session);

		String userJson = mGeotabApi.getUser(mContext);
		GeotabUserModel user = getUserFromResponse(userJson);
		if(user == null) {
			TransFloApp.FileLogger.appendLog("user not pulled from geotab", "dw.txt");
			return null;
		}
		cacheUserInfo(user, fleetId);

		SessionCredentials credentials = null;

		// update driver
		DriverInfo driver = new DriverInfo();
		driver.setFleetId(fleetId);
		driver.setFirstName(user.getFirstName());
		driver.setLastName(user.getLastName());
		// The Geotab user name is sent as the driver's email. The same value later becomes the
		// session request's user and the cached email.
		driver.setEmail(user.getName());
		driver.setDriversLicIssuingState(user.getLicenseProvince());
		driver.setDriversLicNumber(user.getLicenseNumber());

		String response = TransFloApi.sendDriverInformation(mContext, driver);
		// Only an empty reply counts as failure. The reply content is not parsed, so any non-empty
		// answer lets the flow continue.
		if (StringUtils.isEmpty(response)) {
			return null;
		}

		// Get the vehicle from geotab
		String vehicleResponse = mGeotabApi.getLoginDutyStatus(mContext, session.getDriverId(), null);
		// The driver's duty status logs decide the device: the device on the log that sorts last
		// is taken as the current vehicle.
		String geotabDeviceId = getGeotabVehicleId(vehicleResponse);

		// An empty id and the placeholder "nodeviceid", matched ignoring case, are both treated as
		// no device found.
		if (StringUtils.isEmpty(geotabDeviceId) || geotabDeviceId.toLowerCase().equals("nodeviceid")) {
			TransFloApp.FileLogger.appendLog("user's device not found", "dw.txt");
			return null;
		}

		// The device id is exchanged for the device record, whose name is used as the unit number.
		vehicleResponse = mGeotabApi.getDevice(mContext, geotabDeviceId, null);
		DWVehicleModel vehicle = createDWVehicle(vehicleResponse);
		if (vehicle == null) {
			TransFloApp.FileLogger.appendLog("user's vehicle information not found", "dw.txt");
			return null;
		}

		// ensure vehicle is AVAILABLE for DW
		String searchResonse = TransFloApi.getListOfVehicles(mContext,fleetId,vehicle.getNumber());
		// The vehicle must appear by exact name in the fleet's Pridatra vehicle list. It is
		// cached only after this check passes.
		boolean dwVehicle = isVehicleDWEnabled(searchResonse,vehicle.getNumber());
		if(!dwVehicle) {
			TransFloApp.FileLogger.appendLog("vehicle (" + vehicle.getNumber() + ") not available for DW", "dw.txt");
			return null;
		}
		cacheVehicleInfo(vehicle);

		SessionRequest sessionRequest = new SessionRequest(user.getName(), vehicle.getNumber(), fleetId);
		String sessionInformation = TransFloApi.startPridatraSession(mContext, sessionRequest);
		JsonHandler<SessionCredentials> handler = new JsonHandler<>();
		credentials = handler.fromJsonString(sessionInformation, SessionCredentials.class);

		return credentials;
	}

	/**
	 * Parses the search reply as a JSON array and returns true at the first element whose vehicle
	 * name equals vehicleNumber exactly, case included, so "T12" does not match "t12". Any error
	 * while parsing, including a reply that is not an array, gives false.
	 */
	private boolean isVehicleDWEnabled(String vehicleSearchResult,String vehicleNumber) {
		try {
			JsonHandler<VehicleInfo> handler = new JsonHandler<>();
			JSONArray responseArray = new JSONArray(vehicleSearchResult);
			VehicleInfo vehicleInfo;
			for (int i = 0; i < responseArray.length(); i++) {
				JSONObject object = responseArray.getJSONObject(i);
				vehicleInfo = handler.fromJsonObject(object, VehicleInfo.class);
				if(vehicleInfo.getVehicleName().equals(vehicleNumber))
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only the first entry of the result list is used. An empty reply, a parse that yields null,
	 * or a null or empty result list all give null.
	 */
	private GeotabUserModel getUserFromResponse(String userInfoResponse) {
		if (!StringUtils.isEmpty(userInfoResponse)) {
			JsonHandler<GeotabUserResult> handler = new JsonHandler<>();
			GeotabUserResult userResult = handler.fromJsonString(userInfoResponse, GeotabUserResult.class);
			if (userResult != null && userResult.getResult() != null && !userResult.getResult().isEmpty()) {
				return userResult.getResult().get(0);
			}
		}

		return null;
	}

	/**
	 * Reads the first element of "result" and keeps the vehicle only if it has both "name" and
	 * "licensePlate". For example, {"result":[{"name":"T12","licensePlate":"AB1"}]} gives number
	 * T12, plate AB1 and status true, while a missing plate gives null. Empty input, an empty
	 * array or any JSON error also give null.
	 */
	private DWVehicleModel createDWVehicle(String jsonObject) {

		DWVehicleModel vehicle = new DWVehicleModel();
		boolean hasUnitNumber = false;
		boolean hasPlate = false;
		try {
			if (TextUtils.isEmpty(jsonObject)) {
				vehicle = null;
			} else {
				JSONObject jObject = new JSONObject(jsonObject);
				JSONArray jsonArray = jObject.getJSONArray("result");
				if (jsonArray.length() <= 0) {
					vehicle = null;
				} else {

					JSONObject vehicleJsonObject = jsonArray.getJSONObject(0);
					if (vehicleJsonObject.has("name")) {
						vehicle.setNumber(vehicleJsonObject.getString("name"));
						hasUnitNumber = true;
					}

					if (vehicleJsonObject.has("licensePlate")) {
						vehicle.setPlate(vehicleJsonObject.getString("licensePlate"));
						hasPlate = true;
					}

					if (hasPlate && hasUnitNumber) {
						vehicle.setStatus(true);
					} else {
						vehicle = null;
					}

				}
			}

		} catch (Exception e) {
			vehicle = null;
			e.printStackTrace();
		}

		return vehicle;
	}

	/**
	 * Builds one sortable entry per duty status log, sorts them with DutyStatusDateTimeComparator
	 * and returns the device id of the entry that ends up last. Returns "" for empty input or an
	 * empty result array, and null on any JSON error, such as a log missing "dateTime" or "id".
	 */
	private String getGeotabVehicleId(String jsonObject) {

		String geoTabVehicleId = "";
		ArrayList<SortableDutyStatusModel> logList = new ArrayList<SortableDutyStatusModel>();
		try {
			if (TextUtils.isEmpty(jsonObject)) {
				geoTabVehicleId = "";
			} else {
				JSONObject jObject = new JSONObject(jsonObject);
				JSONArray jsonArray = jObject.getJSONArray("result");
				if (jsonArray.length() <= 0) {
					geoTabVehicleId = "";
				} else {

					for (int i = 0; i < jsonArray.length(); i++) {
						// "device" is first read as text to spot the placeholder. Otherwise it is
						// read as an object and its "id" is used, with the placeholder substituted
						// when that object has no id.
						String deviceId = jsonArray.getJSONObject(i).getString("device");
						if(!deviceId.toLowerCase().equals("nodeviceid")){
							JSONObject deviceJsonObj = jsonArray.getJSONObject(i).getJSONObject("device");
							if(deviceJsonObj.has("id")){
								deviceId = deviceJsonObj.getString("id");
							}else{
								deviceId = "NoDeviceId";
							}
						}
						// A missing "status" is tolerated through optString, unlike the other
						// fields, which must be present.
						SortableDutyStatusModel sortModel = new SortableDutyStatusModel(
								jsonArray.getJSONObject(i).optString("status"),
								jsonArray.getJSONObject(i).getString("dateTime"),
								jsonArray.getJSONObject(i).getString("id"),
								deviceId);
						logList.add(sortModel);

					}

					Collections.sort(logList, new DutyStatusDateTimeComparator());

					SortableDutyStatusModel statusLog = logList.get(logList.size() - 1);
					geoTabVehicleId = statusLog.getDeviceId();

				}
			}

		} catch (Exception e) {
			geoTabVehicleId = null;
			e.printStackTrace();
		}

		return geoTabVehicleId;
	}

	/**
	 * Copies the Geotab user fields into a DWUser and saves its JSON as the current Pridatra user.
	 * The user name is stored as the email and the license province as the state.
	 */
	private void cacheUserInfo(GeotabUserModel userModel,String fleetId){
		DWUser user = new DWUser();
		user.setEmail(userModel.getName());
		user.setFirstName(userModel.getFirstName());
		user.setLastName(userModel.getLastName());
		user.setLicenseNumber(userModel.getLicenseNumber());
		user.setLicenseCountry(userModel.getLicenseCountry());
		user.setLicenseState(userModel.getLicenseProvince());
		user.setFleetId(fleetId);

		JsonHandler<DWUser> handler = new JsonHandler<>();
		String userString = handler.toJsonString(user);
		Chest.PridaTra.setCurrentUser(userString);
		Log.d(DWTAG,"user info cached: " + userString);
	}

	/**
	 * A null vehicle or an empty JSON string leaves the cached vehicle unchanged.
	 */
	private void cacheVehicleInfo(DWVehicleModel vehicle) {
		if (vehicle != null) {
			JsonHandler<DWVehicleModel> handler = new JsonHandler<DWVehicleModel>();
			String jsonVehicle = handler.toJsonString(vehicle);
			if (!StringUtils.isEmpty(jsonVehicle)) {
				Log.d(DWTAG, "Saving vehicle info: " + jsonVehicle);
				Chest.PridaTra.setCurrentVehicle(jsonVehicle);
			}
		}

	}
}
