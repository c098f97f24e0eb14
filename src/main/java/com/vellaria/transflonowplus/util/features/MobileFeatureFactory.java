/*
 * Turns a configured mobile feature, meaning a feature-class string plus optional attributes, into
 * an Android Intent that opens an in-app screen, an external app, a web page or a video. It
 * returns null when the class is not handled, the attributes are missing or the recipient lacks
 * the permission. Two public entry points switch on the feature class and delegate to private
 * builders: one takes no recipient and handles a smaller set, the other takes a recipient and
 * handles the full set. Several builders fall back to a second intent when nothing on the device
 * resolves the first, so callers must be ready for a null result.
 */
package com.vellaria.transflonowplus.util.features;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeIntents;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.fuelnetwork.FuelNetworkActivity;
import com.vellaria.transflonowplus.ui.activities.home.SubMenuActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsListActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsScanListActivity;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchListActivity;
import com.vellaria.transflonowplus.ui.activities.settlements.SettlementsActivity;
import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;
import com.jaltelix.plugin.Plugin;
import com.jaltelix.plugin.PluginImpl;
import com.jaltelix.plugin.a_android.ui.component.landing.LandingActivity;

public class MobileFeatureFactory {

	/**
	 * Both entry points add this to every non-null result, holding the feature-class string that
	 * produced the intent.
	 */
	public static final String MENU_FUNCTION_CLASS_EXTRA = "menu_function_class_extra";
	/**
	 * Key for the menu title, added next to the feature class on every non-null result.
	 */
	public static final String MENU_TITLE_EXTRA = "menu_title_extra";
	/**
	 * When this query parameter equals PDF_TYPE ignoring case, as in "...?tmfptype=PDF",
	 * getLinkIntent opens the URL with an external viewer instead of the in-app web view.
	 */
	public static final String PDF_QUERY_PARAM = "tmfptype";
	public static final String PDF_TYPE = "pdf";

	/**
	 * Recipient-less variant handling nine classes; any other class, such as "Scan", falls to
	 * default and yields null. The feature class must not be null, because switching on a null
	 * String throws NullPointerException.
	 */
	public static Intent getTFMFeatureIntent(Context context, MobileFeatureModel mobileFeature, String menuTitle) {
		Intent intent = null;
		switch (mobileFeature.getFeatureClass()) {
			case "Link":
				intent = getLinkIntent(context, null, mobileFeature.getFeatureAttributes(), menuTitle);
				break;
			case "Video":
				intent = getVideoIntent(mobileFeature.getFeatureAttributes());
				break;
			case "YouTubeVideo":
				intent = getYoutubeVideoIntent(context, mobileFeature.getFeatureAttributes());
				break;
			case "Settings":
				intent = getTFMSettings(context);
				break;
			case "FindTransfloExpress":
				intent = getTFMTruckStops(context);
				break;
			case "Menu":
				intent = getSubMenuIntent(context, mobileFeature.getFeatureAttributes(), menuTitle);
				break;
			case "Notifications":
				intent = getNotificationIntent(context, null, mobileFeature.getFeatureAttributes(), menuTitle);
				break;
			case "AppLink":
				intent = getAppLinkIntent(context, mobileFeature.getFeatureAttributes());
				break;
			case "LovesConnectAppLink":
				intent = getLovesLinkIntent(context, mobileFeature.getFeatureAttributes());
				break;
			default:
				break;
		}
		// Extras are added only to a real intent, so a null result passes straight through to the
		// caller.
		if (intent != null) {
			intent.putExtra(MENU_FUNCTION_CLASS_EXTRA, mobileFeature.getFeatureClass());
			intent.putExtra(MENU_TITLE_EXTRA, menuTitle);
		}
		return intent;
	}

