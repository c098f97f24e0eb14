// Stand-in for the device's text-to-speech engine (none under Robolectric): once created it reports itself ready, as an engine does when it is bound, so the app's OnInitListener runs (on the main thread, after the constructor has returned); it is the device's default engine and speaks the languages a device engine has; speaking stays Robolectric's (the text is kept, the utterance's start and done are reported). Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric's ShadowTextToSpeech replaces the engine's constructor (so TextToSpeech's own
 * initTts, and with it any override of it, is never reached) and never calls the OnInitListener:
 * here the constructor, once done, has the engine report SUCCESS as a bound engine does.
 */
@Implements(TextToSpeech.class)
public class SpeechEngine extends ShadowTextToSpeech {
    /** The device's engine (its package), as a device's settings name it. */
    public static final String ENGINE = "com.google.android.tts";
    /** The languages of the device's engine. */
    private static final List<String> LANGUAGES = Arrays.asList("eng", "spa", "fra", "deu", "ita", "por");

    @Implementation
    @Override
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
                                   String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        if (listener != null) {
            // the engine binds and then reports; the app's listener reads the TextToSpeech it was
            // handed by the constructor, so the report comes after the constructor has returned
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isShutdown()) {
                    listener.onInit(TextToSpeech.SUCCESS);
                }
            });
        }
    }

    @Implementation
    protected String getDefaultEngine() {
        // Always this package, where TextToSpeech reads the user's default engine from the
        // device's settings.
        return ENGINE;
    }

    @Implementation
    @Override
    protected int isLanguageAvailable(Locale locale) {
        int found = super.isLanguageAvailable(locale);
        if (found >= TextToSpeech.LANG_AVAILABLE) {
            return found;
        }
        String language;
        try {
            language = locale.getISO3Language();
        } catch (java.util.MissingResourceException e) {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        if (!LANGUAGES.contains(language)) {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        // Any country of a listed language counts as available, and a variant never gives
        // LANG_COUNTRY_VAR_AVAILABLE, where a real engine answers by its installed voices.
        return locale.getCountry().isEmpty() ? TextToSpeech.LANG_AVAILABLE : TextToSpeech.LANG_COUNTRY_AVAILABLE;
    }
}
