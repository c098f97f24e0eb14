package com.pridatra.providers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.internal.JDrive;
import com.pridatra.internal.Log;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User interface provider class
 */
public abstract class UiProvider {

    /**
     * Context used to get the LocalBroadcastManager, so every broadcast here stays inside this
     * app's process.
     */
    protected final Context mContext;

    public static final String DASHBOARD_SCREEN = "dashboard";
    public static final String DASHBOARD_FRAME = "dashboard";

    public static final String RECALL_SCREEN = "recall";
    public static final String RECALL_FRAME = "recall";

    public static final String ALERT_SCREEN = "alert";
    public static final String ALERT_FRAME = "alert";

    public static final String POPUP_TYPE_NONE = "NONE";
    public static final String POPUP_TYPE_WEB = "WEB";
    public static final String POPUP_TYPE_TEXT = "TEXT";

    public enum AUDIBLE_TYPE {NONE, TONE, VOICE}

    private final String resourceTag = "@res/";
    private final String fileTag = "@file/";
    /**
     * One entry per screen name. A later setLastEvent call for the same name replaces the earlier
     * data.
     */
    private HashMap<String, String> lastEvent = new HashMap();

    private static final String TAG = "UiProvider";

    public static Log logger = new Log();


    public UiProvider(Context context) {
        mContext = context;
    }

    /**
     * Request an UI update from PridaTra.
     *
     * @param eventName
     */
    public void requestUpdate(String eventName) {
        Log.info(TAG, "Requesting update for " + eventName);
        // The screen name travels in the "screen" extra. Receivers of this action read it from
        // there.
        Intent intent = new Intent("com.pridatra.manager.ui.requestUpdate");
        intent.putExtra("screen", eventName);
        LocalBroadcastManager broadcastManager =
            LocalBroadcastManager.getInstance(mContext);
        broadcastManager.sendBroadcast(intent);
    }

    public abstract void showScreen(String eventName);

    /**
     * Method to broadcast logging of showing a screen.
     *
     * @param data
     */
    public void logScreenShown(String data) {
        logScreenAction(data, "shown");
    }

    /**
     * Method to broadcast logging of updating a screen.
     *
     * @param data
     */
    public void logScreenUpdated(String data) {
        logScreenAction(data, "updated");
    }

    /**
     * Method to broadcast logging of hiding a screen.
     *
     * @param data
     */
    public void logScreenHidden(String data) {
        logScreenAction(data, "hidden");
    }

    /**
     * Broadcast logging of show, update or hide actions.
     *
     * @param data   String of event.
     * @param action String to add to event data
     */
    private void logScreenAction(String data, String action) {

        // The data must be a JSON object string. If it does not parse, nothing is broadcast and
        // the failure is silent.
        Intent intent = new Intent("com.pridatra.manager.ui.update");
        try {
            JSONObject uiData = new JSONObject(data);
            // Any "action" key already in the event is overwritten, so receivers see only "shown",
            // "updated" or "hidden".
            uiData.put("action", action);

            intent.putExtra("uiEvent", uiData.toString());
            LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(mContext);

            broadcastManager.sendBroadcast(intent);

        } catch (JSONException ignore) {
        }
    }

    /**
     * Use this to render a UI template according to specified screen size.
     *
     * @param uiEvent The string of event date from PridaTra.
     * @param width   The width of the available screen space.
     * @param height  The height of the available screen space.
     * @return The rendered template.
     */
    @Deprecated
    public abstract Object render(String uiEvent, int width, int height);

    /**
     * Use this to render a UI template.
     *
     * @param uiEvent The string of event date from PridaTra.
     * @return The rendered template.
     */
    public abstract ViewGroup render(String uiEvent);

    public abstract void hideScreen(String eventName);

    public abstract void updateScreen(String eventName);

    protected abstract void displayScreen(String eventName);
    protected abstract void displayPopup(String popupType, String msg, JSONObject conditions, View displayView);
    protected abstract void playChime(String audibleResource, String resourcePath);

    /**
     * Get the layout template for a render area. The size is currently ignored
     * and the "portrait" template is always returned.
     *
     * @param uiEvent
     * @param renderWidth  the width of the "window" on the screen available for displaying the layout
     * @param renderHeight the height of the "window" on the screen available for displaying the layout
     */
    @Nullable
    protected JSONObject getTemplateBySize(String uiEvent, int renderWidth, int renderHeight) {

        // Width and height are not used. Every size gets the "portrait" layout.
        return getTemplateByName(uiEvent, "portrait");
    }

