/*
 * Runs the Android side of the UI provider. It starts the activity for an event's frame and
 * broadcasts later updates to it, builds Yoga view trees from JSON templates, and voices events
 * with a chime and then text-to-speech. showScreen opens the screen, then on a worker thread
 * either plays the chime (whose completion comes back through chimePlaybackCompleted into doTTS)
 * or calls doTTS directly. render picks a template by orientation, and formatView and applyFormat
 * walk its keys, recursing through "mobile" and "objects" and attaching ClickActionListener. The
 * speech engine is created lazily and speaks only after onInit has set ttsReady.
 */
package com.pridatra.providers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.AlertActivity;
import com.pridatra.DashboardActivity;
import com.pridatra.DriveManager;
import com.pridatra.RecallActivity;
import com.pridatra.WebFrameActivity;
import com.pridatra.internal.JDrive;
import com.pridatra.internal.Log;
import com.facebook.soloader.SoLoader;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaWrap;
import com.facebook.yoga.android.YogaLayout;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUiProvider extends UiProvider implements TextToSpeech.OnInitListener, ChimePlaybackCompletedCallback {

    private final String TAG = "AndroidUiProvider";
    private final String resourceTag = "@res/";
    private final String fileTag = "@file/";
    /**
     * Written only by onInit and read by doTTS; it stays false until the engine reports SUCCESS,
     * so nothing is spoken before then.
     */
    private boolean ttsReady = false;
    /**
     * Created on the first doTTS call that finds TTS enabled, and released in finalize; it is null
     * until then.
     */
    private TextToSpeech tts;

    public AndroidUiProvider(Context ctx) {
        super(ctx);
    }

    @Override
    public void finalize() {
        // The engine exists only if doTTS ever created it, so there may be nothing to stop.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void showScreen(final String uiEvent) {
        // The screen is launched on the calling thread first; the chime or speech work then moves
        // to a new thread so it does not hold up the caller.
        displayScreen(uiEvent);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The audible type picks the path: any type other than NONE plays the chime, and
                // speech follows from its completion callback; NONE goes straight to speech.
                AUDIBLE_TYPE audibleType = getAudibleType();
                // at this point we already know alert needs to be shown
                // check if alert has audible/chime
                if(audibleType != AUDIBLE_TYPE.NONE) {
                    // wait for the chime to finish and invoke callback with method chimePlaybackCompleted
                    playChime(uiEvent, DriveManager.latestInstance.dynamicResourcesPath);
                } else {
                    doTTS(uiEvent);
                }
            }
        }).start();
    }

    @Override
    public void chimePlaybackCompleted(Object data) {
        // The callback data is expected to carry the event; a null payload ends the chain without
        // any speech, and any other object is spoken from its toString form.
        if (data != null) {
            doTTS(data.toString());
        }
    }

    @Override
    public void onInit(int status) {
        // TextToSpeech calls this once its engine has finished starting; any status other than
        // SUCCESS leaves ttsReady false, so every later doTTS call stays silent.
        if (status == TextToSpeech.SUCCESS) {
            ttsReady = true;
        } else {
            ttsReady = false;
            JDrive.instance().log(TAG, null, "Failed to initialized text to speech engine");
        }
    }

    @Override
    public void updateScreen(String uiEvent) {
        // Updates and hides are both delivered the same way, as a broadcast of the raw event, and
        // the receiving frame decides what the event means.
        sendUpdateIndent(uiEvent);
    }

    @Override
    public void hideScreen(String uiEvent) {
        sendUpdateIndent(uiEvent);
    }

    /**
     * The event is parsed only to read frameName; an event that is not valid JSON is dropped with
     * no broadcast.
     */
    private void sendUpdateIndent(String uiEvent) {
        String frameName;
        try {
            JSONObject eventJson = new JSONObject(uiEvent);
            frameName = eventJson.optString("frameName", "");
        } catch (org.json.JSONException e) {
            // Something is wrong with the event, there is nobody to receive the update
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Receivers listen per frame: frameName "alert" gives action
        // "com.pridatra.providers.ui.alert". A missing frameName gives
        // "com.pridatra.providers.ui." with nothing after the dot.
        Intent updateIntent = new Intent(String.format("com.pridatra.providers.ui.%s", frameName));
        // Receivers get the whole event string, not the parsed object, under the "uiEvent" extra.
        updateIntent.putExtra("uiEvent", uiEvent);
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    @Override
    protected void displayScreen(String uiEvent) {
        // "alert" is the fallback both when parsing fails and when frameName is absent, so an
        // unreadable event still opens the alert screen.
        String frameName = "alert";
        try {
            JSONObject eventJson = new JSONObject(uiEvent);
            frameName = eventJson.optString("frameName", "alert");
        } catch (org.json.JSONException e) {
            // Something is wrong with the event, we still must show the alert, though, nothing to do.
        }
        Class activityClass;
        // For example, "dashboard" opens DashboardActivity, "recall" opens RecallActivity, and
        // "alert" or any unknown name such as "foo" opens AlertActivity.
        switch (frameName) {
            case "dashboard":
                activityClass = DashboardActivity.class;
                break;
            case "recall":
                activityClass = RecallActivity.class;
                break;
            default:
                activityClass = AlertActivity.class;
                // stop any pending close timer of the alert
                AlertActivity.stopCloseTimer();
        }
        Intent intent = new Intent(mContext, activityClass);
        // NEW_TASK lets the activity start from a context that is not itself an activity;
        // SINGLE_TOP hands the intent to an instance that is already on top instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uiEvent", uiEvent);
        mContext.startActivity(intent);
    }

    /*
     * displayPopup
     * Show the popup based on the content type if provided
     * @param popupType Type of popup to be shown (WEB, TEXT, NONE)
     * @param content Content of the popup.  If type == WEB, then this is the URL, if type == TEXT, then this is the `body` to be shown
     * @param clickData This is a copy of the clickAction json object.
     * @param triggerView Reference to the view that was clicked (triggered the popup)
     */
    @Override
    protected void displayPopup(String popupType, String content, JSONObject clickData, View triggerView) {
        // popupType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (popupType) {
            case "WEB" :
                // The URL travels to WebFrameActivity as the "url" extra; the intent takes its
                // context from the clicked view but is started through mContext.
                Intent webFrameIntent = new Intent(triggerView.getContext(), WebFrameActivity.class);
                webFrameIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                webFrameIntent.putExtra("url", content);
                mContext.startActivity(webFrameIntent);
                break;
            case "TEXT":
                // Okay, show the help text with the specified body.
                View containerView = triggerView;
                // handle the case of enclosing views being YogaLayouts
                // traverse the tree up until we reach a view whose parent is not the same type as us.
                try {
                    // The loop climbs while the current view or its parent is a YogaLayout. For a
                    // button in a YogaLayout inside a root YogaLayout held by a FrameLayout, it
                    // climbs button, inner layout, root, FrameLayout, and stops at the
                    // FrameLayout.
                    while (containerView instanceof YogaLayout || containerView.getParent() instanceof YogaLayout) {
                        containerView = (View) containerView.getParent();
                    }
                }
                catch (NullPointerException e) {
                    Log.warn(TAG, "Failed to find containing view to use as context for displaying TEXT help AlertDialog.");
                    // and just work with the view reached so far
                }
                // The dialog is built on the context of the view reached by the climb, not on the
                // clicked view itself.
                AlertDialog.Builder diagBuilder = new AlertDialog.Builder(containerView.getContext());
                String title = "More Information";
                String btnText = "Done";
                // Check options for an override for either
                JSONObject showHelpText = clickData.optJSONObject("showHelpText");
                if (showHelpText != null) {
                    title = showHelpText.optString("title", title);
                    btnText = showHelpText.optString("dismissButtonLabel", btnText);
                }
                diagBuilder.setMessage(content);
                diagBuilder.setTitle(title);
                // The listener is empty because the dialog closes itself when its positive button
                // is pressed.
                diagBuilder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                   @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                       // Do nothing
                   }
                });
                AlertDialog diag = diagBuilder.create();
                diag.show();
                break;
            case "NONE":
                // Do nothing.
                break;
            default:
                // Any other value, an empty string included, is reported to JDrive with code -1
                // and logged, and no popup is shown.
                JDrive.instance().raiseException("OPTIONS", String.format("Unexpected value of '%s' found for 'popupType' option while rendering popup.", popupType), -1);
                Log.warn(TAG, "Requested to show unknown popup type.");
        }

    }

    @Deprecated
    public Object render(String uiEvent, int renderWidth, int renderHeight, Activity activity) {
        // Width, height and activity are ignored; the result is the same as render(uiEvent).
        return render(uiEvent);
    }

    @Override
    @Deprecated
    public Object render(String uiEvent, int renderWidth, int renderHeight) {
        // The size arguments are ignored, so the layout takes its size from the template and the
        // parent it is added to.
        return render(uiEvent);
    }

    @Override
    public ViewGroup render(String uiEvent) {
        ViewGroup nativeObj = null;

        int currentOrientation = mContext.getResources().getConfiguration().orientation;
        String templateName;
        // Only landscape selects the "landscape" template; portrait and any other or undefined
        // orientation fall to "portrait".
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            templateName = "landscape";
        } else {
            templateName = "portrait";
        }

        // A null from the lookup means the event has no template of that name, and render then
        // returns null.
        JSONObject templateStruct = getTemplateByName(uiEvent, templateName);
        if (templateStruct != null) {
            nativeObj = renderTemplateToNative(templateStruct);
        }
        else {
            Log.exception(TAG, "Unable to find the layout template.");
        }
        return nativeObj;
    }

    @Override
    protected ViewGroup renderTemplateToNative(JSONObject templateStruct) {
        YogaLayout layout = null;
        try {
            // Yoga runs on native code, so its libraries are loaded through SoLoader before the
            // first YogaLayout is built.
            SoLoader.init(mContext, false);

            layout = new YogaLayout(mContext);
            // The root layout is made to fill its parent in both directions.
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layout.setLayoutParams(lp);

            // getJSONObject throws a JSONException when "root" is missing instead of returning
            // null, so that case lands in the catch below and an empty layout is returned.
            if (templateStruct.getJSONObject("root") != null) {
                formatView(layout, layout.getYogaNode(), templateStruct.getJSONObject("root"));
            }
        } catch (JSONException e) {
            Log.exception(TAG, e.getMessage());
        } catch (Exception e) {
            // Errors from deeper formatting, such as a bad colour string, a size that is not a
            // number or a key cast onto the wrong widget type, also end here. Whatever was built
            // up to that point is returned.
            Log.exception(TAG, e.getMessage());
        }
        return layout;
    }

    /*
     * Convenience method for playing the chime thru
     * android specific call to play resource
     */
    @Override
    protected void playChime(String uiEvent, String resourcesPath) {
        // For a name such as "@res/ding", the raw resource "ding" is looked up in this package.
        // For "@file/ding.mp3", the file is played from resourcesPath only if it exists. A name
        // with neither prefix, a null name or a missing file creates no AudioNotifier and plays
        // nothing.
        String audibleResName = getAudibleResourceName(uiEvent, resourcesPath);
        if (audibleResName != null) {
            // The repeat count is read from the event and handed unchanged to whichever player
            // method is used.
            int numRepeats = getAudibleRepeat(uiEvent);
            if (audibleResName != null && !audibleResName.isEmpty()) {
                if (audibleResName.startsWith(resourceTag)) {
                    String resName = audibleResName.substring(resourceTag.length());
                    AudioNotifier mAudioNotifier = new AudioNotifier(this, uiEvent);
                    // getIdentifier returns 0 when no raw resource has that name, and the 0 is
                    // passed on to playRawFile as is.
                    int resourceID = mContext.getResources().getIdentifier(resName, "raw", mContext.getPackageName());
                    mAudioNotifier.playRawFile(mContext, resourceID, numRepeats);
                } else if (audibleResName.startsWith(fileTag)) {
                    String fileName = audibleResName.substring(fileTag.length());
                    File f = new File(resourcesPath, fileName);
                    if (f.exists()) {
                        // The notifier is given this provider as its completion callback and the
                        // event as its payload, which is how chimePlaybackCompleted gets the event
                        // back.
                        AudioNotifier mAudioNotifier = new AudioNotifier(this, uiEvent);
                        mAudioNotifier.playExtFile(mContext, new File(resourcesPath, fileName).getPath(), numRepeats);
                    }
                }
            }
        }
    }

    /*
     * Using android specific tts
     */
    @Override
    protected void doTTS(String uiEvent) {
        // The engine is created on the first enabled call, but onInit has to run for it before
        // ttsReady can become true, so that first event is spoken only if initialisation has
        // already finished.
        if (isTTSEnabled()) {
            if (tts == null) {
                tts = new TextToSpeech(mContext, this);
            }
            if (ttsReady) {
                speakText(uiEvent);
            }
        }
    }

    /*
     * checks to see if the language passed in is supported by the TTS engine
     */
    private boolean isTTSLangSupported(String langStr) {
        // Asking about a language also switches to it, because the check is a real setLanguage
        // call. The check returns true for every result except LANG_NOT_SUPPORTED and
        // LANG_MISSING_DATA, and it needs tts to be non-null.
        Locale lang = new Locale(langStr);
        int langSupported = tts.setLanguage(lang);
        return langSupported != TextToSpeech.LANG_NOT_SUPPORTED
                && langSupported != TextToSpeech.LANG_MISSING_DATA;
    }

    private void speakText(String uiEvent) {
        String textToSpeak = null;
        // The "lang" option is tried first. For example, "de" selects German and asks getTTSText
        // for text with false. If German is unsupported, English is tried, and getTTSText is
        // called with true.
        String langStr = JDrive.instance().getStringOption("lang");
        if (isTTSLangSupported(langStr)) {
            Locale lang = new Locale(langStr);
            tts.setLanguage(lang);
            textToSpeak = getTTSText(uiEvent, false);
        }
        // fall back to english when user defined locale is not supported
        else if (isTTSLangSupported("en")) {
            Locale lang = new Locale("en");
            tts.setLanguage(lang);
            textToSpeak = getTTSText(uiEvent, true);
        }

        // If neither language is usable, textToSpeak stays null and nothing is spoken.
        if(textToSpeak != null && textToSpeak.length() > 0) {
            // QUEUE_FLUSH drops anything still being spoken or queued, so a new event cuts off the
            // previous one.
            tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Converts density-independent pixels to device pixels by multiplying by the screen density
     * and adding 0.5 before the int cast truncates. For example, 7dp at density 1.5 gives 10.5 +
     * 0.5 = 11.0, which is 11px.
     */
    private int dp_to_px(float dp) {
        Resources r = mContext.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float scaleFactor = metrics.density;
        int px = (int) ((dp * scaleFactor) + 0.5f);
        return px;
    }

    /**
     * formatView Format a view according to the JSONObject passed in
     * @param view View to apply the given styles on
     * @param node YogaNode for that view
     * @param json JSONObject meant to represent the view and all of it's properties
     * @throws JSONException
     */
    private void formatView(View view, YogaNode node, JSONObject json) throws JSONException {
        // Every key of the object goes through applyFormat, and keys with no matching case, such
        // as "type", are ignored there.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            applyFormat(view, node, key, json);
        }
    }

    private YogaNode addView(YogaLayout layout, View view) {
            // The view has to be added before its node is fetched, because the layout creates the
            // Yoga node for a child when the child is added.
            layout.addView(view);
        return layout.getYogaNodeForView(view);
    }

    /**
     * A null array adds nothing. Each entry needs a "type" string, or getString throws. A "layout"
     * entry is formatted through its own node and then attached. Other entries are attached first,
     * so their node exists, and then formatted through it. Types that createView does not know are
     * skipped.
     */
    private void addObjects(YogaLayout parentLayout, JSONArray obs) throws JSONException {
        if (obs != null) {
            for (int k=0; k<obs.length(); k++) {
                JSONObject viewJson = obs.getJSONObject(k);
                String type = viewJson.getString("type");
                if ("layout".equals(type)) {
                    YogaLayout newLayout = new YogaLayout(mContext);
                    formatView(newLayout, newLayout.getYogaNode(), viewJson);
                    parentLayout.addView(newLayout);
                } else {
                    View newView = createView(viewJson);
                    if (newView != null) {
                        YogaNode newNode = addView(parentLayout, newView);
                        formatView(newView, newNode, viewJson);
                    }
                }
            }
        }
    }

    private View createView(JSONObject viewJson) throws JSONException {
        String type = viewJson.getString("type");
        View nativeComponent = null;

        // Only "image", "text" and "button" produce a widget; "layout" is handled by addObjects,
        // and anything else returns null.
        switch (type) {
            case "image":
                nativeComponent = new ImageView(mContext);
                break;
            case "text":
                nativeComponent = new TextView(mContext);
                break;
            case "button":
                nativeComponent = new Button(mContext);
                break;
            default:
                break;
        }

        return nativeComponent;
    }

    /**
     * Works in two passes. String values go through the first switch, and then every key goes
     * through the second, which reads objects, arrays, numbers and booleans itself. The casts
     * require the key to fit the widget: "text" on an ImageView, for example, throws
     * ClassCastException, and renderTemplateToNative stops formatting at that point.
     */
    private void applyFormat(View view, YogaNode node, String key, JSONObject json) throws JSONException {
        Object keyObj = json.opt(key);
        if ( keyObj != null) {
            if (keyObj instanceof String) {
                String value = (String) keyObj;
                switch (key) {
                    case "yg_alignItems":
                        setAlignItems(node, value);
                        break;
                    case "yg_justifyContent":
                        setJustifyContent(node, value);
                        break;
                    case "yg_direction":
                        setDirection(node, value);
                        break;
                    case "img":
                        setImageFromBase64((ImageView) view, value);
                        break;
                    case "backgroundColor":
                        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named
                        // colour, and throws IllegalArgumentException for anything else.
                        view.setBackgroundColor(Color.parseColor(value));
                        break;
                    case "background":
                        setBackground(view, value);
                        break;
                    case "imgName_v2":
                        setImage((ImageView) view, value);
                        break;
                    case "imgName":
                        // "imgName" is used only when "imgName_v2" is absent, so the v2 name wins
                        // whichever key is met first.
                        if (!json.has("imgName_v2")) {
                            setImage((ImageView) view, value);
                        }
                        break;
                    case "text":
                        setText((TextView) view, value);
                        break;
                    case "textColor":
                        ((TextView) view).setTextColor(Color.parseColor(value));
                        break;
                    case "textStyle":
                        setTextStyle((TextView) view, value);
                        break;
                    case "textAlignment":
                        setTextAlignment((TextView) view, value);
                        break;
                    case "linkColor":
                        ((TextView) view).setLinkTextColor(Color.parseColor(value));
                        break;
                    default:
                        break;
                }
            }

            switch (key) {
                case "mobile":
                    // The nested "mobile" object is applied to the same view and node, so any key
                    // it holds is formatted exactly like a top-level key.
                    formatView(view, node, json.getJSONObject("mobile"));
                    break;
                case "yg_margins":
                    setMargins(node, json.getJSONObject("yg_margins"));
                    break;
                case "yg_padding":
                    setPadding(node, json.getJSONObject("yg_padding"));
                    break;
                case "yg_flexGrow":
                    // Each flex setting is skipped when the view has no Yoga node; getInt drops
                    // any fraction, so 1.5 becomes 1.
                    if (node != null) {
                        node.setFlexGrow(json.getInt("yg_flexGrow"));
                    }
                    break;
                case "yg_flexShrink":
                    if (node != null) {
                        node.setFlexShrink(json.getInt("yg_flexShrink"));
                    }
                    break;
                case "yg_flexBasis":
                    if (node != null) {
                        node.setFlexBasis(json.getInt("yg_flexBasis"));
                    }
                    break;
                case "yg_flexWrap":
                    if (node != null) {
                        // true selects WRAP and false selects NO_WRAP.
                        node.setWrap(json.getBoolean("yg_flexWrap") ? YogaWrap.WRAP : YogaWrap.NO_WRAP);
                    }
                    break;
                case "yg_borders":
                    setBorders(node, json.getJSONObject("yg_borders"));
                    break;
                case "size":
                    setSize(node, json.getJSONObject("size"));
                    break;
                case "position":
                    setPosition(node, json.getJSONObject("position"));
                    break;
                case "textSize":
                    ((TextView) view).setTextSize(json.getInt("textSize"));
                    break;
                case "objects":
                    // "objects" is only valid on a YogaLayout; on any other view, the cast throws.
                    addObjects((YogaLayout) view, json.getJSONArray("objects"));
                    break;
                case "clickAction":
                    // Each view with a "clickAction" gets its own listener holding that object.
                    View.OnClickListener listener = new ClickActionListener(json.getJSONObject("clickAction"));
                    view.setOnClickListener(listener);
            }
        }
    }

    /**
     * setText Convenience method for setting the text of a given TextView, checks for null values
     * @param view Input to have its text set.
     * @param txt A String to set the text to.
     */
    private void setText(TextView view, String txt) {
        // An empty or null string leaves the view's current text unchanged.
        if (view != null && txt != null && !txt.isEmpty()) {
            view.setText(txt);
        }
    }

    private void setSize(YogaNode node, JSONObject sizes) throws JSONException {
        // Width and height are set separately, each only if its "w" or "h" key is present.
        if (node != null) {
            setWidth(node, sizes);
            setHeight(node, sizes);
        }
    }

    /**
     * setBackground Set the backgroundName of a view to the provided name.
     * These names will either be @res/ or @file/
     * @param view View to set background on
     * @param backgroundName This will be expected to be either a JDrive resource or file path. It is also possible for a backgroundName to be a  resource of type drawable
     *                Both fileTag and resourceTag are located in the AndroidUiProvider class
     */
    private void setBackground(View view, String backgroundName) {
        // "@res/name" and a bare name both resolve to a drawable of this package, and an "@file/"
        // name is ignored. When the name is not found, getIdentifier returns 0, and
        // setBackgroundResource(0) removes the background.
        if (view != null) {
            if (backgroundName != null && !backgroundName.isEmpty()) {
                if (backgroundName.startsWith(resourceTag)) {
                    String resourceName = backgroundName.substring(resourceTag.length());
                    int resourceId = mContext.getResources().getIdentifier(resourceName, "drawable", mContext.getPackageName());
                    view.setBackgroundResource(resourceId);
                } else if (backgroundName.startsWith(fileTag)) {
                    // file backgrounds are not applied
                } else {
                    // check if this is a resource of type drawable
                    int resourceId = mContext.getResources().getIdentifier(backgroundName, "drawable", mContext.getPackageName());
                    view.setBackgroundResource(resourceId);
                }
            }
        }
    }

    private void setImage(ImageView view, String imgName) {
        if (view != null) {
            if (imgName != null && !imgName.isEmpty()) {
                // The name is resolved against the dynamic resources path, and the result must not
                // be null, because it is checked for the two prefixes. A "@res/" result sets the
                // image from a drawable, a "@file/" result decodes a file, and a bare name sets
                // the view's background.
                String resourceTypeAndName = getResourceTypeAndName(imgName, DriveManager.latestInstance.dynamicResourcesPath);
                if (resourceTypeAndName.startsWith(resourceTag)) {
                    String resourceName = resourceTypeAndName.substring(resourceTag.length());
                    int resourceId = mContext.getResources().getIdentifier(resourceName, "drawable", mContext.getPackageName());
                    view.setImageResource(resourceId);
                } else if (resourceTypeAndName.startsWith(fileTag)) {
                    String fileName = resourceTypeAndName.substring(fileTag.length());
                    // build the absolute path
                    String path = new File(DriveManager.latestInstance.dynamicResourcesPath, fileName).getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The file is decoded with 32-bit ARGB pixels; if it cannot be decoded,
                    // decodeFile returns null and the image is cleared.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // attempt to decode the file into a bitmap
                    Bitmap bm = BitmapFactory.decodeFile(path, options);
                    view.setImageBitmap(bm);
                } else {
                    // plain drawable resource name
                    int resourceId = mContext.getResources().getIdentifier(resourceTypeAndName, "drawable", mContext.getPackageName());
                    view.setBackgroundResource(resourceId);
                }
            }
        }
    }

    /**
     * setImageFromBase64
     * @param view ImageView to set the picture to
     * @param data Base64 encoded image as a String
     */
    private void setImageFromBase64(ImageView view, String data) {
        if (view != null && data != null && !data.isEmpty()) {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // with no image.
            byte[] imageBytes = Base64.decode(data,Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            view.setImageBitmap(decodedImage);
        }
    }

    private void setTextStyle(TextView view, String style) {
        // Passing a null typeface keeps the default family with the chosen style; any other style
        // string changes nothing.
        switch (style) {
            case "bold":
                view.setTypeface(null, Typeface.BOLD);
                break;
            case "italic":
                view.setTypeface(null, Typeface.ITALIC);
                break;
            case "bold-italic":
                view.setTypeface(null, Typeface.BOLD_ITALIC);
                break;
        }
    }

    /**
     * "left" and "right" map to START and END, so in a right-to-left layout they swap sides;
     * unknown values leave the gravity as it is.
     */
    private void setTextAlignment(TextView view, String align) {
        switch (align) {
            case "center":
                view.setGravity(Gravity.CENTER);
                break;
            case "hcenter":
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case "vcenter":
                view.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case "left":
                view.setGravity(Gravity.START);
                break;
            case "right":
                view.setGravity(Gravity.END);
                break;
            default:
                // Do nothing
                break;
        }
    }

    private void setDirection(YogaNode node, String dir) {
        if (node != null) {
            // "rrow" and "rcolumn" select the reversed directions; any other value leaves the
            // node's direction unchanged.
            switch (dir) {
                case "row":
                    node.setFlexDirection(YogaFlexDirection.ROW);
                    break;
                case "column":
                    node.setFlexDirection(YogaFlexDirection.COLUMN);
                    break;
                case "rrow":
                    node.setFlexDirection(YogaFlexDirection.ROW_REVERSE);
                    break;
                case "rcolumn":
                    node.setFlexDirection(YogaFlexDirection.COLUMN_REVERSE);
                    break;
            }
        }
    }

    /**
     * Keys l, t, r, b, s and e name single edges, h and v name axis pairs, and a names all edges,
     * with values in dp. Yoga prefers a single edge over its axis and its axis over all, so
     * {"a":8,"l":16} gives a left margin of 16dp and 8dp elsewhere, whatever the order of the set
     * calls.
     */
    private void setMargins(YogaNode node, JSONObject margins) throws JSONException {
        if (node != null) {
            if (margins.has("l")) {
                node.setMargin(YogaEdge.LEFT, dp_to_px(margins.getInt("l")));
            }
            if (margins.has("t")) {
                node.setMargin(YogaEdge.TOP, dp_to_px(margins.getInt("t")));
            }
            if (margins.has("r")) {
                node.setMargin(YogaEdge.RIGHT, dp_to_px(margins.getInt("r")));
            }
            if (margins.has("b")) {
                node.setMargin(YogaEdge.BOTTOM, dp_to_px(margins.getInt("b")));
            }
            if (margins.has("a")) {
                node.setMargin(YogaEdge.ALL, dp_to_px(margins.getInt("a")));
            }
            if (margins.has("s")) {
                node.setMargin(YogaEdge.START, dp_to_px(margins.getInt("s")));
            }
            if (margins.has("e")) {
                node.setMargin(YogaEdge.END, dp_to_px(margins.getInt("e")));
            }
            if (margins.has("h")) {
                node.setMargin(YogaEdge.HORIZONTAL, dp_to_px(margins.getInt("h")));
            }
            if (margins.has("v")) {
                node.setMargin(YogaEdge.VERTICAL, dp_to_px(margins.getInt("v")));
            }
        }
    }

    /**
     * Uses the same edge keys and dp conversion as setMargins, applied to the node's padding.
     */
    private void setPadding(YogaNode node, JSONObject paddings) throws JSONException {
        if (node != null) {
            if (paddings.has("l")) {
                node.setPadding(YogaEdge.LEFT, dp_to_px(paddings.getInt("l")));
            }
            if (paddings.has("t")) {
                node.setPadding(YogaEdge.TOP, dp_to_px(paddings.getInt("t")));
            }
            if (paddings.has("r")) {
                node.setPadding(YogaEdge.RIGHT, dp_to_px(paddings.getInt("r")));
            }
            if (paddings.has("b")) {
                node.setPadding(YogaEdge.BOTTOM, dp_to_px(paddings.getInt("b")));
            }
            if (paddings.has("a")) {
                node.setPadding(YogaEdge.ALL, dp_to_px(paddings.getInt("a")));
            }
            if (paddings.has("s")) {
                node.setPadding(YogaEdge.START, dp_to_px(paddings.getInt("s")));
            }
            if (paddings.has("e")) {
                node.setPadding(YogaEdge.END, dp_to_px(paddings.getInt("e")));
            }
            if (paddings.has("h")) {
                node.setPadding(YogaEdge.HORIZONTAL, dp_to_px(paddings.getInt("h")));
            }
            if (paddings.has("v")) {
                node.setPadding(YogaEdge.VERTICAL, dp_to_px(paddings.getInt("v")));
            }
        }
    }

    /**
     * Uses the same edge keys and dp conversion, setting the border widths the node uses for
     * layout.
     */
    private void setBorders(YogaNode node, JSONObject borders) throws JSONException {
        if (node != null) {
            if (borders.has("l")) {
                node.setBorder(YogaEdge.LEFT, dp_to_px(borders.getInt("l")));
            }
            if (borders.has("t")) {
                node.setBorder(YogaEdge.TOP, dp_to_px(borders.getInt("t")));
            }
            if (borders.has("r")) {
                node.setBorder(YogaEdge.RIGHT, dp_to_px(borders.getInt("r")));
            }
            if (borders.has("b")) {
                node.setBorder(YogaEdge.BOTTOM, dp_to_px(borders.getInt("b")));
            }
            if (borders.has("a")) {
                node.setBorder(YogaEdge.ALL, dp_to_px(borders.getInt("a")));
            }
            if (borders.has("s")) {
                node.setBorder(YogaEdge.START, dp_to_px(borders.getInt("s")));
            }
            if (borders.has("e")) {
                node.setBorder(YogaEdge.END, dp_to_px(borders.getInt("e")));
            }
            if (borders.has("h")) {
                node.setBorder(YogaEdge.HORIZONTAL, dp_to_px(borders.getInt("h")));
            }
            if (borders.has("v")) {
                node.setBorder(YogaEdge.VERTICAL, dp_to_px(borders.getInt("v")));
            }
        }
    }

    /**
     * Only the single-edge keys are read here; "a", "h" and "v" are ignored for position.
     */
    private void setPosition(YogaNode node, JSONObject position) throws JSONException {
        if (node != null) {
            if (position.has("l")) {
                node.setPosition(YogaEdge.LEFT, dp_to_px(position.getInt("l")));
            }
            if (position.has("t")) {
                node.setPosition(YogaEdge.TOP, dp_to_px(position.getInt("t")));
            }
            if (position.has("r")) {
                node.setPosition(YogaEdge.RIGHT, dp_to_px(position.getInt("r")));
            }
            if (position.has("b")) {
                node.setPosition(YogaEdge.BOTTOM, dp_to_px(position.getInt("b")));
            }
            if (position.has("s")) {
                node.setPosition(YogaEdge.START, dp_to_px(position.getInt("s")));
            }
            if (position.has("e")) {
                node.setPosition(YogaEdge.END, dp_to_px(position.getInt("e")));
            }
        }
    }

    private void setAlignItems(YogaNode node, String align) {
        if (node != null) {
            // "start" and "end" map to FLEX_START and FLEX_END; unrecognised values leave the
            // node's alignment unchanged.
            switch (align) {
                case "center":
                    node.setAlignItems(YogaAlign.CENTER);
                    break;
                case "stretch":
                    node.setAlignItems(YogaAlign.STRETCH);
                    break;
                case "baseline":
                    node.setAlignItems(YogaAlign.BASELINE);
                    break;
                case "spaceAround":
                    node.setAlignItems(YogaAlign.SPACE_AROUND);
                    break;
                case "spaceBetween":
                    node.setAlignItems(YogaAlign.SPACE_BETWEEN);
                    break;
                case "start":
                    node.setAlignItems(YogaAlign.FLEX_START);
                    break;
                case "end":
                    node.setAlignItems(YogaAlign.FLEX_END);
                    break;
            }
        }
    }

    private void setJustifyContent(YogaNode node, String align) {
        if (node != null) {
            // Uses the same names as setAlignItems minus "stretch" and "baseline"; any other value
            // is ignored.
            switch(align) {
                case "center":
                    node.setJustifyContent(YogaJustify.CENTER);
                    break;
                case "start":
                    node.setJustifyContent(YogaJustify.FLEX_START);
                    break;
                case "end":
                    node.setJustifyContent(YogaJustify.FLEX_END);
                    break;
                case "spaceBetween":
                    node.setJustifyContent(YogaJustify.SPACE_BETWEEN);
                    break;
                case "spaceAround":
                    node.setJustifyContent(YogaJustify.SPACE_AROUND);
                    break;
            }
        }
    }

    /**
     * setWidth
     * Set the width on a YogaNode from the "sizes" JSONObject provided
     * @param node Node to set the width on
     * @param sizes JSONObject containing a "w" that specifies the width
     * @throws JSONException
     */
    private void setWidth(YogaNode node, JSONObject sizes) throws JSONException {
        // Parses "120px" as 120 raw pixels, "50%" as half the parent, and a bare "120" as dp,
        // giving 240px at density 2. Text that is not an integer, such as "auto" or "12.5", makes
        // parseInt throw NumberFormatException.
        if (node != null && sizes.has("w")) {
            String width = sizes.getString("w");
            if (width.endsWith("px")) {
                node.setWidth(Integer.parseInt(width.substring(0, width.length() - 2)));
            } else if (width.endsWith("%")) {
                node.setWidthPercent(Integer.parseInt(width.substring(0, width.length() - 1)));
            } else {
                node.setWidth(dp_to_px(Integer.parseInt(width)));
            }
        }
    }

    private void setHeight(YogaNode node, JSONObject sizes) throws JSONException {
        // Uses the same rules as setWidth: "px" means raw pixels, "%" means a share of the parent,
        // and a bare number means dp.
        if (node != null && sizes.has("h")) {
            String height = sizes.getString("h");
            if (height.endsWith("px")) {
                node.setHeight(Integer.parseInt(height.substring(0, height.length() - 2)));
            } else if (height.endsWith("%")) {
                node.setHeightPercent(Integer.parseInt(height.substring(0, height.length() - 1)));
            } else {
                node.setHeight(dp_to_px(Integer.parseInt(height)));
            }
        }
    }

    /*
     * Class containing the logic for actions that are triggered
     * by an onclick listener.
     */
    private class ClickActionListener implements View.OnClickListener {
        /**
         * The clickAction object from the template, read again on every click.
         */
        private JSONObject clickAction;

        public ClickActionListener(JSONObject clickAction) {
            this.clickAction = clickAction;
        }

        @Override
        public void onClick(View v) {
            // Steps run in a fixed order: emit events, run the script, show the popup, then close
            // the alert if asked. A missing "executeScript" gives an empty string, which
            // executeScript ignores.
            emitEvents(clickAction.optJSONArray("emitEvents"));
            executeScript(clickAction.optString("executeScript"));

            // start from the configured popup type
            String type = JDrive.instance().getStringOption("popupType");
            String content = "";
            // Prefer `openUrl` and default to `url`
            String openUrl = clickAction.optString("openUrl", clickAction.optString("url"));

            // With "WEB" and a URL, the web popup opens. With "WEB" or "TEXT" and no URL, a
            // showHelpText object turns the popup into TEXT with its "content", and without one
            // the type becomes empty. Any other type is passed through with empty content.
            if (type.equals("WEB") && !openUrl.isEmpty()) {
                content = openUrl;
            } else if (type.equals("WEB") || type.equals("TEXT")) {
                // No openUrl provided or the type is TEXT with no content
                // let's check is a showHelpText was provided.
                JSONObject showHelpText = clickAction.optJSONObject("showHelpText");
                if (showHelpText != null) {
                    type = "TEXT";
                    content = showHelpText.optString("content", "");
                } else {
                    // Let's not show anything, nuetralize what was requested
                    type = "";
                }
            }
            displayPopup(type, content, clickAction, v);
            // The alert closes only when "closesAlert" is true; it defaults to false.
            boolean closesAlert = clickAction.optBoolean("closesAlert", false);
            if (closesAlert) {
                // Calling the finish method on the activity hosting the current view
                // should terminate the view.  Where current view is the one that
                // registered to be clicked.
                View parent = v;
                Activity viewHolder = null;
                try {
                    // Find the outermost wrapping YogaLayout
                    while (parent.getParent() instanceof YogaLayout) {
                        parent = (View) parent.getParent();
                    }
                    // Find the content view of the activity which holds the parent of the button (v)
                    parent = (View) parent.getParent();
                    View contentView = parent.findViewById(android.R.id.content);
                    // And finally, get the hosting activity
                    viewHolder = (Activity) contentView.getContext();
                }
                catch (NullPointerException npe) {
                    // Do nothing with this exception, the context for finish will remain `null`
                }

                // As long as the viewHolder is not null, kill the activity
                if (viewHolder != null) {
                    viewHolder.finish();
                }
            }
        }

        /*
         * emitEvents
         * This will be used to process the "emitEvents" array in clickActions,
         * each object in it is emitted as an event.
         */
        private void emitEvents(@Nullable JSONArray eventArray) {
            // A null array does nothing, and entries that are not JSON objects are skipped. Each
            // object is emitted as its JSON string.
            if (eventArray != null) {
                for (int i=0; i<eventArray.length(); i++) {
                    JSONObject eventObject = eventArray.optJSONObject(i);
                    if( eventObject != null) {
                        JDrive.instance().emit(eventObject.toString());
                    }
                }
            }
        }

        /*
         * executeScript
         * This will be used to process a script from a clickAction
         */
        private void executeScript(@Nullable String executeScript) {
            // Only non-empty scripts run, and no result is waited for.
            if (executeScript != null && !executeScript.equals("")) {
                // no feedback is needed, pass null as the 2nd param
                JDrive.instance().execute(executeScript, null);
            }
        }
    }

}