	/**
	 * Recipient-aware variant; most builders here dereference the recipient, so it must be
	 * non-null. Classes shared with the other overload build the same kind of intent, but Link and
	 * Notifications here use the given recipient instead of the stored active one or none.
	 */
	public static Intent getTFMFeatureIntent(Context context, RecipientHelper recipient, MobileFeatureModel mobileFeature, String menuTile) {
		Intent intent = null;
		switch (mobileFeature.getFeatureClass()) {
			case "Scan":
				intent = getTFMScan(context, recipient);
				break;
			case "Loads":
				intent = getTFMLoad(context, recipient, mobileFeature.getFeatureAttributes(), menuTile, false);
				break;
			case "LoadsScan":
				intent = getTFMLoad(context, recipient, mobileFeature.getFeatureAttributes(), menuTile, true);
				break;
			case "Accidents":
				intent = getTFMAccident(context, recipient);
				break;
			case "Claims":
				intent = getTFMClaim(context, recipient);
				break;
			case "PhotoScan":
				// The attributes' division value is used as the upload name to match against the
				// recipient's photo scans.
				intent = getTFMPhotoScan(context, recipient, mobileFeature.getFeatureAttributes().getDivision());
				break;
			case "Settlements":
				intent = getTFMSettlement(context, recipient);
				break;
			case "TransfloOnDemand":
				intent = getTFMTransfloOnDemand(context, recipient);
				break;
			case "Settings":
				intent = getTFMSettings(context);
				break;
			case "FindTransfloExpress":
				intent = getTFMTruckStops(context);
				break;
			case "Link":
				intent = getLinkIntent(context, recipient, mobileFeature.getFeatureAttributes(), menuTile);
				break;
			case "Video":
				intent = getVideoIntent(mobileFeature.getFeatureAttributes());
				break;
			case "YouTubeVideo":
				intent = getYoutubeVideoIntent(context, mobileFeature.getFeatureAttributes());
				break;
			case "Menu":
				intent = getSubMenuIntent(context, mobileFeature.getFeatureAttributes(), menuTile);
				break;
			case "Chat":
				intent = getChatIntent(context, recipient, mobileFeature.getFeatureAttributes());
				break;
			case "Notifications":
				intent = getNotificationIntent(context, recipient, mobileFeature.getFeatureAttributes(), menuTile);
				break;
			case "Weather":
				intent = getWeatherIntent(context, recipient);
				break;
			case "FuelNetwork":
				intent = getFuelNetworkIntent(context, recipient);
				break;
			case "MessageForm":
				intent = getStatusMessageIntent(context, recipient, mobileFeature.getFeatureAttributes());
				break;
			case "TransfloEld":
				// The ELD screen gets an empty footer URL from this path.
				intent = getTransfloELDIntent(context, recipient, menuTile, "");
				break;
			case "AppLink":
				intent = getAppLinkIntent(context, mobileFeature.getFeatureAttributes());
				break;
			case "LovesConnectAppLink":
				intent = getLovesLinkIntent(context, mobileFeature.getFeatureAttributes());
				break;
			case "PilotSDK":
				intent = getMyPilotSDKIntent(context);
				break;
			case "PridatraSDK":
				intent = getPridatraSdkIntent(context);
				break;
			case "AlkSdk":
				intent = ALKActivity.getIntentForManual(context);
				break;
			default:
				break;
		}
		if (intent != null) {
			intent.putExtra(MENU_FUNCTION_CLASS_EXTRA, mobileFeature.getFeatureClass());
			intent.putExtra(MENU_TITLE_EXTRA, menuTile);
		}

		return intent;
	}

