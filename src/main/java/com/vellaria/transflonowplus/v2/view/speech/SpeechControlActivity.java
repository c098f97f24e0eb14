/*
 * Runs the voice control screen as the view half of a presenter, created in onCreate with this
 * activity as its view. Each onStart checks the RECORD_AUDIO permission and calls the presenter's
 * load either at once or after the request is granted; a denial shows a dialog that finishes the
 * screen. The presenter then drives the screen through standby, listening, talking, answers and
 * recover calls, which swap the mic icon, the sample question list and the answer pager. Mic
 * clicks are accepted only in standby, since the listening and talking states clear the listener,
 * and volume reports resize a gradient around the mic button.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.adapters.speech.SpeechControlAdapter;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SpeechControlActivity extends MVPBaseActivity<SpeechContract.SpeechPresenter> implements ActivityCompat.OnRequestPermissionsResultCallback, SpeechContract.SpeechView {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * any other code is treated as a denial.
     */
    private static final int PERMISSIONS_REQ_CODE = 1111;
    private ProgressBar progressBar;
    private TextView tvQuestion, tvAction;
    private RecyclerView rvQuestions;
    private AlertDialog permissionDialog;
    private PermissionManager permissionManager;
    private TFViewPager viewPager;
    private CircleIndicator circleIndicator;
    private ConstraintLayout micButton;
    private ImageView micIcon;
    private ImageView gradient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speech_control);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        progressBar = findViewById(R.id.progressBar);
        tvQuestion = findViewById(R.id.speech_question);
        tvAction = findViewById(R.id.speech_action);
        rvQuestions = findViewById(R.id.speech_sample_commands);
        viewPager = findViewById(R.id.speech_pager);
        circleIndicator = findViewById(R.id.speech_circle);
        viewPager.setCurrentItem(0);

        gradient = findViewById(R.id.gradient);
        micButton = findViewById(R.id.speech_btn);
        micIcon = findViewById(R.id.speech_btn_icon);


        ImageView closeButton = findViewById(R.id.speech_close_btn);
        // Routes through onBackPressed so the close button also destroys the presenter.
        closeButton.setOnClickListener((view) -> {
            onBackPressed();
        });


        // Sample questions scroll vertically from the top; their adapter is attached later by
        // setQuestions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        rvQuestions.setHasFixedSize(true);
        rvQuestions.setLayoutManager(layoutManager);

        // The presenter receives this activity as its view, so its calls land on the SpeechView
        // methods below.
        setPresenter(new SpeechPresenterImpl(this));
    }

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so the presenter is torn down on every back or close.
        getPresenter().destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh manager and a fresh permission check on every start, so returning to the screen
        // reloads the presenter when access is held.
        permissionManager = new PermissionManager();
        requestAudioPermissions();
    }


    private void onMicrophoneClick() {
        getPresenter().onMicPressed();
    }

    private void requestAudioPermissions() {
        // Loads at once when access is already granted; otherwise loading waits for
        // onRequestPermissionsResult.
        if (hasAudioPermission()) {
            getPresenter().load();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}
                    , PERMISSIONS_REQ_CODE);
        }
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQ_CODE:
                // An empty result array, as from a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().load();
                } else {
                    showPermissionError();
                }
                break;
            default:
                showPermissionError();
                break;
        }
        // The analytics event is sent after every permission result, granted or not.
        Analytics.getAnalyticsProvider().sendMicrophoneSpeechClickedEvent(
                Chest.getRecipientActived(this).getRecipientId()
        );
    }

    private void showPermissionError() {
        // Created here too if a result arrives before onStart has set it.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }

        // Built once and reused; the passed finish reference ends the activity when the dialog
        // acts on it.
        if (permissionDialog == null) {
            permissionDialog = permissionManager
                    .createMissingPermissionDialog(this, getString(R.string.dialog_title_missing_permission),
                            getString(R.string.dialog_message_speech_reasons), false, this::finish);
        }

        // Keeps repeated denials from stacking a second copy of the dialog.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }


    @Override
    public void setInProgress(boolean isProgress) {
        // The spinner and the mic icon are shown one at a time, so the spinner takes the icon's
        // place while busy.
        progressBar.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        micIcon.setVisibility(!isProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStandBy() {
        // Only standby sets a click listener; setListening and setTalking remove it, so presses
        // during those states do nothing.
        micButton.setOnClickListener((view) -> {
            onMicrophoneClick();
        });
        micIcon.setImageResource(R.drawable.ic_speech_microphone);

        rvQuestions.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        // The answer pager stays hidden and disabled until setAnswers supplies pages.
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.GONE);
        circleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void setListening() {
        micButton.setOnClickListener(null);
        micIcon.setImageResource(R.drawable.ic_speech_ear);

        rvQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTalking(String question) {
        micButton.setOnClickListener(null);
        micIcon.setImageResource(R.drawable.ic_speech_speaker);


        // INVISIBLE rather than GONE keeps the list's space, so the layout does not shift while
        // the question is spoken.
        rvQuestions.setVisibility(View.INVISIBLE);
        // A question of Hi is shown as "Hi", wrapped in double quotes.
        tvQuestion.setText("\"" + question + "\"");
    }

    @Override
    public void setAnswers(List<String> answers) {
        tvAction.setVisibility(View.GONE);
        // A new adapter on each call starts the pager at the first answer; the indicator is bound
        // after the adapter is set so its dots match the answer count.
        CustomViewPagerAdapter vpAdapter = new CustomViewPagerAdapter(answers);
        viewPager.setAdapter(vpAdapter);
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.VISIBLE);
        circleIndicator.setVisibility(View.VISIBLE);
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public void recover() {
        // Returns to standby (the search's spinner gone) and restores the default prompt.
        setInProgress(false);
        setStandBy();
        tvQuestion.setText(R.string.speech_things);
        rvQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQuestions(List<String> questions) {
        rvQuestions.setAdapter(new SpeechControlAdapter(this, questions));
    }

    @Override
    public void setAction(String action) {
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(action);
    }

    @Override
    public void showNextAnswer() {
        // Posted to the UI thread so the presenter may call it from another thread; each call
        // moves one page forward with animation.
        runOnUiThread(() -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        });
    }

    @Override
    public void onVolumeChange(float db) {
        changeVolume(db);
    }

    /**
     * Scales the gradient with the reported level: with min 100 and max 200 pixels, db 5 gives
     * fraction 0.5 and a size of 150, so the gradient shifts 25 pixels left and up from the mic
     * button's position to stay centered as it grows.
     */
    private void changeVolume(float db) {
        gradient.setVisibility(View.VISIBLE);

        float minValue = getResources().getDimension(R.dimen.speech_gradient_min);
        float maxValue = getResources().getDimension(R.dimen.speech_gradient_max);
        float fraction = db / 10.0f;
        float newSize = lerp(minValue, maxValue, fraction);

        gradient.getLayoutParams().height = (int) newSize;
        gradient.getLayoutParams().width = (int) newSize;

        if (newSize > minValue) {
            gradient.setX(micButton.getX() - (newSize - minValue) / 2);
            gradient.setY(micButton.getY() - (newSize - minValue) / 2);
        } else {
            // At or below the minimum size, the gradient sits exactly at the mic button's
            // position.
            gradient.setX(micButton.getX());
            gradient.setY(micButton.getY());
        }

        // Needed because the layout params were changed in place rather than set again.
        gradient.requestLayout();
    }

    /**
     * Linear interpolation: amount 0 gives start, 1 gives stop, 0.25 gives a quarter of the way.
     */
    private float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    /**
     * One pager page per answer string, each inflated from the answer item layout; the pager uses
     * the page's view itself as its key object.
     */
    public class CustomViewPagerAdapter extends PagerAdapter {
        private List<String> answers;

        public CustomViewPagerAdapter(List<String> answers) {
            this.answers = answers;
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Works because instantiateItem returns the inflated view as the key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // inflating the answer item layout
            View view = getLayoutInflater().inflate(R.layout.speech_answer_item, null);
            // referencing the text view from the answer item layout
            TextView answer = view.findViewById(R.id.text);

            answer.setText(answers.get(position));
            // adding the view to the container
            container.addView(view, 0);
            // returning the view
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

}
