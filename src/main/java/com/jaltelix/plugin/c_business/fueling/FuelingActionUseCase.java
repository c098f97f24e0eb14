package com.jaltelix.plugin.c_business.fueling;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface FuelingActionUseCase {
	void selectLocationForFueling(Integer locationId);

	void selectPaymentCardForFueling(String cardNumber);

	void selectProductsForFueling(List<String> productIds);

	void updateStaticPrompts(Map<String, String> promptsResults);

	void updateDynamicPrompts(Map<String, String> promptsResults);

	/**
	 * preAuthorize, reauthorize and sendAdditionalPrompts each emit the preauthorization status
	 * returned for the transaction.
	 */
	Observable<Integer> preAuthorize();

	Observable<Integer> reauthorize();

	Observable<Integer> sendAdditionalPrompts();

	void finishFuelingFlow();
	/**
	 * Attempts to move the fueling flow to the previous state
	 * @return True if the flow was moved back successfully. False otherwise
	 */
	boolean backTrackFuelingStep();

	Observable<Void> cancelTransaction();

	Observable<Void> emailReceipt(long transaction);
}
