/*
 * Source-retained annotation that holds the event-name strings passed to logAnalyticsEvent, whose
 * parameter carries this annotation as a marker. Members declared with initializers in an
 * annotation are implicitly public static final, so callers read them as plain constants. The
 * marker lists the expected values but enforces none of them, since the annotation is gone after
 * compilation.
 */
package com.jaltelix.plugin.d_entity.interf.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsEvent {
  /**
   * The string values, not the constant names, are what reach the provider, so renaming a constant
   * keeps logging the same while editing a value changes what is logged.
   */
  String EVT_ADD_CARD = "AddCard";
  String EVT_ADD_NEW_CARD = "AddNewCard";
  String EVT_BEGIN_PREAUTHORIZATION = "BeginPreAuthorization";
  String EVT_CANCEL_FUELING = "FuelingCanceled";
  String EVT_CANCEL_TRANSACTION = "CancelTransaction";
  String EVT_DONE = "Done";
  String EVT_FUELING = "Fueling";
  String EVT_STATIC_PROMPT_COMPLETE = "FuelingStaticPromptComplete";
  String EVT_PAYMENT_DECLINED = "PaymentDeclined";
  String EVT_PRODUCT_CONTINUE = "FuelingProductContinue";
  String EVT_PRODUCT_SELECTION = "ProductSelection";
  String EVT_REAUTHORIZE = "Reauthorize";
  String EVT_RECEIPT_DETAILS = "ReceiptDetails";
  String EVT_SIGN_IN = "SignIn";
  String EVT_SETTINGS_MENU_SELECTED = "Settings";
  String EVT_VERIFY_COMPLETE = "VerifyComplete";
  String EVT_VIEW_LANE_STATUS = "ViewLaneStatus";
  String EVT_VIEW_RECEIPT = "ViewReceipt";
  String EVT_GENERIC_ERROR = "GenericError";

  /**
   * Tab events do not always reuse the constant name in the value; the showers tab, for example,
   * logs a reservations-tab string.
   */
  String EVT_TAB_SELECTED_FUELING = "FuelingTabSelected";
  String EVT_TAB_SELECTED_LOYALTY = "MyPilotTabSelected";
  String EVT_TAB_SELECTED_SHOWERS = "MyReservationsTabSelected";
  String EVT_TAB_SELECTED_MORE = "MoreTabSelected";
  String EVT_TAB_SELECTED_WALLET = "WalletTabSelected";

  /**
   * Shower events cover doing, starting and cancelling a redemption, each with its own distinct
   * value.
   */
  String EVT_SHOWER_RESERVATION_DO = "RedeemShower";
  String EVT_SHOWER_RESERVATION_START = "RedeemShowerStarted";
  String EVT_SHOWER_RESERVATION_CANCEL = "ShowerReserveCancelled";

  String EVT_PIN_ENTER = "PinEntry";
  String EVT_PIN_CREATE = "CreatePin";

  String EVT_SCAN_CARD = "ScanCard";
  String EVT_START_FUELING = "StartFueling";

  String EVT_VERIFY_AND_CONTINUE = "VerifyContinue";
  String EVT_LANE_STATUS_DELAY = "LaneStatusDelay";
}
