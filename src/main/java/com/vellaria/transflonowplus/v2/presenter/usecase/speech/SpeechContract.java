/*
 * Declares the speech screen's contract: the view states it moves through, the presenter's load,
 * mic and teardown calls, and the listener the speech model calls back during recognition.
 * NullSpeechView implements every view method as a no-op, so a presenter can keep calling its view
 * after the screen is gone.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

import java.util.List;

public interface SpeechContract {

    interface SpeechView extends MVPView{
        void setQuestions(List<String> questions);
        void setListening();
        void setAnswers(List<String> answers);
        void setStandBy();
        void setTalking(String answer);
        void setAction(String action);
        void showNextAnswer();
        /**
         * db is passed through unchanged from the model's onVolumeChanged callback.
         */
        void onVolumeChange(float db);
        void recover();
    }

    class NullSpeechView extends MVPView.NullView implements SpeechView {
        @Override
        public void setQuestions(List<String> questions) {

        }

        @Override
        public void setListening() {

        }

        @Override
        public void setAnswers(List<String> answers) {

        }

        @Override
        public void setStandBy() {

        }

        @Override
        public void setTalking(String answer) {

        }

        @Override
        public void setAction(String action) {

        }

        @Override
        public void showNextAnswer() {

        }

        @Override
        public void onVolumeChange(float db) {

        }

        @Override
        public void recover() {

        }
    }

    interface SpeechPresenter extends MVPPresenter<SpeechView> {
        void load();
        void destroy();
        void onMicPressed();
    }

    /**
     * Callbacks from one recognition run; SpeechPresenterImpl maps each one onto a view call and
     * ignores the message in onError.
     */
    interface SpeechModelListener{
        void startSearching();
        void onResults(List<String> answers);
        void done();
        void onError(String errorMsg);
        void setError(String errorMsg);
        /**
         * In SpeechPresenterImpl the first argument is passed to setAction and the second to
         * setTalking.
         */
        void speakAction(String errorMsg, String searchThis);
        void speakAnswer(String answerApiAnswers);
        void onVolumeChanged(float db);
    }
}
