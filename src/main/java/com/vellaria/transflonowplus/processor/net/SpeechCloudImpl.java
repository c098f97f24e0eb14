package com.vellaria.transflonowplus.processor.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;
import com.vellaria.transflonowplus.v2.model.speech.SpeechCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the SpeechCloud interface. Used to handle
 * the methods and configuration for each method contained
 * in the cloud system.
 */
public class SpeechCloudImpl implements SpeechCloud {
  /** The base path for the speech cloud */
  private static final String BASE = "speech";

  /** Context being used for speech cloud */
  private Context context;

  /**
   * Constructor. Takens in the context for this instance of Speech
   *
   * @param context - Context being used
   */
  public SpeechCloudImpl(Context context) {
    this.context = context;
  }

  /**
   * command must not be null, because equalsIgnoreCase is called on it. The Geotab match is
   * case-insensitive, so HOSStatus also qualifies.
   */
  @Override
  public String fetch(String command) throws JustThrowable {
    Map<String, String> headers = defaultHeaderMap();

    // The Geotab username header is only sent for the hosstatus and summary commands
    // when a GT email is stored
    if ((command.equalsIgnoreCase("hosstatus") || command.equalsIgnoreCase("summary"))
        && getGTEmail() != null) {
      headers.put("X-TransfloMobile-Geotab-Username", getGTEmail());
    }

    // The path is speech followed by the command as one segment.
    MethodGet method = new GetSpeechRequest(headers, BASE, command);
    return method.perform(context);
  }

  /**
   * Returns the current recipient id that has been actived (saved in chest).
   *
   * @return - Recipient id String being used.
   */
  private String getRecipientId() {
    // An active recipient must be stored before any fetch, because its id is read from the result
    // with no null check.
    RecipientHelper recipientHelper = Chest.getRecipientActived(context);
    return recipientHelper.getRecipientId();
  }

  /**
   * Returns the current GT email id from chest
   *
   * @return - GT email used String
   */
  private String getGTEmail() {
    // A null result means no GT email is stored, and fetch then leaves the Geotab header out.
    return Chest.getString("gt_fleet_email");
  }

  /**
   * Method for getting default headers for the Speech cloud system. Should be used for all calls.
   *
   * @return - Default headers as a map
   */
  private Map<String, String> defaultHeaderMap() {
    // A new map is built on every call, so fetch can add headers without affecting other requests.
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("X-TransfloMobile-Current-Fleet-Id", getRecipientId());
    return headerMap;
  }
}
