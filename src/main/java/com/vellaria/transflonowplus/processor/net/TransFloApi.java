package com.vellaria.transflonowplus.processor.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbWrapperModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationRequestModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.migration.MigrationStatusModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationModel;
import com.vellaria.transflonowplus.data.model.user.RegisterUserModel;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DWVehicleSearchRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.EventRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodDelete;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;
import com.vellaria.transflonowplus.processor.net.methods.MethodMultipartPut;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.processor.net.methods.MethodPut;
import com.vellaria.transflonowplus.util.Log;

import java.net.HttpURLConnection;

/**
 * Contains all of the methods required for hitting the transflo
 * RESTful services.
 */
public class TransFloApi {
	/** Logging tag for this class. */
	private static final String TAG = Log.getNormalizedTag(TransFloApi.class);
	
	/** Multipart part name for submitting batches. */
	private static final String PARAM_BATCH_PART_NAME = "batch";
	
	/** Category name constants. */
	private static final String CAT_RECIPIENTS = "recipients";
	private static final String CAT_VEHICLES = "vehicles";
	private static final String CAT_BATCH = "batches";
	private static final String CAT_ELD = "eld";
	private static final String CAT_SETTINGS = "settings";
	private static final String CAT_SYSTEM = "system";
	private static final String CAT_NOTIFICATION = "notification";
	private static final String CAT_NOTIFICATION_OPP = "operations";
	private static final String CAT_NOTIFICATION_MARK_AS_READ = "markasreadrequest";
	/**
	 * Despite its name, this holds report, the prefix for both counter endpoints.
	 */
	private static final String CAT_NOTIFICATION_COUNTER = "report";
	private static final String CAT_MESSAGES = "messages";
	private static final String CAT_BREADCRUMB = "breadcrumbs";
	private static final String CAT_EVENTS = "events";
	private static final String CAT_PRIDATRA = "pridatra";
	private static final String CAT_START = "start";
	private static final String CAT_STOP = "stop";
	/**
	 * CAT_EVENT and CAT_EVENTS both hold events. Changing one does not change the other.
	 */
	private static final String CAT_EVENT = "events";
	private static final String CAT_LOCATION = "location";
	private static final String CAT_ONDEMAND = "ondemand";
	private static final String CAT_REGISTRATION = "registration";
	private static final String CAT_MIGRATION = "migration";
	private static final String CAT_MIGRATION_STATUS = "status";
	private static final String CAT_INDEX = "index";
	private static final String CAT_PUSHES = "pushes";
	private static final String CAT_SEARCH = "search";

	/***** URL Suffix keywords */
	private static final String SUFX_CONFIG = "config";
	/**
	 * SUFX_NOTIFICATIONS serves as the first segment for listing and delete-all, and as the second
	 * in report/notifications.
	 */
	private static final String SUFX_NOTIFICATIONS = "notifications";
	private static final String SUFX_VALIDATION = "validation";
	private static final String SUFX_DRIVER = "driver";
			
	/**
	 * Uses the /recipients/{recipientId} sub-service
	 * to return the info on the recipient passed in
	 * 
	 * @param context
	 * @param recipientId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getRecipientInfo(Context context, String recipientId) throws JustThrowable {
		// The recipient id is the only segment after recipients, and no body is sent.
		MethodGet method = new MethodGet(null, CAT_RECIPIENTS, recipientId);
		
		// Perform the GET request and return the response
		return method.perform(context);
	}
	
	/**
	 * Given a RecipientValidationModel, this method will use the /recipients/validation/{recipientId}
	 * service in order to validate the consumer entered info.
	 * 
	 * @param context
	 * @param recipientId
	 * @param fieldsModel
	 * @return
	 * @throws JustThrowable
	 */
	public static String validateRecipient(Context context, String recipientId, 
			RecipientValidationModel fieldsModel) throws JustThrowable {

        JsonHandler<RecipientValidationModel> parser = new JsonHandler<RecipientValidationModel>();
        String param = parser.toJsonString(fieldsModel);

        // The Gson form of the model is the body, and the recipient id is the last path segment:
        // recipients/validation/{recipientId}.
        MethodPost method = new MethodPost(param, CAT_RECIPIENTS, SUFX_VALIDATION, recipientId);

        // execute the POST and return the response
        return method.perform(context);
    }
	
