/*
 * Shows an editable list of prompts and reports whether their answers are valid as the user edits
 * them. setPrompts stores the list in a PromptValidationViewModel and gives that model's list to a
 * multi-type adapter, which picks each cell through PromptViewHolderFactory from the prompt's
 * promptType. Edits come back through the adapter callback, update the view model and, once it
 * reports a change, run validation without alerts and pass the result to the listener. The
 * presenter reaches the prompts and alerts through the PromptValidationView methods, which
 * delegate to the injected alert creator. configView and setPrompts rely on readView having
 * created the view model and adapter.
 */
package com.jaltelix.plugin.a_android.ui.component.prompt;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.component.PresentableView;
import com.jaltelix.plugin.a_android.ui.component.prompt.alert.PromptValidationAlertCreator;
import com.jaltelix.plugin.a_android.ui.component.prompt.holder.PromptViewHolder;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenter;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationView;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationViewModel;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.ui.recycler.MultiTypeRecyclerViewAdapter;
import com.jaltelix.util.ui.recycler.NonScrollingLinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class PromptsView extends PresentableView implements PromptValidationView {

    private RecyclerView rvPrompts;

    private MultiTypeRecyclerViewAdapter<PromptInfo, PromptViewHolder.PromptInterface, PromptViewHolder> promptsAdapter;
    /**
     * Holds the current prompt list and the changed flag; the adapter callback, setPrompts,
     * answersChanged and getPrompts all read or write this one instance.
     */
    private PromptValidationViewModel promptValidationViewModel;

    /**
     * Filled by PromptsView$$MemberInjector, so both fields are null until injection has run.
     */
    @Inject PromptValidationPresenter presenter;
    @Inject PromptValidationAlertCreator promptAlertCreator;

    /**
     * Optional; with none set, edits still update the view model and only validation and the
     * notification are skipped.
     */
    private PromptsUpdateListener listener;

    public PromptsView(Context context) {
        super(context);
    }

    public PromptsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pfj_prompts_view;
    }

    @Override
    protected void readView() {
        promptValidationViewModel = new PromptValidationViewModel();

        rvPrompts = findViewById( R.id.rv_prompts );
        rvPrompts.setLayoutManager( new NonScrollingLinearLayoutManager( getContext() ) );

        promptsAdapter = new MultiTypeRecyclerViewAdapter<>();
        promptsAdapter.setViewHolderFactory( new PromptViewHolderFactory() );
        // Each prompt's promptType becomes its view type; for example a prompt with promptType 6
        // is drawn by a DatePromptViewHolder on the date layout, and a type the factory has no
        // case for yields a null holder.
        promptsAdapter.setModelTypeTranslator( new MultiTypeRecyclerViewAdapter.ModelTypeTranslator<PromptInfo>() {
            @Override
            public int getModelType( PromptInfo model ) {
                return model.promptType;
            }
        });
        rvPrompts.setAdapter( promptsAdapter );
    }

    @Override
    protected void configView() {
        promptsAdapter.setCallback( new PromptViewHolder.PromptInterface() {
            @Override
            public FragmentManager getFragmentManager() {
                // Cells get the hosting activity's fragment manager through this callback.
                return getActivity().getFragmentManager();
            }

            @Override
            public void onPromptChanged(String name, String value) {
                // Updated first so hasChanged below already accounts for this edit.
                promptValidationViewModel.updatePrompt( name, value );

                // Validation passes false so no alert appears on each edit; if hasChanged is false
                // the listener is not called at all.
                if ( listener != null && promptValidationViewModel.hasChanged() ) {
                    listener.onPromptsUpdate( presenter.validatePrompts( false ) );
                }
            }
        } );
    }

    @Override
    protected void attachPresenters() {
        // Registers this view as the one the presenter validates and reports alerts through.
        presenter.attachView( this );
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }

    public void setPrompts( List<PromptInfo> prompts ) {
        promptValidationViewModel.setPrompts( prompts );

        // Passes the view model's list rather than the argument, so the adapter shows the same
        // list that getPrompts returns.
        promptsAdapter.setModel( promptValidationViewModel.getPrompts() );
    }

    public boolean answersChanged() {
        return promptValidationViewModel.hasChanged();
    }

    @Override
    public List<PromptInfo> getPrompts() {
        return promptValidationViewModel.getPrompts();
    }

    @Override
    public void showRequiredAlert(String promptName) {
        promptAlertCreator.showRequiredAlert(getContext(), promptName);
    }

    @Override
    public void showNumericAlert(String promptName) {
        promptAlertCreator.showNumericAlert(getContext(), promptName);
    }

    @Override
    public void showLimitAlert(String promptName, int minLen, int maxLen) {
        promptAlertCreator.showLimitAlert(getContext(), promptName, minLen, maxLen);
    }

    @Override
    public void showFixedLengthAlert(String promptName, int length) {
        promptAlertCreator.showFixedLengthAlert(getContext(), promptName, length);
    }

    @Override
    public void showAlphaNumericAlert(String promptName) {
        promptAlertCreator.showAlphaNumericAlert(getContext(), promptName);
    }

    /**
     * Callers choose whether alerts appear; the edit callback always uses false.
     */
    public boolean validatePrompts( boolean showAlerts ) {
        return presenter.validatePrompts(showAlerts);
    }

    public void setPromptsUpdateListener(PromptsUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the validation result after an edit, only while the view model reports a change.
     */
    public interface PromptsUpdateListener {
        void onPromptsUpdate(boolean promptsValid);
    }
}
