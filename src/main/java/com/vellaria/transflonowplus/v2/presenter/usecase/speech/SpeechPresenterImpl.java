/*
 * Speech presenter that runs one recognition cycle at a time. load shows the model's sample
 * questions and starts listening, and onMicPressed restarts listening. Each start clears the
 * stored answers, switches the view to listening and hands the model a fresh listener. That
 * listener's callbacks update progress, answers, talking text, volume and standby on whatever view
 * is attached. destroy attaches a NullSpeechView before tearing the model down.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpeechPresenterImpl extends MVPBasePresenter<SpeechContract.SpeechView>
        implements SpeechContract.SpeechPresenter {

    @Inject
    SpeechModel speechModel;
    @Inject
    SessionModel sessionModel;

    /**
     * Latest results from the model: empty after each restart until results arrive, and read by
     * speakAnswer to find the position of the spoken answer.
     */
    private List<String> answers;

    public SpeechPresenterImpl(SpeechContract.SpeechView view){
        super(view);
        AppComponentProvider.getAppComponent().inject(this);
        answers = new ArrayList<>();
    }

    @Override
    public void load() {
        getView().setQuestions(speechModel.getSpeechQuestions());
        setListening();
    }

    @Override
    public void destroy() {
        // The no-op view is attached before the model is destroyed, so listener callbacks fired
        // during or after teardown reach no screen.
        attach(new SpeechContract.NullSpeechView());
        speechModel.destroy();
    }

    /**
     * Leaves the attached view in place; only destroy swaps in the no-op view.
     */
    @Override
    public void detach() {

    }

    @Override
    public void onMicPressed() {
        setListening();
    }

    private void startSpeechRec(){
        // A new listener is created on every call, and each one writes to the same presenter list
        // and view.
        speechModel.startSpeechRec(new SpeechContract.SpeechModelListener() {
            @Override
            public void startSearching() {
                getView().setInProgress(true);
            }

            @Override
            public void onResults(List<String> answers) {
                getView().setInProgress(false);

                // The parameter shadows the field, so the outer list is named explicitly. Clearing
                // first keeps only this result set, and addAll copies the elements, so later
                // changes to the model's list are not seen here.
                SpeechPresenterImpl.this.answers.clear();
                SpeechPresenterImpl.this.answers.addAll(answers);
                getView().setAnswers(answers);
                // Success is reported with whatever fleet id the session holds at the moment
                // results arrive.
                Analytics.getAnalyticsProvider().sendMicrophoneSuccessEvent(sessionModel.getCurrentFleetId());
            }

            @Override
            public void done() {
                getView().setStandBy();
            }

            @Override
            public void onError(String errorMsg) {
                // The error text is not shown; the view is only asked to recover.
                getView().recover();
            }

            @Override
            public void setError(String errorMsg) {
                getView().setTalking(errorMsg);
            }

            @Override
            public void speakAction(String errorMsg, String searchThis) {
                getView().setTalking(searchThis);
                getView().setAction(errorMsg);
            }

            @Override
            public void speakAnswer(String apiAnswer) {
                // Here answers is the presenter's list, and only a match past the first position
                // advances the view. With answers [a, b, c], speaking b gives index 1 and calls
                // showNextAnswer. Speaking a gives 0 and an unknown answer gives -1, so neither
                // does.
                if(answers.indexOf(apiAnswer) > 0){
                    getView().showNextAnswer();
                }
            }

            @Override
            public void onVolumeChanged(float db) {
                getView().onVolumeChange(db);
            }
        });
    }

    private void setListening(){
        // Clearing before startSpeechRec keeps a previous run's answers from matching in
        // speakAnswer.
        answers.clear();
        getView().setListening();
        startSpeechRec();
    }
}