    /**
     * Get layout template by name.
     *
     * @param uiEvent
     * @param name
     * @return JSONObject held by the first entry of the named layout
     */
    @Nullable
    public JSONObject getTemplateByName(String uiEvent, String name) {
        // The path is root.name, then root[name] reparsed from its string form, then "layouts",
        // then the named layout, then that layout's first key. A missing key or bad JSON on this
        // path is logged and gives null.
        try {

            JSONObject jsonRoot = new JSONObject(uiEvent);

            String eventName = jsonRoot.getString("name");
            if (null != eventName) {
                // The event node is read as a string and parsed again. The layouts object is taken
                // from that second parse, not from jsonRoot directly.
                JSONObject domainNode = new JSONObject(jsonRoot.getString(eventName));
                JSONObject layouts = domainNode.getJSONObject("layouts");

                JSONObject nameTemplate = layouts.getJSONObject(name);
                // the named layout wraps the actual template under a single key
                return nameTemplate.getJSONObject(nameTemplate.keys().next());
            }

        } catch (JSONException jex) {
            String errMsg = String.format("Attempt to read layout template '%s' failed. From UI event: '%s'.", name, uiEvent);
            Log.warn("UiProvider.getTemplateByName", errMsg);
        }
        return null;
    }

    /**
     * Create a native UI object from a layout.
     *
     * @param uiLayout
     */
    protected abstract ViewGroup renderTemplateToNative(JSONObject uiLayout);

    /**
     * Get the text (human readable version) from a message.
     *
     * @param messageSnippet Required snippet
     * @param isEnglish Set <i>true</i> to force English version
     * @return The text as a string
     */
    protected String getTTSText(JSONObject messageSnippet, boolean isEnglish) {
        // The empty string is returned when "tts" or the selected text key is missing.
        String result = "";
        try {
            JSONObject oTTS = messageSnippet.getJSONObject("tts");
            if (isEnglish) {
                // With isEnglish set, only "en-text" is read. There is no fallback to "text" when
                // it is absent.
                result = oTTS.getString("en-text");
            } else {
                result = oTTS.getString("text");
            }
        } catch (JSONException e) {
            // missing tts text - the empty string is returned
        }
        return result;
    }

    /**
     * Speaks the given text.
     *
     * @param ttsText - The text to be converted to speech.
     */
    protected abstract void doTTS(String ttsText);

    /**
     * Get the human readable text for a TTS.
     *
     * @param eventData - the event data as a JSON string
     * @param isEnglish Set <i>true</i> to force English version
     * @return Either the native or English text to use for TTS
     */
    protected String getTTSText(String eventData, boolean isEnglish) {
        String result = "";
        // A null event gives the empty string without any parsing.
        if (null != eventData) {
            try {
                JSONObject jsonRoot = new JSONObject(eventData);
                String eventName = jsonRoot.getString("name");
                if (eventName != null) {
                    // Here the event node must be a JSON object, unlike getTemplateByName, which
                    // reparses it from a string.
                    JSONObject messageSnippet = jsonRoot.getJSONObject(eventName);
                    result = getTTSText(messageSnippet, isEnglish);
                }
            } catch (JSONException e) {
                // unparsable event - the empty string is returned
            }
        }
        return result;
    }

    /**
     * Get the current audible setting of the app: TONE, VOICE or NONE.
     * The default value is TONE.
     *
     * @return TONE, VOICE, NONE
     */
    protected AUDIBLE_TYPE getAudibleType() {

        // TONE stays the result unless the option matches a constant name exactly. For example,
        // "VOICE" works but "voice" keeps TONE.
        AUDIBLE_TYPE result = AUDIBLE_TYPE.TONE;

        try {
            String audibleType = JDrive.instance().getStringOption("audible");
            result = UiProvider.AUDIBLE_TYPE.valueOf(audibleType);
        } catch (IllegalArgumentException ignore) {
            // value was not found - just use the default
        }
        return result;
    }

    /**
     * Get the state of whether tts is enabled or not.
     *
     * @return <i>true</i> if tts is enabled
     */
    public boolean isTTSEnabled() {
        return JDrive.instance().getBoolOption("tts");
    }

