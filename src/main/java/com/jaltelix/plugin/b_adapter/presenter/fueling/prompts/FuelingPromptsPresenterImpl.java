/*
 * Shows one set of prompts at a time and sends the answers. Which set depends on the current
 * fueling step, read fresh from the state use case on attach, on save and on back. On the static
 * step the answers are stored and the transaction is preauthorized; on later steps they are stored
 * and sent as additional prompts. A declined result sets transactionDeclined and shows an alert,
 * whose confirmation cancels the transaction. Any other status lets the view go to the step the
 * flow now points at.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.prompts;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.b_adapter.presenter.BasePresenter;
import com.jaltelix.plugin.b_adapter.presenter.transformer.PromptTransformer;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;
import com.jaltelix.plugin.d_entity.bean.bl.PreauthStatusType;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The card's prompts (static step) are answered before the preauthorization; the prompts the
 * server asks for afterwards (dynamic steps) are sent for the transaction that exists by then.
 */
@PresenterSingleton
public class FuelingPromptsPresenterImpl extends BasePresenter<FuelingPromptsView> implements FuelingPromptsPresenter {

    @Inject
    FuelingActionUseCase fuelingActionUseCase;

    @Inject
    FuelingStateUseCase fuelingStateUseCase;

    /**
     * Set only when a request comes back declined; onUserConfirmationDone reads it and clears it.
     */
    private boolean transactionDeclined;

    @Override
    public void attachView(FuelingPromptsView view) {
        super.attachView(view);
        analyticsUseCase.logState("Fueling Prompts Screen");
        // Cleared on attach so a decline from an earlier view does not cancel a new flow.
        transactionDeclined = false;
        boolean staticStep = isStaticStep();
        if (staticStep && fuelingStateUseCase.getStaticPrompts() == null) {
            // On first opening, the chosen card's prompts are taken into the flow unanswered.
            fuelingActionUseCase.updateStaticPrompts(new HashMap<String, String>());
        }
        PromptSetDM promptSet = staticStep ? fuelingStateUseCase.getStaticPrompts() : fuelingStateUseCase.getDynamicPrompts();
        // No prompt set gives an empty list, so the view shows no prompts; the date format string
        // is handed to the transformer.
        List<PromptInfo> prompts = promptSet == null ? new ArrayList<>()
                : PromptTransformer.promptsTransform(promptSet, view.getStringRes(R.string.pfj_ui_date_format));
        // Once the preauthorization exists, only an explicit cancel leaves the flow.
        boolean canExplicitCancel = !staticStep;
        view.getViewModel().setPrompts(prompts);
        view.getViewModel().setCanExplicitCancel(canExplicitCancel);
        view.updateView(prompts, canExplicitCancel, true);
    }

    private boolean isStaticStep() {
        return fuelingStateUseCase.getFuelingStep() == FuelingStepType.STATIC_PROMPTS_STEP;
    }

    @Override
    public void saveAndContinue() {
        Map<String, String> answers = new HashMap<>();
        // Answers are keyed by prompt name; if two prompts share a name, the later one's value
        // wins.
        for (PromptInfo prompt : view.getPrompts()) {
            answers.put(prompt.name, prompt.value);
        }
        Observable<Integer> request;
        // The step is read again here rather than taken from attach time, so it matches the flow
        // as it now stands.
        if (isStaticStep()) {
            fuelingActionUseCase.updateStaticPrompts(answers);
            request = fuelingActionUseCase.preAuthorize();
        } else {
            fuelingActionUseCase.updateDynamicPrompts(answers);
            request = fuelingActionUseCase.sendAdditionalPrompts();
            if (fuelingStateUseCase.getFuelingStep() == FuelingStepType.ADDITIONAL_PRODUCTS_STEP
                    && fuelingStateUseCase.getDynamicPrompts().getPrompt(FuelingActionUseCaseImpl.PROMPT_NAME_ADDITIONAL_PRODUCTS) == null) {
                // No cash advance and no additional products to ask: the answers go to the server.
                request = fuelingActionUseCase.sendAdditionalPrompts();
            }
        }
        // Busy is set just before subscribing and is cleared in both the result handler and the
        // error handler.
        view.setBusy(true);
        manageSubscription(request.subscribe(this::onPreauthorizationStatus, this::onError));
    }

    private void onPreauthorizationStatus(Integer status) {
        view.setBusy(false);
        // A null status counts as not declined and moves the flow on.
        if (status != null && status == PreauthStatusType.PREAUTH_STATUS_DECLINED) {
            analyticsUseCase.logEvent("TransactionDeclined");
            transactionDeclined = true;
            view.showTransactionDeclined();
        } else {
            // The use case has moved the flow to the step the status asks for: more prompts, or
            // the fueling code.
            view.goToRelevantFuelingStep();
        }
    }

    private void onError(Throwable throwable) {
        // A failed request has already dropped the stored flow.
        view.setBusy(false);
        view.showGenericError();
    }

    @Override
    public void onUserConfirmationDone() {
        if (transactionDeclined) {
            transactionDeclined = false;
            // A declined transaction is not kept: it is cancelled and fueling starts over.
            manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result -> view.goToRelevantFuelingStep(), throwable -> view.goToRelevantFuelingStep()));
        } else {
            view.goToRelevantFuelingStep();
        }
    }

    @Override
    public void onUserCancelTransaction() {
        view.requestCancelTransactionConfirmation();
    }

    @Override
    public void onCancelTransactionRejection() {
        // Declining the cancel only logs; the prompts stay as they are.
        analyticsUseCase.logEvent("CancelTransactionRejected");
    }

    @Override
    public void cancelTransaction() {
        analyticsUseCase.logEvent("FuelingCanceled");
        analyticsUseCase.logEvent("CancelTransaction");
        view.setBusy(true);
        // A failed cancel goes through onError, which clears busy and shows the generic error.
        manageSubscription(fuelingActionUseCase.cancelTransaction().subscribe(result -> {
            view.setBusy(false);
            view.goToRelevantFuelingStep();
        }, this::onError));
    }

    @Override
    public boolean onBack() {
        // On the static step, back only steps the flow back; when it cannot, false leaves the
        // press unhandled.
        if (isStaticStep()) {
            if (fuelingActionUseCase.backTrackFuelingStep()) {
                view.goToRelevantFuelingStep();
                return true;
            }
            return false;
        }
        // After the preauthorization, going back means cancelling the transaction.
        view.requestCancelTransactionConfirmation();
        return true;
    }
}
