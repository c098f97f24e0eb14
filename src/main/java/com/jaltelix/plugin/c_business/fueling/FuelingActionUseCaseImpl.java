/*
 * Drives a fueling transaction as a numbered step machine kept in fuelingFlowStorage. The select
 * methods record the location, card and products at steps 1 to 3. preAuthorize, reauthorize and
 * sendAdditionalPrompts then call the transaction gateway and pass each PreauthDM reply to
 * onPreauthorization, which picks the next step and stores the transaction ID and dynamic prompts.
 * An error from any of those calls resets the whole flow. cancelTransaction and finishFuelingFlow
 * end the flow, and backTrackFuelingStep can undo only steps 2 and 3.
 */
package com.jaltelix.plugin.c_business.fueling;

import android.support.annotation.NonNull;

import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.d_entity.bean.bl.FuelingFlowDM;
import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PreauthDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptDM;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.util.ui.StringUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Singleton
public class FuelingActionUseCaseImpl implements FuelingActionUseCase {

	public static final String PROMPT_NAME_CASH_ADVANCE = "CashAdvance";
	public static final String PROMPT_NAME_ADDITIONAL_PRODUCTS = "AdditionalProducts";
	@Inject RxThreadingProvider threadingProvider;
	@Inject FuelingVolatileStorageInterface fuelingFlowStorage;
	@Inject CardsVolatileStorageInterface cardsVolatileStorage;
	@Inject UserVolatileStorageInterface userVolatileStorage;
	@Inject AuthProvider authProvider;
	@Inject SimplePersistedStorageInterface persistedStorage;
	@Inject MobileTransactionApiGatewayInterface mobileTransactionsApiGateway;
	@Inject WalletUseCase walletUsecase;
	/**
	 * Shared by every gateway call here: on any error it resets the stored flow through
	 * resetFuelingFlow before the error reaches the subscriber.
	 */
	private Action1<Throwable> fuelingErrorAction = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			fuelingFlowStorage.resetFuelingFlow();
		}
	};

	@Override
	public void selectLocationForFueling(Integer locationId) {
		// The step is set unconditionally, so choosing a location lands on step 1 even when called
		// from a later step.
		fuelingFlowStorage.setFuelingStep(1);
		fuelingFlowStorage.setLocationId(locationId);
	}

	@Override
	public void selectPaymentCardForFueling(String cardNumber) {
		fuelingFlowStorage.setFuelingStep(2);
		fuelingFlowStorage.setCardNumber(cardNumber);
	}

	@Override
	public void selectProductsForFueling(List<String> productIds) {
		fuelingFlowStorage.setProducts(productIds);
		fuelingFlowStorage.setFuelingStep(3);
	}

	@Override
	public void updateStaticPrompts(Map<String, String> promptsResults) {
		// Finds the card chosen at step 2 by the flow's card number, merges the entered results
		// into that card's prompt set, and stores the set as the flow's static prompts.
		PaymentCardDM selectedCard = cardsVolatileStorage.cloneWalletDM()
				.getPaymentCard(fuelingFlowStorage.getFuelingDM().cardNumber);

		selectedCard.prompts.updatePrompts(promptsResults);
		fuelingFlowStorage.setStaticPrompts(selectedCard.prompts);
	}

	@Override
	public void updateDynamicPrompts(Map<String, String> promptsResults) {
		fuelingFlowStorage.updateDynamicPrompts(promptsResults);
	}

	@Override
	public Observable<Integer> preAuthorize() {
		// The loyalty number sent with the request comes from the user's main loyalty card, looked
		// up in the wallet.
		LoyaltyCardDM loyaltyCard = cardsVolatileStorage.cloneWalletDM()
				.getLoyaltyCardByNumber(userVolatileStorage.getMainLoyaltyCard());
		FuelingFlowDM fuelingFlow = fuelingFlowStorage.getFuelingDM();

		// doOnNext runs before map, so the flow's step, transaction ID and dynamic prompts are
		// updated before the subscriber receives the status code.
		return mobileTransactionsApiGateway.preauthorize(
				fuelingFlow.locationId,
				fuelingFlow.cardNumber,
				loyaltyCard.getNumber(),
				fuelingFlow.expirationDate,
				fuelingFlow.getAllPrompts(),
				fuelingFlow.products)
				.compose(threadingProvider.getThreadingPolicy(PreauthDM.class))
				.doOnNext(new Action1<PreauthDM>() {
					@Override
					public void call(PreauthDM preauthDM) {
						onPreauthorization(preauthDM);
					}
				})
				.doOnError(fuelingErrorAction)
				.map(new Func1<PreauthDM, Integer>() {
					@Override
					public Integer call(PreauthDM preauthDM) {
						return preauthDM.getPreauthStatus();
					}
				});
	}

	@Override
	public Observable<Void> cancelTransaction() {

		Observable<Void> observable;

		// With a stored transaction ID the preauthorization is deleted first. The flow is reset
		// only when the delete emits, or by fuelingErrorAction if it fails, and nothing happens
		// until someone subscribes.
		if(fuelingFlowStorage.getFuelingDM().transactionId != 0){
			observable = mobileTransactionsApiGateway.deletePreauth(fuelingFlowStorage.getFuelingDM().transactionId)
					.doOnNext(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							fuelingFlowStorage.resetFuelingFlow();
						}
					})
					.doOnError(fuelingErrorAction)
					.compose(threadingProvider.<Void>getThreadingPolicy(Void.class));
		}else{
			// With transaction ID 0 nothing is deleted: the flow is reset at once, during this
			// call rather than on subscription, and the observable emits a single null.
			fuelingFlowStorage.resetFuelingFlow();
			observable = Observable.just(null);
		}

		return observable;
	}

	@Override
	public Observable<Integer> reauthorize() {
		// Reuses the stored transaction ID, and the reply goes through the same onPreauthorization
		// routing as preAuthorize.
		return mobileTransactionsApiGateway.reauthorize(fuelingFlowStorage.getFuelingDM().transactionId)
				.compose(threadingProvider.getThreadingPolicy(PreauthDM.class))
				.doOnNext(new Action1<PreauthDM>() {
					@Override
					public void call(PreauthDM preauthDM) {
						onPreauthorization(preauthDM);
					}
				})
				.doOnError(fuelingErrorAction)
				.map(new Func1<PreauthDM, Integer>() {
					@Override
					public Integer call(PreauthDM preauthDM) {
						return preauthDM.getPreauthStatus();
					}
				});
	}

	@Override
	public Observable<Integer> sendAdditionalPrompts() {

		Observable<Integer> observable;

		FuelingFlowDM currentFuelingFlow = fuelingFlowStorage.getFuelingDM();
		// Only step 5, which is set when a reply carried a CashAdvance prompt, gets special
		// handling; every other step just sends the stored prompts.
		switch (currentFuelingFlow.fuelingStep) {
			case 5:
				PromptDM cashAdvance = fuelingFlowStorage.getFuelingDM().dynamicPrompts.getPrompt(PROMPT_NAME_CASH_ADVANCE);

				// Example: a result of "20" sends the prompts, with AdditionalProducts answered
				// "N" if that prompt exists. An empty result or "0" skips the server, moves to
				// step 6 and emits 5. A non-numeric result makes parseInt throw
				// NumberFormatException from this call itself.
				if(!StringUtils.isEmpty(cashAdvance.result)
						&& Integer.parseInt(cashAdvance.result) > 0){

					PromptDM additionalProducts = fuelingFlowStorage.getFuelingDM().dynamicPrompts.getPrompt(PROMPT_NAME_ADDITIONAL_PRODUCTS);

					if(additionalProducts != null){
						additionalProducts.result = "N";
						observable = getAdditionalPromptsObservable();
					}else{
						observable = getAdditionalPromptsObservable();
					}

				}else{
					fuelingFlowStorage.setFuelingStep(6);
					observable = Observable.just(5);
				}
				break;
			default:
				observable = getAdditionalPromptsObservable();
				break;
		}

		return observable;
	}

	@Override
	public void finishFuelingFlow() {

		// The transaction ID is read and saved under the signed-in user name before
		// resetFuelingFlow runs. With no user name nothing is saved, but the flow is still reset.
		String user = authProvider.getAuthUserName();

		if(!StringUtils.isEmpty(user)) {
			persistedStorage.setLastDoneTransaction(user, fuelingFlowStorage.getFuelingDM().transactionId);
		}

		fuelingFlowStorage.resetFuelingFlow();
	}

	@NonNull
	private Observable<Integer> getAdditionalPromptsObservable() {
		// Sends the stored transaction ID with getAllPrompts() of the current flow, and routes the
		// reply through onPreauthorization like the other gateway calls.
		return mobileTransactionsApiGateway.sendAdditionalPrompts(
				fuelingFlowStorage.getFuelingDM().transactionId,
				fuelingFlowStorage.getFuelingDM().getAllPrompts())
				.compose(threadingProvider.getThreadingPolicy(PreauthDM.class))
				.doOnNext(new Action1<PreauthDM>() {
					@Override
					public void call(PreauthDM preauthDM) {
						onPreauthorization(preauthDM);
					}
				})
				.doOnError(fuelingErrorAction)
				.map(new Func1<PreauthDM, Integer>() {
					@Override
					public Integer call(PreauthDM preauthDM) {
						return preauthDM.getPreauthStatus();
					}
				});
	}

	@Override
	public boolean backTrackFuelingStep() {
		// Example: at step 3 the flow goes back to step 2 and the method returns true. Step 1 or
		// any step from 4 on is left unchanged and the method returns false.
		boolean wasSuccessful = true;
		FuelingFlowDM currentFuelingFlow = fuelingFlowStorage.getFuelingDM();
		switch (currentFuelingFlow.fuelingStep) {
			case 2:
				fuelingFlowStorage.setFuelingStep(1);
				break;
			case 3:
				fuelingFlowStorage.setFuelingStep(2);
				break;
			default:
				wasSuccessful = false;
		}

		return wasSuccessful;
	}

	private void onPreauthorization(PreauthDM preauth) {
		// Status 5 routes by the prompt the reply asks for: CashAdvance goes to step 5, otherwise
		// AdditionalProducts goes to step 6, otherwise step 4. Status 1 goes to step 7, and any
		// other status keeps the current step.
		switch (preauth.getPreauthStatus()) {
			case 5:
				if(preauth.getPromptSetDM().getPrompt(PROMPT_NAME_CASH_ADVANCE) != null ){
					fuelingFlowStorage.setFuelingStep(5);
				}else if (preauth.getPromptSetDM().getPrompt(PROMPT_NAME_ADDITIONAL_PRODUCTS) != null) {

					fuelingFlowStorage.setFuelingStep(6);

				} else {

					fuelingFlowStorage.setFuelingStep(4);
				}
				break;
			case 1:
				fuelingFlowStorage.setFuelingStep(7);
				break;
		}
		// Stored for every status, so the next reauthorize, cancelTransaction or
		// sendAdditionalPrompts call uses the latest transaction ID and prompts.
		fuelingFlowStorage.setTransactionId(preauth.getTransactionId());
		fuelingFlowStorage.setDynamicPrompts(preauth.getPromptSetDM());
	}


	@Override
	public Observable<Void> emailReceipt(long transaction) {
		// Unlike the other gateway calls, this leaves the flow state alone and takes the
		// transaction ID from the caller.
		return mobileTransactionsApiGateway.emailReceipt(transaction)
				.compose(threadingProvider.<Void>getThreadingPolicy(Void.class));
	}
}