    /**
     * Get the language neutral chime to play
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @param resPath
     * @return The resource name, or null if the audible type is NONE
     */
    public String getAudibleResourceName(String eventData, String resPath) {
        // The empty string means the event or chime data could not be read. Null means the audible
        // type is NONE. Callers can tell these two cases apart.
        String result = "";

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String eventName = jsonRoot.getString("name");
            if (eventName != null) {
                // first make sure the event data exists by name
                jsonRoot.getJSONObject(eventName);
                AUDIBLE_TYPE audibleType = getAudibleType();

                if (audibleType == AUDIBLE_TYPE.NONE) {
                    result = null;
                } else {
                    JSONObject jsonChime = jsonRoot.getJSONObject(eventName).getJSONObject("chime");
                    String chimeType = audibleType.toString();
                    // A "_v2" entry wins over the plain one. For example, with VOICE and both
                    // "VOICE" and "VOICE_v2" present, the "VOICE_v2" value is used.
                    String chimeType_v2 = audibleType.toString() +"_v2";
                    if (jsonChime.has(chimeType_v2)) {
                        chimeType = chimeType_v2;
                    }
                    result = jsonChime.getString(chimeType);
                    // Resolves "@file/...:fallback" definitions against files under resPath.
                    result = getResourceTypeAndName(result, resPath);
                }
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.getAudibleResourceName", "The event does not contain an audible resource name.");

        } catch (Exception ex) {
            logger.warn("UiProvider.getAudibleResourceName", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the number of times the audible chime is to be played.
     *
     * @param eventData Required data string
     * @return The number of times to play the chime after the return. Default is 1.
     */
    public int getAudibleRepeat(String eventData) {
        // The result is 1 when "repeat" is missing or not an integer. The second case throws
        // NumberFormatException, which the generic catch handles.
        int result = 1;

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String eventName = jsonRoot.getString("name");
            if (eventName != null) {
                // Repeat is read from the chime node of the named event, unlike the duration and
                // priority keys, which sit at the root.
                String chimeRepeat = jsonRoot.getJSONObject(eventName).getJSONObject("chime").getString("repeat");
                if (chimeRepeat != null) {
                    result = Integer.parseInt(chimeRepeat);
                }
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.getAudibleRepeat", "The event does not contain an audible resource name.");

        } catch (Exception ex) {
            logger.warn("UiProvider.getAudibleRepeat", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the minimum number of seconds that this alert should be displayed.
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return The "minDuration" of the event, or 15 if it is missing or invalid
     */
    public int getMinDisplaySeconds(String eventData) {
        // Defaults: 15 s minimum, 30 s maximum, priority 100. A value that parses is returned as
        // is, with no range check. A minDuration of 60 is returned even though it is above the
        // default maximum of 30.
        int result = 15;
        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String minDuration = jsonRoot.getString("minDuration");
            if (minDuration != null) {
                // A non-integer such as "15.5" makes parseInt throw, and the default is kept.
                result = Integer.parseInt(minDuration);
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.GetMinDisplaySeconds", "The event does not contain a minDuration.");
        } catch (NumberFormatException ne) {
            logger.warn("UiProvider.GetMinDisplaySeconds", "The event does not contain a valid minDuration.");
        } catch (Exception ex) {
            logger.warn("UiProvider.GetMinDisplaySeconds", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the maximum number of seconds that this alert should be displayed.
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return The "maxDuration" of the event, or 30 if it is missing or invalid
     */
    public int getMaxDisplaySeconds(String eventData) {
        int result = 30; // default to 30 seconds

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String maxDuration = jsonRoot.getString("maxDuration");
            if (maxDuration != null) {
                result = Integer.parseInt(maxDuration);
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.GetMaxDisplaySeconds", "The event does not contain a maxDuration.");
        } catch (NumberFormatException ne) {
            logger.warn("UiProvider.GetMaxDisplaySeconds", "The event does not contain a valid maxDuration.");
        } catch (Exception ex) {
            logger.warn("UiProvider.GetMaxDisplaySeconds", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the priority for this alert. The priority defines how important the alert is.
     * The default priority is 100.
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return The "priority" of the event, or 100 if it is missing or invalid
     */
    public int getAlertPriority(String eventData) {
        int result = 100;
        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String priority = jsonRoot.getString("priority");
            if (priority != null) {
                result = Integer.parseInt(priority);
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.GetAlertPriority", "The event does not contain a priority.");
        } catch (NumberFormatException ne) {
            logger.warn("UiProvider.GetAlertPriority", "The event does not contain a valid priority.");
        } catch (Exception ex) {
            logger.warn("UiProvider.GetAlertPriority", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the screen name from a show screen event.
     *
     * @param eventData Required data string
     * @return The screen name
     */
    public String getScreenName(String eventData) {
        // The empty string is returned when "screenName" is missing or the event does not parse.
        String result = "";
        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String screenName = jsonRoot.getString("screenName");
            if (screenName != null) {
                result = screenName;
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.GetScreenName", "The event does not contain a screen name.");

        } catch (Exception ex) {
            logger.warn("UiProvider.GetScreenName", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the frame name from a show screen event.
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return The frame name
     */
    public String getFrameName(String eventData) {
        // The empty string is returned when "frameName" is missing or the event does not parse.
        String result = "";

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            String frameName = jsonRoot.getString("frameName");
            if (frameName != null) {
                result = frameName;
            }
        } catch (JSONException jex) {
            logger.warn("UiProvider.GetFrameName", "The event does not contain a frame name.");

        } catch (Exception ex) {
            logger.warn("UiProvider.GetFrameName", ex.getMessage());
        }
        return result;
    }

    /**
     * Is "tap to dimiss" enabled or disabled for this alert?
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return <i>true</i> if 'tap to dismiss' is enabled
     */
    public boolean getTapToDismissAlert(String eventData) {
        boolean result = true;

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            // A missing or non-boolean value gives true. The same default applies when the event
            // does not parse.
            result = jsonRoot.optBoolean("tapToDismiss", true);
        } catch (JSONException jex) {
            logger.warn("UiProvider.getTTDA", "The event could not be parsed");
        } catch (Exception ex) {
            logger.warn("UiProvider.getTTDA", ex.getMessage());
        }
        return result;
    }

    /**
     * Is the user allowed to navagate back to the previous screen?
     *
     * @param eventData A string representation of the JSON data for the UI event
     * @return <i>true</i> if the back button is enabled
     */
    public boolean getBackButtonEnabled(String eventData) {
        boolean result = true;

        try {
            JSONObject jsonRoot = new JSONObject(eventData);
            // A missing or non-boolean value gives true. Parse failure keeps true as well.
            result = jsonRoot.optBoolean("backButtonEnabled", true);
        } catch (JSONException jex) {
            logger.warn("UiProvider.getBackButtonEnabled", "The event could not be parsed");
        } catch (Exception ex) {
            logger.warn("UiProvider.getBackButtonEnabled", ex.getMessage());
        }
        return result;
    }


    /**
     * Fully-qualify the resource name. Take the default if no type param was specified,
     * or take the custom type if available and valid.
     *
     * @param resTypeAndName
     * @param resPath        Required path to resource
     * @return custom type resource name or the passed in resTypeAndName
     */
    protected String getResourceTypeAndName(String resTypeAndName, String resPath) {

        // Null or empty input is returned unchanged.
        if (null != resTypeAndName && !resTypeAndName.isEmpty()) {
            // A definition may name a local file with a fallback, like
            //   "@file/myLocalResource.wav:myLocalResource.wav"
            //   or "@file/myLocalResource.wav:@res/raw/myResourceInPkg.wav"

            String[] activeTypeAndName = resTypeAndName.split(":");
            // Only exactly two parts are resolved. A string with more than two parts is returned
            // whole, colons included. Split drops trailing empty parts, so "@file/a.wav:" counts
            // as one part and is returned unchanged.
            if (activeTypeAndName.length == 1) {
                // there was no test type param, so just do what we always did
            } else if (activeTypeAndName.length == 2) {
                // there was a file type at index 0, so use that one instead
                String resDefault = activeTypeAndName[0];

                // check for a file url, get the filename and see if it exists
                if (resDefault.startsWith(fileTag)) {
                    // The file is looked up relative to resPath. For example, with
                    // "@file/beep.wav:@res/raw/beep.wav", resPath/beep.wav is checked. If it is
                    // absent, "@res/raw/beep.wav" is returned.
                    String resName = resDefault.substring(fileTag.length());
                    File configFile = new File(resPath, resName);
                    if (configFile.exists()) {
                        // we have a valid locally stored file - just use the default
                        resTypeAndName = activeTypeAndName[0];
                    } else {
                        /// we do not have a valid locally stored file - go to the res
                        resTypeAndName = activeTypeAndName[1];
                    }
                } else {
                    // only "@file/" entries are checked
                    resTypeAndName = activeTypeAndName[0];
                }


            }
        }
        return resTypeAndName;
    }

    /**
     * Saves the screen event in a class map
     *
     * @param screenName to be saved
     * @param screenData to be saved
     */
    public void setLastEvent(String screenName, String screenData) {
        // Data stored as null reads back as "" from getLastEvent.
        lastEvent.put(screenName, screenData);
    }

    /**
     * Gets the screen event from a class map
     *
     * @param eventName to retrieve
     * @return screen event string
     */
    public String getLastEvent(String eventName) {
        Log.debug(TAG, "Get last event for" + eventName);
        // Never returns null. An unknown name, or one stored with null data, gives "".
        String event = lastEvent.get(eventName);
        if (event == null) {
            Log.debug(TAG, "no last event found");
            event = "";
        }
        return event;
    }

}
