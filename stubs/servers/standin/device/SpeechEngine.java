// Stand-in for the device's text-to-speech engine (none under Robolectric): once created it reports itself ready, as an engine does when it is bound, so the app's OnInitListener runs; speaking stays Robolectric's (the text is kept). Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class SpeechEngine extends ShadowTextToSpeech {
    @Implementation
    @Override
    protected int initTts() {
        TextToSpeech.OnInitListener listener = getOnInitListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }
        return TextToSpeech.SUCCESS;
    }
}
