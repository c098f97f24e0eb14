package com.vellaria.transflonowplus.v2.model.speech;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.vellaria.transflonowplus.processor.net.SpeechCloudImpl;
import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Speech control: a recognised phrase is matched to the fleet's speech options, the
 * server's answer for its action is spoken; a phrase no option matches gets the spoken refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechModelTest {

    private BackendServer backend;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void driverOfAFleetWithSpeechOptions() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1",
                ",\"speechOptions\":[{\"action\":\"loads\",\"fetchPhrase\":\"Looking up your loads\",\"sample\":\"How many loads\",\"keys\":[\"loads\"]}]"),
                ",\"speech\":{\"loads\":\"You have {loads} loads\"}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** What the model says for a phrase the recogniser heard, and how it ended. */
    private void talk(String phrase) throws InterruptedException {
        SpeechModel model = new SpeechModel(RuntimeEnvironment.getApplication(), new TFSpeechRecognizer() {
            @Override
            public void start(SpeechListener speechListener) {
                speechListener.onResult(Collections.singletonList(phrase));
            }

            @Override
            public void stop() {
            }
        }, new SpeechCloudImpl(RuntimeEnvironment.getApplication()));
        model.startSpeechRec(new SpeechContract.SpeechModelListener() {
            public void startSearching() { }
            public void onResults(List<String> answers) { }
            public void done() { heard.add("done"); }
            public void onError(String errorMsg) { heard.add("error"); }
            public void setError(String errorMsg) { }
            public void speakAction(String action, String sample) { }
            public void speakAnswer(String answer) { }
            public void onVolumeChanged(float db) { }
        });
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 60 && !heard.contains("done") && !heard.contains("error"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        heard.addAll(0, engine.getSpokenTextList());
    }

    @Test
    public void phraseMatchedAnsweredByTheServerAndSpoken() throws Exception {
        talk("how many loads do I have");
        assertEquals("[Looking up your loads, You have 0 loads, done]", heard.toString());

        heard.clear();
        talk("what is the weather");
        assertEquals("[I'm sorry but that information is not available, error]", heard.toString());
    }
}