	/**
	 * Uses the /registration sub-service to update the registration information
	 * for the consumer with the registration identifiers
	 * 
	 * @param context
	 * @param fieldsModel
	 * @param mustUseAltAuth	Whether to use the registration authorization header
	 * @return - Server response
	 * @throws JustThrowable
	 */
	public static String updateRegistration(final Context context, 
			RegisterUserModel fieldsModel, boolean mustUseAltAuth) throws JustThrowable {
		
		JsonHandler<RegisterUserModel> parser = new JsonHandler<RegisterUserModel>();
		String param = parser.toJsonString(fieldsModel);
		MethodPut method;
		
		// The anonymous subclass changes only how the Authorization header is set. Body and path
		// are identical in both branches.
		if(mustUseAltAuth) {
			method = new MethodPut(param, CAT_REGISTRATION) {
				@Override
				protected void addAuthHeader(HttpURLConnection urlConnection) {
					// Instead of adding the Authorization header for the logged in user
					// we are going to use the registration authorization header
					urlConnection.addRequestProperty("Authorization", 
							Chest.RegistrationInfo.getBaseAuthorizationHeader());
				}
			};
		} else {
			method = new MethodPut(param, CAT_REGISTRATION);
		}
		
		return method.perform(context);
	}
	
	/**
	 * Uses the /migration/{migrationId} sub-service to get the data for driver to perform the migration on
	 * 
	 * @param context
	 * @param migrationId
	 * @param mustUseAltAuth	Whether to use the registration authorization header
	 * @return
	 * @throws JustThrowable
	 */
	public static String getMigrationData(final Context context, 
			String migrationId, boolean mustUseAltAuth) throws JustThrowable {

			MethodGet method;

			// Same auth switch as updateRegistration. Only addAuthHeader differs between the two
			// branches.
			if (mustUseAltAuth) {
				method = new MethodGet(null, CAT_MIGRATION, migrationId) {
					@Override
					protected void addAuthHeader(HttpURLConnection urlConnection) {
						// Instead of adding the Authorization header for the logged in user
						// we are going to use the registration authorization header
						urlConnection.addRequestProperty("Authorization",
								Chest.RegistrationInfo.getBaseAuthorizationHeader());
					}
				};
			} else {
				method = new MethodGet(null, CAT_MIGRATION, migrationId);
			}

			// Perform the get request and return the response
			return method.perform(context);
		}
	
	/**
	 * Uses /migration/{migrationId}/status/{status} to update the status of the migration
	 * 
	 * @param context
	 * @param migrationId
	 * @param state		For update
	 * @param mustUseAltAuth	Whether to use the registration authorization header
	 * @return
	 * @throws JustThrowable
	 */
	public static String updateMigrationState(final Context context, String migrationId, 
			MigrationStatusModel state, boolean mustUseAltAuth) throws JustThrowable {

			MethodPut method;

			if(mustUseAltAuth) {
				// state must not be null. Its status string becomes the last segment,
				// migration/{migrationId}/status/{status}, and no body is sent.
				method = new MethodPut(null, CAT_MIGRATION, migrationId, CAT_MIGRATION_STATUS, state.getStatus()) {
					@Override
					protected void addAuthHeader(HttpURLConnection urlConnection) {
						// Instead of adding the Authorization header for the logged in user
						// we are going to use the registration authorization header
						urlConnection.addRequestProperty("Authorization",
								Chest.RegistrationInfo.getBaseAuthorizationHeader());
					}
				};
			} else {
				method = new MethodPut(null, CAT_MIGRATION, migrationId, CAT_MIGRATION_STATUS, state.getStatus());
			}
			// execute the PUT code and return result
			return method.perform(context);
		}
	
