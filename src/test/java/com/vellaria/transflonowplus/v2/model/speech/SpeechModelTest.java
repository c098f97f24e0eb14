/*
 * Exercises the speech model and the speech screen against a local backend. The fleet config lists
 * two speech options, loads and fuel, but the server has an answer only for loads. The model test
 * plugs in a recognizer that returns a fixed phrase, and it records the spoken lines followed by
 * the listener's outcome. The screen tests run the real activity with the device recognizer and
 * text-to-speech shadows. They wait in bounded idle loops for listening, speaking and the mic
 * button's return. Each test relies on a backend created before it and stopped after it.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

import com.vellaria.transflonowplus.processor.net.SpeechCloudImpl;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivityTest;
import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;
import com.vellaria.transflonowplus.v2.view.speech.SpeechControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.RegisteredDriver;
import standin.StartInHost;
import standin.backend.BackendServer;
import standin.device.SpeechRecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Speech control: a recognised phrase is matched to the fleet's speech options, the
 * server's answer for its action is spoken; a phrase no option matches gets the spoken refusal.
 * From the start, the speech screen asks for the microphone, listens, and answers aloud what the
 * driver says (the device's recognizer and speech engine, standin.device).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechModelTest {

    /**
     * Created fresh for every test and stopped after it, so no server state is carried between
     * tests.
     */
    private BackendServer backend;
    /**
     * Spoken texts, then "done" or "error". It is shared across both talk calls in a test, so it
     * must be cleared between them.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void driverOfAFleetWithSpeechOptions() throws Throwable {
        backend = new BackendServer();
        // Each option maps an action to a fetch phrase, a sample and trigger keys. The answer
        // template exists only for loads, with {loads} filled from the server; no loads are added,
        // so it reads 0.
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1",
                ",\"speechOptions\":[{\"action\":\"loads\",\"fetchPhrase\":\"Looking up your loads\",\"sample\":\"How many loads\",\"keys\":[\"loads\"]},"
                        + "{\"action\":\"fuel\",\"fetchPhrase\":\"Checking your fuel\",\"sample\":\"How much fuel\",\"keys\":[\"fuel\"]}]"),
                ",\"speech\":{\"loads\":\"You have {loads} loads\"}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** What the model says for a phrase the recogniser heard, and how it ended. */
    private void talk(String phrase) throws InterruptedException {
        // The recognizer hands the phrase over as soon as the model starts it, with no audio or
        // delay. stop has nothing to release.
        SpeechModel model = new SpeechModel(RuntimeEnvironment.getApplication(), new TFSpeechRecognizer() {
            @Override
            public void start(SpeechListener speechListener) {
                speechListener.onResult(Collections.singletonList(phrase));
            }

            @Override
            public void stop() {
            }
        }, new SpeechCloudImpl(RuntimeEnvironment.getApplication()));
        // Only done and onError are recorded. The loop below ends on either one.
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
        // the device's engine reports itself ready (standin.device.SpeechEngine)
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Waits at most 60 rounds, each 100 ms of main-looper time plus 50 ms of real sleep: about
        // 6 s on the looper and 3 s of wall time. It stops once done or error arrives.
        for (int i = 0; i < 60 && !heard.contains("done") && !heard.contains("error"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The spoken lines are inserted in front of the outcome. A matched phrase therefore reads
        // as fetch phrase, answer, done.
        heard.addAll(0, engine.getSpokenTextList());
    }

    /**
     * Native graphics are needed because fillUnderWord reads real pixels from the control's
     * drawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholders' pixels
    public void aQuestionSpokenOnTheSpeechScreenIsAnsweredAloud() throws Exception {
        // The app has to be installed before the screen is built, so the device recognizer and
        // engine are in place when it starts listening.
        StartInHost.installApp();
        SpeechControlActivity screen = Robolectric.buildActivity(SpeechControlActivity.class).setup().get();
        // the screen asks for the microphone, the driver allows it, and the screen listens
        for (int i = 0; i < 100 && !SpeechRecognition.isListening(); i++) {
            // Up to 100 rounds of 100 ms give the permission request and the start of listening up
            // to 10 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly one permission is requested, and it is the microphone.
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        assertTrue(SpeechRecognition.isListening());
        // the control's word and colour tell listening, speaking and standby apart
        ImageView control = screen.findViewById(R.id.speech_btn_icon);
        // The control's colour while listening, used at the end to tell the three states apart.
        int listening = HomeActivityTest.fillUnderWord(control);

        SpeechRecognition.say("how many loads do I have");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Waits for the first spoken line, the fetch phrase, so the colour sampled next is the
        // speaking one.
        idleUntil(() -> !engine.getSpokenTextList().isEmpty());
        int speaking = HomeActivityTest.fillUnderWord(control);
        // Waits for the second line, the server's answer, with the same 10 s limit.
        for (int i = 0; i < 100 && engine.getSpokenTextList().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("[Looking up your loads, You have 0 loads]", engine.getSpokenTextList().toString());
        // The question shown is the matched option's sample, in quotes, not the words the driver
        // said.
        assertEquals("\"How many loads\"", ((TextView) screen.findViewById(R.id.speech_question)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speech_pager).getVisibility());
        // The mic button gets its click listener back once speaking is over. After that point the
        // third colour, standby, is sampled.
        idleUntil(screen.findViewById(R.id.speech_btn)::hasOnClickListeners);
        // The set holds three values only if listening, speaking and standby all draw different
        // colours.
        assertEquals(3, new java.util.HashSet<>(Arrays.asList(listening, speaking, HomeActivityTest.fillUnderWord(control))).size());
        // Finishing the screen ends its recognizer and engine before the next test.
        screen.finish();
    }

    /** Idles the app until the condition holds (10 s at most). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Gives up after 100 rounds, about 10 s of looper time and 5 s of wall time. The caller's
        // assertion then reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void aQuestionTheServerCannotAnswerLeavesTheScreenReadyForTheNext() throws Exception {
        StartInHost.installApp();
        SpeechControlActivity screen = Robolectric.buildActivity(SpeechControlActivity.class).setup().get();
        // The screen starts listening by itself, so nothing has to be clicked before the first
        // phrase.
        idleUntil(SpeechRecognition::isListening);
        // the server has no answer for fuel (404 Unknown command)
        SpeechRecognition.say("how much fuel is left");
        View mic = screen.findViewById(R.id.speech_btn);
        idleUntil(mic::hasOnClickListeners);
        assertTrue(mic.hasOnClickListeners());
        // After the failure the sample commands and the mic icon are shown again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speech_sample_commands).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speech_btn_icon).getVisibility());

        // A click on the restored button starts a second round of listening on the same screen.
        mic.performClick();
        idleUntil(SpeechRecognition::isListening);
        SpeechRecognition.say("how many loads do I have");
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        idleUntil(() -> engine.getSpokenTextList().contains("You have 0 loads"));
        // The whole spoken list holds only the loads lines, so nothing was spoken for the failed
        // fuel question.
        assertEquals("[Looking up your loads, You have 0 loads]", engine.getSpokenTextList().toString());
        screen.finish();
    }

    @Test
    public void phraseMatchedAnsweredByTheServerAndSpoken() throws Exception {
        talk("how many loads do I have");
        // The template's {loads} becomes 0 because the backend has no loads for FLEET1.
        assertEquals("[Looking up your loads, You have 0 loads, done]", heard.toString());

        // heard is cleared so the second call's list starts empty.
        heard.clear();
        talk("what is the weather");
        // A phrase that matches no key gets the refusal line spoken, and the listener's error
        // follows it.
        assertEquals("[I'm sorry but that information is not available, error]", heard.toString());
    }
}