	/**
	 * Returns null without attributes. PDFs go to an ACTION_VIEW intent for whatever viewer
	 * resolves it, and URLs starting with the integration scheme open externally. All other URLs
	 * open in WebViewActivity with a WebTarget carrying the auto-login form ids and a title.
	 */
	private static Intent getLinkIntent(Context context, RecipientHelper recipint, MobileFeatureAttributeModel featureAttributes, String menuTitle) {
		Intent linkintent;
		if (featureAttributes == null) {
			linkintent = null;
		} else {
			RecipientHelper activeRecipient;
			// With no recipient passed, as from the recipient-less overload, the stored active
			// recipient supplies the id and registration fields.
			if (recipint == null) {
				activeRecipient = Chest.getRecipientActived(context);
			} else {
				activeRecipient = recipint;
			}

			Uri uri = Uri.parse(featureAttributes.getUrl());
			String pdfQueryParameter = uri.getQueryParameter(PDF_QUERY_PARAM);
			// The regex is case-insensitive and requires the URL to end in pdf, so
			// ".../report.PDF" matches. A URL like ".../doc.pdf?x=1" does not end that way and
			// only reaches this branch through the query parameter.
			if ((pdfQueryParameter != null && pdfQueryParameter.toLowerCase().equals(PDF_TYPE))
					|| featureAttributes.getUrl().matches("(?i:.*.pdf$)")) {
				linkintent = new Intent(Intent.ACTION_VIEW);
				linkintent.setData(Uri.parse(featureAttributes.getUrl()));
			} else {
				linkintent = new Intent(context, WebViewActivity.class);
				WebTarget webTarget = new WebTarget();
				webTarget.setRecipientId(activeRecipient.getRecipientId());
				// The built URL, made from the recipient id and registration fields, is used when
				// non-empty; otherwise the raw configured URL is kept.
				String url = LinkUtil.buildFinalUrl(featureAttributes.getUrl(), activeRecipient.getRecipientId(), activeRecipient.getRegistrationFields());
				if (StringUtils.isEmpty(url)) {
				    webTarget.setUrl(featureAttributes.getUrl());
				} else {
				    webTarget.setUrl(url);
				}
				
				  // A URL starting with the app's integration_scheme resource replaces the
				  // web-view intent with an ACTION_VIEW intent, so the WebTarget prepared so far
				  // is not attached.
				  if (webTarget.getUrl().startsWith(context.getResources().getString(R.string.integration_scheme))) {
				    linkintent = new Intent(Intent.ACTION_VIEW, Uri.parse(webTarget.getUrl()));
				  } else {
				    webTarget.setAutoAuthentication(featureAttributes.getLogin());
				    webTarget.setFormElementId(featureAttributes.getHtmlSubmitFormId());
				    webTarget.setSubmitButtonId(featureAttributes.getHtmlSubmitButtonId());
				    webTarget.setPasswordElementId(featureAttributes.getHtmlPasswordElementId());
				    webTarget.setUsernameElementId(featureAttributes.getHtmlUserElementId());
				    webTarget.setPasswordDefaultValue(featureAttributes.getHtmlPasswordDefaultValue());
				    webTarget.setUsernameDefaultValue(featureAttributes.getHtmlUserDefaultValue());
				    // The configured title wins; an empty one falls back to the menu title passed
				    // by the caller.
				    if (StringUtils.isEmpty(featureAttributes.getTitle())) {
				      webTarget.setTitle(menuTitle);
				    } else {
				      webTarget.setTitle(featureAttributes.getTitle());
				    }
				    linkintent.putExtra("extra_web_target", webTarget);
				  }
			}
		}
		return linkintent;
	}

	private static Intent getVideoIntent(MobileFeatureAttributeModel featureAttributes) {
		Intent videoIntent;
		if (featureAttributes == null) {
			videoIntent = null;
		} else {
			videoIntent = new Intent(Intent.ACTION_VIEW);
			// The explicit video/mp4 type lets apps registered for that MIME type offer to play
			// the URL.
			videoIntent.setDataAndType(Uri.parse(featureAttributes.getUrl()), "video/mp4");
		}
		return videoIntent;
	}


	/**
	 * First builds the YouTube app intent, passing true for both option flags. If no activity
	 * resolves it, it falls back to an ACTION_VIEW of the public watch URL for the same video id,
	 * which a browser can open.
	 */
	private static Intent getYoutubeVideoIntent(Context context, MobileFeatureAttributeModel featureAttributes) {
		Intent youtubeVideoIntent;
		if (featureAttributes == null) {
			youtubeVideoIntent = null;
		} else {
			youtubeVideoIntent = YouTubeIntents.createPlayVideoIntentWithOptions(context, featureAttributes.getYouTubeId(), true, true);
			if (!isApplicationInstalled(context, youtubeVideoIntent)) {
				String youtubeUrl = "https://www.youtube.com/watch?v=" + featureAttributes.getYouTubeId();
				youtubeVideoIntent = new Intent(Intent.ACTION_VIEW);
				youtubeVideoIntent.setData(Uri.parse(youtubeUrl));
			}
		}
		return youtubeVideoIntent;
	}

	/**
	 * Returns null when there are no attributes or no menu. An empty menu title is overwritten in
	 * the attribute's own menu model, so later reads of that model also see the caller's title.
	 */
	private static Intent getSubMenuIntent(Context context, MobileFeatureAttributeModel featureAttributes, String menuTile) {
		Intent intent;
		if (featureAttributes == null || featureAttributes.getMenu() == null) {
			intent = null;
		} else {
			if (StringUtils.isEmpty(featureAttributes.getMenu().getMenuTitle())) {
				featureAttributes.getMenu().setMenuTitle(menuTile);
			}
			intent = new Intent(context, SubMenuActivity.class);
			intent.putExtra("sub_menu_extra_key", featureAttributes.getMenu());
		}
		return intent;
	}