	/**
	 * Uses the /ondemand/{recipientId}/batches sub-service to retrieve
	 * the batches for the recipient from the server.
	 * 
	 * @param context
	 * @param recipientId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getOnDemandBatches(Context context, String recipientId) throws JustThrowable {
		// The recipient id sits between ondemand and batches, giving
		// ondemand/{recipientId}/batches.
		MethodGet method = new MethodGet(null, CAT_ONDEMAND, recipientId, CAT_BATCH);
		
		// Perform the get request and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /ondemand/search sub-service. Sends a TODSearchModel to search for batches.
	 * 
	 * @param context to execute post
	 * @param todSearchModel TOD Search model.
	 * @return Server response for the current network request
	 * @throws JustThrowable
	 */
	public static String submitTODBatchSearch(Context context, TODSearchModel todSearchModel) throws JustThrowable {
		JsonHandler<TODSearchModel> parser = new JsonHandler<TODSearchModel>();
        String param = parser.toJsonString(todSearchModel);

        // The literal search equals CAT_SEARCH, so the path is ondemand/search.
        MethodPost method = new MethodPost(param, CAT_ONDEMAND, "search");

        // execute the POST and return the response
        return method.perform(context);
	}

	/**
	 * Uses the /system/config sub-service to get the configuration options
	 * for the passed in recipients.
	 * 
	 * @param context
	 * @param recipientIdListModel
	 * @return
	 * @throws JustThrowable
	 */
	public static String getConfig(Context context, RecipientIdListModel recipientIdListModel) throws JustThrowable {
		JsonHandler<RecipientIdListModel> parser = new JsonHandler<RecipientIdListModel>();
        String recipients = parser.toJsonString(recipientIdListModel);
        
		// The recipient ids go in the POST body rather than the path, so any number of them fits
		// one request.
		MethodPost method = new MethodPost(recipients, CAT_SYSTEM, SUFX_CONFIG);
		
		// Perform the POST request and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /config/settings/eld/{recipientId} sub-service to get
	 * the ELD settings for the recipient
	 * 
	 * @param context
	 * @param recipientId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getEldConfig(Context context, String recipientId) throws JustThrowable {
		// SUFX_CONFIG starts this path, config/settings/eld/{recipientId}, whereas getConfig uses
		// it second, as system/config.
		MethodGet method = new MethodGet(null, SUFX_CONFIG, CAT_SETTINGS, CAT_ELD, recipientId);
		
		// Perform the GET request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uploads a file found at the path specified in the filePath variable.
	 * 
	 * @param context 	Current application context in which to perform the request
	 * @param filePath	Path on disk where the file to upload is resident
	 * @return			Server response for the current network request
	 * @throws JustThrowable
	 */
	public static String uploadBatch(Context context, String filePath) throws JustThrowable {
		// Sends the file at filePath as a multipart part named batch to the batches path, using
		// PUT.
		MethodMultipartPut method = new MethodMultipartPut(filePath, PARAM_BATCH_PART_NAME, CAT_BATCH);
		
		// Perform the multipart PUT request and send the file on to the server
		return method.perform(context);
	}
	
	/**
	 * Uses the /report/notifications sub-service to send the request to server
	 * so we can get the new notification counters
	 *
	 * @param context
	 * @return
	 * @throws JustThrowable
	 */
	public static String getNewNotificationReports(Context context) throws JustThrowable {		

		MethodGet method = new MethodGet(null, CAT_NOTIFICATION_COUNTER, SUFX_NOTIFICATIONS);

		// Perform the GET request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /notifications/{from}/{to} sub-service to download the
	 * notifications in the given range.
	 * 
	 * @param context
	 * @param startCount
	 * @param itemCount
	 * @return
	 * @throws JustThrowable
	 */
	public static String getNewNotifications(Context context, String startCount, String itemCount) throws JustThrowable {
		// Both values go into the path in the order given, as
		// notifications/{startCount}/{itemCount}.
		MethodGet method = new MethodGet(null, SUFX_NOTIFICATIONS, startCount, itemCount);
		
		// Perform the GET request and return the results
		return method.perform(context);
	}

	/**
	 * Uses the /pushes/{gcm_token} sub-service to remove the token
	 * sent to server.
	 *
	 * @param gcmToken token to be removed
	 * @param context                application being used
	 * @return server response
	 */
	public static String removeGcmToken(Context context, String gcmToken) throws JustThrowable {
		// DELETE Request with the sub service being used.
		MethodDelete method = new MethodDelete(null, CAT_PUSHES, gcmToken);

		// Perform the method call returning the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /pushes subservice to send the FCM token to the server.
	 *
	 * @param context 		application being used
	 * @param fcmToken		FCM token to be sent to server
	 * @return				server response
	 * @throws JustThrowable
	 */
	public static String updateFcmToken(Context context, String fcmToken) throws JustThrowable {
		// POST Request with the sub service being used.
		String param = "{\"token\":\"" + fcmToken + "\"}";

		// The token is sent as a one-field JSON body to pushes, whereas removeGcmToken puts the
		// token in the path.
		MethodPost method = new MethodPost(param, CAT_PUSHES);

		// Perform the method call returning the response
		return method.perform(context);
	}
	
	/**
	 * Posts the serialized validation model to index/validation and returns the raw response.
	 */
	public static String submitIndexFieldToValidate(Context context, 
			IndexFieldValidationRequestModel fieldValidationModel) throws JustThrowable {

        JsonHandler<IndexFieldValidationRequestModel> parser = new JsonHandler<IndexFieldValidationRequestModel>();
        String param = parser.toJsonString(fieldValidationModel);

        MethodPost method = new MethodPost(param, CAT_INDEX, SUFX_VALIDATION);

        // execute the POST and return the response
        return method.perform(context);
    }
	
	/**
	 * Uses the /notification/operations/{notification_id} sub-service
	 * to delete a notification.
	 * 
	 * @param context
	 * @param messageId
	 * @return
	 * @throws JustThrowable
	 */
	public static String deleteNotification(Context context, String messageId) throws JustThrowable {
		// Deleting one uses notification/operations/{id} with singular notification. Delete-all
		// uses notifications.
		MethodDelete method = new MethodDelete(null, CAT_NOTIFICATION, CAT_NOTIFICATION_OPP, messageId);
		
		// Perform the DELETE request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /notifications sub-service
	 * to delete all notifications.
	 * 
	 * @param context
	 * @return
	 * @throws JustThrowable
	 */
	public static String deleteAllNotifications(Context context) throws JustThrowable {
		MethodDelete method = new MethodDelete(null, SUFX_NOTIFICATIONS);
		
		// Perform the DELETE request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /notification/operations/markasreadrequest/{notification_id}
	 * sub-service to mark a specific notification as read.
	 * 
	 * @param context
	 * @param messageId
	 * @return
	 * @throws JustThrowable
	 */
	public static String markNotificationAsRead(Context context, String messageId) throws JustThrowable {
		// With an id, this marks one notification read. Without it, as in
		// markAllNotificationsRead, the same path marks all. No body is sent in either case.
		MethodPut method = new MethodPut(null, CAT_NOTIFICATION, CAT_NOTIFICATION_OPP, 
				CAT_NOTIFICATION_MARK_AS_READ, messageId);
		
		// Perform the PUT request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /notification/operations/markasreadrequest sub-service
	 * to mark all notifications as read.
	 * 
	 * @param context
	 * @return
	 * @throws JustThrowable
	 */
	public static String markAllNotificationsRead(Context context) throws JustThrowable {
		// This is the same path as markNotificationAsRead minus the trailing id. That omission is
		// what turns it into mark-all.
		MethodPut method = new MethodPut(null, CAT_NOTIFICATION, CAT_NOTIFICATION_OPP, 
				CAT_NOTIFICATION_MARK_AS_READ);
		
		// Perform the PUT request and return the results
		return method.perform(context);
	}
	
	/**
	 * This request goes to the /report/messages sub-service
	 * to get the report on the messages.
	 * 
	 * @param context
	 * @return
	 * @throws JustThrowable
	 */
	public static String getMessageReports(Context context) throws JustThrowable {
		// Shares the report prefix with getNewNotificationReports, giving report/messages.
		MethodGet method = new MethodGet(null, CAT_NOTIFICATION_COUNTER, CAT_MESSAGES);
		
		// Perform the GET request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /{recipientId}/messages/{from}/{to} sub-service
	 * to get the messages for a recipient. 
	 * 
	 * @param context
	 * @param recipientId
	 * @param startCount
	 * @param itemCount
	 * @return
	 * @throws JustThrowable
	 */
	public static String getMessagesForRecipient(Context context, String recipientId, String startCount, String itemCount) throws JustThrowable {
		// The recipient id is the first segment, with no recipients category before it:
		// {recipientId}/messages/{startCount}/{itemCount}.
		MethodGet method = new MethodGet(null, recipientId, CAT_MESSAGES, startCount, itemCount);
		
		// Perform the GET request and return
		return method.perform(context);
	}
	
	/**
	 * Uses the /{recipientId}/messages/{messageId} sub-service
	 * to mark messages as being read. 
	 * 
	 * @param context
	 * @param recipientId
	 * @param markReadRequestLegacyModel
	 * @return
	 * @throws JustThrowable
	 */
	public static String markMessagesAsRead(Context context, String recipientId, 
			String markReadRequestLegacyModel) throws JustThrowable {
		// The third argument is placed in the path exactly as given, not serialized. The PUT
		// carries no body.
		MethodPut method = new MethodPut(null, recipientId, CAT_MESSAGES, markReadRequestLegacyModel);
		
		// Execute the PUT request and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses the /{recipientId}/messages sub-service
	 * to send a message to the recipient.
	 *
	 * @param context
	 * @param recipientId
	 * @param recipientOutgoingMessageModel outgoing message model that is used to be serialized
	 *                                       to json and the body of the post request.
	 * @return
	 * @throws JustThrowable
	 */
	public static String sendMessageToRecipient(Context context, String recipientId,
			RecipientOutgoingMessageModel recipientOutgoingMessageModel) throws JustThrowable {

        JsonHandler<RecipientOutgoingMessageModel> parser = new JsonHandler<RecipientOutgoingMessageModel>();
        String message = parser.toJsonString(recipientOutgoingMessageModel);

        // The body is the Gson form of the model, and the path is {recipientId}/messages.
        MethodPost method = new MethodPost(message, recipientId, CAT_MESSAGES);

        // Execute the POST and return the results
        return method.perform(context);
    }
	
	/**
	 * Uses the /breadcrumbs sub-service
	 * to send a breadcrumb to the server.
	 * 
	 * @param context
	 * @param breadcrumbModel
	 * @return
	 * @throws JustThrowable
	 */

	public static String sendBreadcrumb(Context context, BreadcrumbWrapperModel breadcrumbModel) throws JustThrowable {

		JsonHandler<BreadcrumbWrapperModel> parser = new JsonHandler<BreadcrumbWrapperModel>();
		String param = parser.toJsonString(breadcrumbModel);

		// The wrapper is posted as a single body to breadcrumbs.
		MethodPost method = new MethodPost(param, CAT_BREADCRUMB);

		// execute the POST and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /location/events sub-service
	 * to send the geofence location request and get the location events.
	 * 
	 * @param context
	 * @param companyLocationModel
	 * @return
	 * @throws JustThrowable
	 */
	public static String getLocationEvents(Context context, GeofenceLocationRequestModel companyLocationModel) 
			throws JustThrowable {

		JsonHandler<GeofenceLocationRequestModel> parser = new JsonHandler<GeofenceLocationRequestModel>();
		String param = parser.toJsonString(companyLocationModel);

		// Posts to location/events. This is a different path from submitEvent, which uses events
		// alone.
		MethodPost method = new MethodPost(param, CAT_LOCATION, CAT_EVENTS);

		// Execute the POST and return the results
		return method.perform(context);
	}
	
	/**
	 * Sends the driver information to the /pridatra/driver sub-service.
	 * 
	 * @param context
	 * @param driverInfo
	 * @return 
	 * @throws JustThrowable
	 */
	public static String sendDriverInformation(Context context, DriverInfo driverInfo) throws
			JustThrowable {
		JsonHandler<DriverInfo> parser = new JsonHandler<DriverInfo>();
		String param = parser.toJsonString(driverInfo);

		// Driver info goes by PUT, while the other pridatra calls use POST.
		MethodPut method = new MethodPut(param, CAT_PRIDATRA, SUFX_DRIVER);
		// PUT Request with the sub service being used.
		return method.perform(context);
	}
	
	/**
	 * Returns a list of vehicles for DW to use
	 * @param context
	 * @return
	 */
	public static String getListOfVehicles(Context context, String fleetId, String vehicleName)
			throws JustThrowable {
		// fleetId and vehicleName become path segments in that order, after
		// pridatra/vehicles/search, and no body is sent.
		MethodGet methodGet = new MethodGet(null, CAT_PRIDATRA, CAT_VEHICLES,
				CAT_SEARCH, fleetId, vehicleName);

		return methodGet.perform(context);
	}

	/**
	 * Searches vehicles for DW using the passed in search request
	 *
	 * @throws JustThrowable
	 */
	public static String getListOfVehicles(Context context, DWVehicleSearchRequest searchRequest) throws JustThrowable {
		JsonHandler<DWVehicleSearchRequest> parser = new JsonHandler<>();
		String param = parser.toJsonString(searchRequest);

		// Same path as the GET overload, with the search criteria in a POST body instead of the
		// path.
		MethodPost method = new MethodPost(param, CAT_PRIDATRA, CAT_VEHICLES, CAT_SEARCH);

		// execute the POST and return the response
		return method.perform(context);
	}
	
	/**
	 * Sends a start session request to DW
	 * @param context
	 * @return
	 */
	public static String startPridatraSession(Context context, SessionRequest sessionRequest) 
			throws JustThrowable {
		JsonHandler<SessionRequest> parser = new JsonHandler<SessionRequest>();
		String param = parser.toJsonString(sessionRequest);
		
		// The session start posts to pridatra/start. Its counterpart logoutPridatraSession posts
		// to pridatra/stop.
		MethodPost method = new MethodPost(param, CAT_PRIDATRA, CAT_START);

		// execute the POST and return the response
		return method.perform(context);
	}
	
	/**
	 * Sends a stop session request to DW
	 * @param context
	 * @return
	 */
	public static String logoutPridatraSession(Context context, LogoutRequest logoutRequest) 
			throws JustThrowable {
		JsonHandler<LogoutRequest> parser = new JsonHandler<LogoutRequest>();
		String param = parser.toJsonString(logoutRequest);
		
		MethodPost method = new MethodPost(param, CAT_PRIDATRA, CAT_STOP);

		// execute the POST and return the response
		return method.perform(context);
	}
	
	/**
	 * Sends events to server
	 * @param context
	 * @return
	 */
	public static String submitEvent(Context context, EventRequest eventRequest) 
			throws JustThrowable {
		JsonHandler<EventRequest> parser = new JsonHandler<EventRequest>();
		String param = parser.toJsonString(eventRequest);
		
		// Posts to the top-level events path, not under pridatra.
		MethodPost method = new MethodPost(param, CAT_EVENT);

		// execute the POST and return the response
		return method.perform(context);
	}
}
