/*
 * Edits the profile as a PromptsView list, which EditProfilePresenter fills through showPrompts.
 * The fragment owns an EditProfileViewModel that the presenter reads through getViewModel, and any
 * prompt update marks it as changed. Save runs validation first. Cancel, the back key and the
 * discard dialog all go to the presenter, which answers with showDiscardAlert or goToLoyalty.
 * getStrRes and getStrListRes let the presenter load resources without holding a Context.
 */
package com.jaltelix.plugin.a_android.ui.component.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PresentableFragment;
import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.a_android.ui.component.prompt.PromptsView;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenter;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfileView;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfileViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The profile as a list of prompts; saved only when every answer passes validation.
 */
public class EditProfileFragment extends PresentableFragment implements EditProfileView {

    @Inject
    EditProfilePresenter presenter;

    @Inject
    DialogCreator dialogCreator;

    /**
     * Created with the fragment and final, so getViewModel always returns the same object and the
     * changed flag lasts as long as this instance.
     */
    private final EditProfileViewModel viewModel = new EditProfileViewModel();

    private PromptsView promptsView;
    private View btnSave;
    private View btnCancel;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_edit_profile, container, false);
    }

    @Override
    protected void readView(View view) {
        promptsView = (PromptsView) view.findViewById(R.id.prompts_view);
        btnSave = view.findViewById(R.id.btn_save);
        btnCancel = view.findViewById(R.id.tv_close);
        progressView = view.findViewById(R.id.pfj_progress_container);
    }

    @Override
    protected void attachPresenters() {
        presenter.attachView(this);
    }

    @Override
    protected void configView() {
        // The valid flag is ignored. Any update counts as a change, even one that puts back the
        // original answer.
        promptsView.setPromptsUpdateListener(valid -> viewModel.setChanged(true));
        btnSave.setOnClickListener(v -> {
            // save is reached only when validatePrompts returns true; otherwise nothing is sent to
            // the presenter.
            if (promptsView.validatePrompts(true)) {
                presenter.save();
            }
        });
        btnCancel.setOnClickListener(v -> presenter.cancel());
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true reports the press as handled, so the activity does no default back
        // handling. The presenter decides what happens next, exactly as for the close button.
        presenter.cancel();
        return true;
    }

    @Override
    public String getStrRes(int strResId) {
        return getString(strResId);
    }

    @Override
    public List<String> getStrListRes(int strListResId) {
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove items.
        return Arrays.asList(getResources().getStringArray(strListResId));
    }

    @Override
    public EditProfileViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void showGenericError() {
        dialogCreator.showAlert(getActivity(), R.string.pfj_whoops, R.string.pfj_something_went_wrong, null);
    }

    @Override
    public void showDiscardAlert() {
        // Only the discard choice calls back, to discardChanges. Keep editing passes no listener,
        // so the presenter hears nothing for that choice.
        dialogCreator.showChoice(getActivity(), 0, R.string.pfj_discard_changes,
                R.string.pfj_discard, (dialog, which) -> presenter.discardChanges(),
                R.string.pfj_keep_editing, null);
    }

    @Override
    public void goToLoyalty() {
        // The profile is edited over the frame, which is still below it.
        getActivity().finish();
    }

    @Override
    public void showPrompts(List<PromptInfo> prompts) {
        // The rows hold the presenter's prompt objects, so answers typed land in its view model.
        promptsView.setPrompts(prompts);
    }

    @Override
    public void setBusy(boolean isBusy) {
        // GONE rather than INVISIBLE, so the overlay takes no space while the fragment is idle.
        progressView.setVisibility(isBusy ? View.VISIBLE : View.GONE);
    }
}