	private static Intent getChatIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel featureAttributes) {
		Intent intent = null;
		// Short-circuiting means the recipient's messaging permission is read only when attributes
		// exist; either missing attributes or no messaging permission yields null.
		if (!(featureAttributes == null || !recipient.getFeatures().canMessaging())) {
			MessageIntentBuilder builder = new MessageIntentBuilder(context, recipient.getRecipientId());
			intent = builder.buildMessageIntent();
		}
		return intent;
	}

	/**
	 * Always returns an intent, even with a null recipient, in which case no extras are added. The
	 * type filter is added only when the attributes carry a non-empty filter string.
	 */
	private static Intent getNotificationIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel featureAttributes, String menuTitle) {
		Intent intent = new Intent(context, NotificationsActivity.class);
		if (recipient != null) {
			if (featureAttributes != null && !TextUtils.isEmpty(featureAttributes.getFilterByNotificationTypeIn())) {
				intent.putExtra("notification_filter_extra", featureAttributes.getFilterByNotificationTypeIn());
				intent.putExtra("notification_recipient_extra", recipient.getRecipientId());
				intent.putExtra("notification_tilte_extra", menuTitle);
			} else {
				intent.putExtra("notification_recipient_extra", recipient.getRecipientId());
				intent.putExtra("notification_tilte_extra", menuTitle);
			}
		}
		return intent;
	}

	private static Intent getMyPilotSDKIntent(Context context) {
		// Priming runs while the intent is built, so it happens whenever this feature is resolved,
		// even if the intent is never started. Any environment other than exactly "PROD" or "QA"
		// uses code 1.
		Plugin pluginImpl = PluginImpl.getInstance();
		// Environment codes expected by the Pilot plugin: 1 = default, 2 = QA, 3 = PROD
		switch (Chest.Pilot.getEnvironment()) {
			case "PROD":
				pluginImpl.primeForEnvironment(3);
				break;
			case "QA":
				pluginImpl.primeForEnvironment(2);
				break;
			default:
				pluginImpl.primeForEnvironment(1);
				break;
		}
		return new Intent(context, LandingActivity.class);
	}

	private static Intent getPridatraSdkIntent(Context context) {
		Intent intent = new Intent(context, DwDashboardActivity.class);
		intent.putExtra("dw_intent", true);
		return intent;
	}

	/**
	 * Null unless the recipient may scan documents; the upload source extra is set to
	 * "go_to_home_screen".
	 */
	private static Intent getTFMScan(Context context, RecipientHelper recipient) {
		Intent scanIntent = null;
		if (recipient.getFeatures().canScanDocs()) {
			scanIntent = ResolveNextUploadActivity.getDocScanIntent(context, recipient, null);
			scanIntent.putExtra("extra_upload_source", "go_to_home_screen");
		}
		return scanIntent;
	}

	/**
	 * Filter precedence is load state, then load status, then workflow defaults. For example,
	 * state "Delivered" plus status "Late" filters on delivery_state with "Delivered" and ignores
	 * the status. The parameter named mobileFeature holds the attributes and may be null.
	 */
	private static Intent getTFMLoad(Context context, RecipientHelper recipient, MobileFeatureAttributeModel mobileFeature, String title, boolean isScan) {
		Intent loadsIntent = null;
		if (recipient.getFeatures().canSeeLoads()) {
			LoadWorkflowConfigModel loadWorkflow = recipient.getLoadWorkflowCustomization();
			String loadsFilterKey = "delivery_state";
			String loadsFilterValue = "";
			String deliveryTitle = "";
			String loadState = "";
			String loadStatus = "";

			if (mobileFeature != null) {
				loadState = mobileFeature.getFilterByLoadStateIn();
				loadStatus = mobileFeature.getFilterByLoadStatusIn();
			}
			if (isScan) {
				loadsIntent = new Intent(context, LoadsScanListActivity.class);
			} else {
				loadsIntent = new Intent(context, LoadsListActivity.class);
			}

			// The state and status branches put the same four extras and differ only in the filter
			// key.
			Bundle args = new Bundle();
			if (!TextUtils.isEmpty(loadState)) {
				args.putString("recipient_id_extra", recipient.getRecipientId());
				args.putString("delivery_filter_extra", loadsFilterKey);
				args.putString("delivery_filter_value_extra", loadState);
				args.putString("deliveries_list_title_extra", title);
				loadsIntent.putExtras(args);
			} else if (!TextUtils.isEmpty(loadStatus)) {
				args.putString("recipient_id_extra", recipient.getRecipientId());
				args.putString("delivery_filter_extra", "delivery_status");
				args.putString("delivery_filter_value_extra", loadStatus);
				args.putString("deliveries_list_title_extra", title);
				loadsIntent.putExtras(args);
			} else {
				// Empty filter value and title are passed in as starting values for the default
				// choice.
				loadsIntent = getLoadIntentWithoutFilter(context, recipient, loadsIntent, loadWorkflow, loadsFilterValue, deliveryTitle, isScan);
			}
		}
		return loadsIntent;
	}

	/**
	 * Disabled categories or scan mode give "all" with the generic loads title. Exactly one
	 * enabled category filters by its id and uses its label; with ids ["A","B"] or none, the value
	 * stays empty and the states screen replaces the given intent. Every path returns a non-null
	 * intent.
	 */
	@NonNull
	private static Intent getLoadIntentWithoutFilter(Context context, RecipientHelper recipient, Intent loadsIntent, LoadWorkflowConfigModel loadWorkflow, String loadsFilterValue, String deliveryTitle, boolean isScan) {
		if (loadWorkflow.isDisableCategories() || isScan) {
			loadsFilterValue = "all";
			deliveryTitle = context.getResources().getString(R.string.title_loads);
		} else {
			if (loadWorkflow.getCategories().getEnabledCategoryIdList().size() == 1) {
				loadsFilterValue = loadWorkflow.getCategories().getEnabledCategoryIdList().get(0);
				// Reads the same workflow customization that getTFMLoad passed in as loadWorkflow,
				// here to look up the single category's label.
				deliveryTitle = recipient.getLoadWorkflowCustomization().getCategories()
				  		.getLoadCategoryByCategoryId(loadsFilterValue).getLabel();
			}
		}
		if (!TextUtils.isEmpty(loadsFilterValue)) {
			loadsIntent.putExtra("recipient_id_extra", recipient.getRecipientId());
			loadsIntent.putExtra("deliveries_list_title_extra", deliveryTitle);
			// "all" means the list is left unfiltered, so no filter extras are added.
			if (!loadsFilterValue.equals("all")) {
				loadsIntent.putExtra("delivery_filter_extra", "delivery_state");
				loadsIntent.putExtra("delivery_filter_value_extra", loadsFilterValue);
			}
		} else {
			loadsIntent = new Intent(context, LoadsStatesActivity.class);
		}
		return loadsIntent;
	}

	/**
	 * Null unless the recipient may create accidents; "is_first" is set to true together with the
	 * home-screen upload source.
	 */
	private static Intent getTFMAccident(Context context, RecipientHelper recipient) {
		Intent accidenentIntent = null;
		if (recipient.getFeatures().canCreateAccidents()) {
			accidenentIntent = ResolveNextUploadActivity.getAccidentsIntent(context, recipient, null);
			accidenentIntent.putExtra("is_first", true);
			accidenentIntent.putExtra("extra_upload_source", "go_to_home_screen");
		}
		return accidenentIntent;
	}

	/**
	 * Same shape as the accident builder, gated on the recipient's claim permission.
	 */
	private static Intent getTFMClaim(Context context, RecipientHelper recipient) {
		Intent claimIntent = null;
		if (recipient.getFeatures().canCreateClaims()) {
			claimIntent = ResolveNextUploadActivity.getClaimsIntent(context, recipient, null);
			claimIntent.putExtra("is_first", true);
			claimIntent.putExtra("extra_upload_source", "go_to_home_screen");
		}
		return claimIntent;
	}

	/**
	 * Returns the intent for the first photo-scan upload whose name equals photoScanName. It
	 * returns null when the name is empty, photos with documents are not allowed, the recipient
	 * has no photo scans or none match.
	 */
	private static Intent getTFMPhotoScan(Context context, RecipientHelper recipient, String photoScanName) {
		Intent photoScanIntent=null;

		if(!StringUtils.isEmpty(photoScanName)){
			if (recipient.getFeatures().canAllowPhotosWithDocuments() && recipient.getPhotoScan() != null && recipient.getPhotoScan().size() > 0) {
				for (UploadHelper photoHelper : recipient.getPhotoScan()) {
					if (photoHelper.getmUploadName().equals(photoScanName)) {
						photoScanIntent = ResolveNextUploadActivity.getPhotoScanIntent(context, recipient, photoHelper, null);
						photoScanIntent.putExtra("is_first", true);
						photoScanIntent.putExtra("extra_upload_source", "go_to_home_screen");
						break;
					}
				}
			}
		}
		return photoScanIntent;
	}

	/**
	 * Null unless the recipient has the settlements permission.
	 */
	private static Intent getTFMSettlement(Context context, RecipientHelper recipient) {
		Intent settlementIntent = null;
		if (recipient.getFeatures().canSettlements()) {
			settlementIntent = new Intent(context, SettlementsActivity.class);
		}
		return settlementIntent;
	}

	/**
	 * Null unless the recipient has remote delivery enabled.
	 */
	private static Intent getTFMTransfloOnDemand(Context context, RecipientHelper recipient) {
		Intent tmodIntent = null;
		if (recipient.getFeatures().canRemoteDelivery()) {
			tmodIntent = new Intent(context, TODBatchListActivity.class);
		}
		return tmodIntent;
	}

	private static Intent getTFMTruckStops(Context context) {
		return new Intent(context, TruckStopActivity.class);
	}

	/**
	 * Needs both customer integration and its fuel-network flag. The integration object is read
	 * only after the first check passes.
	 */
	private static Intent getFuelNetworkIntent(Context context, RecipientHelper recipientHelper) {
		return  recipientHelper.isCustomerIntegrationEnabled()
				&& recipientHelper.getCustomerIntegration().isFuelNetworkEnabled()
				? new Intent(context, FuelNetworkActivity.class) : null;
	}

	private static Intent getTFMSettings(Context context) {
		return new Intent(context, UserProfileActivity.class);
	}

	/**
	 * An empty weather key yields null. Otherwise the four endpoint URLs from BehaviorHelper and
	 * the key as the API key go to the weather screen.
	 */
	private static Intent getWeatherIntent(Context context, RecipientHelper recipient) {
		Intent weatherIntent;
		if (TextUtils.isEmpty(recipient.getWeatherKey())) {
			weatherIntent = null;
		} else {
			String weatherToken = recipient.getWeatherKey();
			weatherIntent = new Intent(context, WeatherActivity.class);
			weatherIntent.putExtra("weather_url_extra", BehaviorHelper.getWeatherUrl());
			weatherIntent.putExtra("forecast_url_extra", BehaviorHelper.getForecastUrl());
			weatherIntent.putExtra("weather_loc_url_extra", BehaviorHelper.getWeatherLocUrl());
			weatherIntent.putExtra("find_city_url_extra", BehaviorHelper.getForecastNearCityUrl());
			weatherIntent.putExtra("weather_api_key_extra", weatherToken);
		}
		return weatherIntent;
	}

	/**
	 * Always returns a form message intent. When attributes exist, their selected message is
	 * preset as the status.
	 */
	private static Intent getStatusMessageIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel featureAttribute) {
		MessageIntentBuilder builder = new MessageIntentBuilder(context, recipient.getRecipientId());
		if (featureAttribute != null) {
			builder.setStatus(featureAttribute.getSelectedMessage());
		}
		return builder.buildFormMessageIntent();
	}

	/**
	 * Null without the ELD permission. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition when
	 * the screen starts.
	 */
	private static Intent getTransfloELDIntent(Context context, RecipientHelper recipientHelper, String menuTile, String url) {
		Intent intent;
		if (recipientHelper.getFeatures().canEld()) {
			intent = new Intent(context, GTWebActivity.class);
			intent.putExtra("title_extra", menuTile);
			intent.putExtra("footer_extra", url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else {
			intent = null;
		}
		return intent;

	}

	/**
	 * Launches the installed app identified by the Google id. When the launcher intent is null or
	 * unresolvable, it opens the Play listing for the same id.
	 */
	private static Intent getLovesLinkIntent(Context context, MobileFeatureAttributeModel featureAttribute) {
		Intent intent = IntentUtil.buildLauncherIntent(context, featureAttribute.getGoogleId());
		if (!isApplicationInstalled(context, intent)) {
			intent = IntentUtil.buildGooglePlayIntent(featureAttribute.getGoogleId());
		}
		return intent;
	}

	/**
	 * Opens the configured app link; if no activity resolves it, it falls back to the Play listing
	 * for the configured Google id.
	 */
	private static Intent getAppLinkIntent(Context context, MobileFeatureAttributeModel featureAttribute) {
		Intent intent = IntentUtil.buildApplicationLinkIntent(featureAttribute.getUrl());
		if (!isApplicationInstalled(context, intent)) {
			intent = IntentUtil.buildGooglePlayIntent(featureAttribute.getGoogleId());
		}
		return intent;
	}

	/**
	 * A null intent counts as not installed. MATCH_DEFAULT_ONLY limits matches to activities
	 * accepting CATEGORY_DEFAULT, which startActivity requires for implicit intents.
	 */
	private static boolean isApplicationInstalled(Context context, Intent intent) {
		return intent != null && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}
}
