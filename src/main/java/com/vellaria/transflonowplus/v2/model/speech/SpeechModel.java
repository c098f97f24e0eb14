/*
 * Runs one voice question-and-answer round. The recognizer's first hypothesis is matched to a
 * SpeechOptions entry whose keys all appear in it. The entry's fetch phrase is spoken, and only
 * after that speech finishes does the answer fetch start on a new thread. The answers then come
 * back on the main thread and are spoken one by one with pauses between them. Every failure path
 * (no speech, no match, recognizer error, empty or failed fetch) ends in a listener error
 * callback. Progress is reported throughout through SpeechModelListener.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import android.content.Context;
import android.os.Handler;

import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.analytics.events.EventSpeech;
import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.speech.SpeechOp;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.speech.recognizer.SpeechRecognition;
import com.vellaria.transflonowplus.v2.model.speech.recognizer.SpeechRecognitionException;
import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechModel {
    private static final String NO_RESULTS_DID_NOT_UNDERSTAND = "Sorry, I didn't understand you";
    private static final String NO_RESULTS_FEATURE_NOT_ENABLED_FOR_FLEET = "I'm sorry but that information is not available";

    private Context context;
    private TFSpeechRecognizer speechRecognizer;
    private SpeechCloud speechApi;

    public SpeechModel(Context context, TFSpeechRecognizer tfSpeechRecognizer, SpeechCloud speechCloud) {
        // Injection runs before the constructor arguments are stored, so textToSpeech and
        // userStore are already set by the time any method below uses them.
        AppComponentProvider.getAppComponent().inject(this);
        this.context = context;
        this.speechRecognizer = tfSpeechRecognizer;
        this.speechApi = speechCloud;
    }

    @Inject
    TextToSpeech textToSpeech;

    @Inject
    UserStore userStore;

    public void startSpeechRec(SpeechContract.SpeechModelListener listener) {
        // The recognition matcher copies the recipient's option list now, so later changes to the
        // user store do not affect this round.
        SpeechRecognition speechRecognition = new SpeechRecognition(this.getSpeechOptions());
        textToSpeech.init();
        speechRecognizer.start(new TFSpeechRecognizer.SpeechListener() {
            @Override
            public void onResult(List<String> results) {
                // A null or empty hypothesis list counts as not understood.
                if (results != null && !results.isEmpty()) {
                    try {
                        // Only the top hypothesis is matched; other alternatives are ignored.
                        String question = results.get(0);
                        // Throws when no option has all of its keys contained in the question,
                        // which leads to the not-available message below.
                        SpeechOptions speechOptions = speechRecognition.submit(question);
                        listener.speakAction(speechOptions.getFetchPhrase(), speechOptions.getSample());
                        // The fetch is started from the speech-completion callback, so the
                        // confirmation phrase is always spoken before searching begins.
                        textToSpeech.say(speechOptions.getFetchPhrase(), () -> {
                            listener.startSearching();
                            Observable
                                    .create((Observable.OnSubscribe<List<String>>) subscriber -> {
                                        SpeechOp.Response response = fetchResult(speechOptions);

                                        // An empty answer list, including the one fetchResult
                                        // returns on failure, becomes an exception with a null
                                        // message, so listener.onError receives null.
                                        if (response.data.isEmpty()) {
                                            subscriber.onError(new Exception());
                                        } else {
                                            // The analytics event is logged only when answers were
                                            // actually found.
                                            Analytics.getInstance().log(response.event);
                                            subscriber.onNext(response.data);
                                        }
                                    })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(answers -> {
                                        listener.onResults(answers);
                                        // The copy is needed because speakAnswer removes items as
                                        // it speaks them, and the list already passed to onResults
                                        // must stay intact.
                                        speakAnswer(new ArrayList<>(answers), listener);
                                    }, throwable -> listener.onError(throwable.getMessage()));
                        });
                    } catch (SpeechRecognitionException e) {
                        e.printStackTrace();
                        speakErrorAnswer(listener, NO_RESULTS_FEATURE_NOT_ENABLED_FOR_FLEET);
                    }
                } else {
                    speakErrorAnswer(listener, NO_RESULTS_DID_NOT_UNDERSTAND);
                }
            }

            @Override
            public void onVolumeChanged(float volume) {
                listener.onVolumeChanged(volume);
            }

            @Override
            public void onError() {
                speakErrorAnswer(listener, NO_RESULTS_DID_NOT_UNDERSTAND);
            }
        });
    }

    /**
     * The error text is shown at once through setError, but onError fires only after the message
     * has been spoken.
     */
    private void speakErrorAnswer(SpeechContract.SpeechModelListener listener, String errorMessage) {
        listener.setError(errorMessage);
        textToSpeech.say(errorMessage, () -> {
            listener.onError(errorMessage);
        });
    }

    /**
     * Speaks answers recursively. It removes the head, speaks it, then waits 800 ms after speech
     * ends before the next one. For example, with ["A","B"] it speaks A, waits, speaks B, waits,
     * then calls done. The Handler binds to the looper of the thread that runs the say callback.
     */
    private void speakAnswer(List<String> answers, SpeechContract.SpeechModelListener listener) {
        if (!answers.isEmpty()) {
            String answer = answers.remove(0);
            listener.speakAnswer(answer);
            textToSpeech.say(answer, () ->
                    new Handler().postDelayed(() ->
                            speakAnswer(answers, listener), 800));
        } else {
            listener.done();
        }
    }

    /**
     * Wraps the action fetch in a SpeechOp together with an analytics event. On JustThrowable it
     * returns a response with a null event and no data, which the caller treats as an error.
     */
    private SpeechOp.Response fetchResult(SpeechOptions speechOptions) {
        SpeechOp.Response response;
        try {
            SpeechOp speechOp = new SpeechOp(this.context, () -> speechApi.fetch(speechOptions.getAction()), this.actionEvent(speechOptions.getAction()));
            response = speechOp.doWork();
        } catch (JustThrowable justThrowable) {
            justThrowable.printStackTrace();
            response = new SpeechOp.Response(null, new ArrayList<>());
        }
        return response;
    }

    private BaseEvent actionEvent(String action) {
        // The event records the current fleet id, a fixed "Success" status and the action; it is
        // only logged if the fetch returns data.
        return new EventSpeech(userStore.getCurrentFleetId(), null, "Success", action);
    }

    public void destroy() {
        speechRecognizer.stop();
        textToSpeech.destroy();
    }

    /**
     * Returns each option's sample phrase in stored order, for example to show as suggested
     * questions.
     */
    public List<String> getSpeechQuestions() {
        List<String> questions = new ArrayList<>();
        List<SpeechOptions> speechOptions = this.getSpeechOptions();
        for (SpeechOptions speechOption : speechOptions) {
            questions.add(speechOption.getSample());
        }
        return questions;
    }

    private List<SpeechOptions> getSpeechOptions() {
        // Reads the options fresh from the user store on every call.
        return userStore.getRecipient().getSpeechOptions();
    }
}
