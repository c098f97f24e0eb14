/*
 * Serves the state of the fueling flow. The plain getters read fields of the FuelingDM held in
 * volatile storage, so they need that object to be present. The server queries go through the
 * mobile transaction gateway, each with the shared threading policy applied. The transaction
 * status query also writes back to storage: the status it receives decides the stored step, or it
 * resets the whole flow.
 */
package com.jaltelix.plugin.c_business.fueling;

import com.jaltelix.plugin.d_entity.bean.bl.FuelingStepType;
import com.jaltelix.plugin.d_entity.bean.bl.LaneStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProductsDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusType;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Read side of the fueling flow: the stored flow state and the server state of its location and
 * transaction.
 */
@Singleton
public class FuelingStateUseCaseImpl implements FuelingStateUseCase {

	@Inject FuelingVolatileStorageInterface fuelingFlowStorage;
	@Inject MobileTransactionApiGatewayInterface mobileTransactionsApiGateway;
	@Inject RxThreadingProvider threadingProvider;

	@Override
	public int getFuelingStep() {
		return fuelingFlowStorage.getFuelingDM().fuelingStep;
	}

	@Override
	public Observable<LaneStatusDM> getLaneStatuses(Integer locationId) {
		// Uses the location passed in, not the stored one, so any location can be queried.
		return mobileTransactionsApiGateway.getLaneStatus(locationId)
				.compose(threadingProvider.getThreadingPolicy(LaneStatusDM.class));
	}

	@Override
	public Observable<ProductsDM> getProducts() {
		// The stored locationId is read when this method is called, not when the result is
		// subscribed. A later change of location therefore does not affect a request already
		// built.
		return mobileTransactionsApiGateway.getProducts(fuelingFlowStorage.getFuelingDM().locationId)
				.compose(threadingProvider.getThreadingPolicy(ProductsDM.class));
	}

	@Override
	public Integer getCurrentLocation() {
		return fuelingFlowStorage.getFuelingDM().locationId;
	}

	@Override
	public PromptSetDM getStaticPrompts() {
		return fuelingFlowStorage.getFuelingDM().staticPrompts;
	}

	@Override
	public PromptSetDM getDynamicPrompts() {
		return fuelingFlowStorage.getFuelingDM().dynamicPrompts;
	}

	/**
	 * The status of the flow's own transaction, as set by the last preauthorization; the flow
	 * moves to the step of that status (as a resumed transaction does at login): idle to the
	 * code, fueling to the progress, paid or unpaid to completion; a cancelled one ends the flow.
	 * Once its receipt is available, the status carries the receipt.
	 */
	@Override
	public Observable<TransactionStatusDM> getCurrentTransactionStatus() {
		// The transaction id is likewise read at call time. When isReceiptAvailable is TRUE, a
		// second request fetches the receipt and copies its HTML onto the same status object. A
		// null status, or a flag that is null or false, is passed on without that request.
		return mobileTransactionsApiGateway.getTransactionStatus(fuelingFlowStorage.getFuelingDM().transactionId)
				.flatMap(status -> status == null || !Boolean.TRUE.equals(status.isReceiptAvailable) ? Observable.just(status)
						: mobileTransactionsApiGateway.getTransactionReceipt(status.transactionId).map(summary -> {
							status.receiptHtml = summary.receiptHtml;
							return status;
						}))
				.compose(threadingProvider.getThreadingPolicy(TransactionStatusDM.class))
				.doOnNext(status -> {
					// This step update runs after the threading policy has been applied. A null
					// status, or a null status value, skips the update but is still emitted,
					// because switching on null would throw NullPointerException.
					if (status == null || status.status == null) {
						return;
					}
					// Example: PAID or UNPAID stores the completion step. Any value not listed
					// leaves the stored step unchanged.
					switch (status.status) {
						case TransactionStatusType.IDLE:
							fuelingFlowStorage.setFuelingStep(FuelingStepType.VERIFICATION_CODE_STEP);
							break;
						case TransactionStatusType.W_PROGRESS:
						case TransactionStatusType.IN_PROGRESS:
							fuelingFlowStorage.setFuelingStep(FuelingStepType.FUELING_PROGRESS_STEP);
							break;
						case TransactionStatusType.PAID:
						case TransactionStatusType.UNPAID:
							fuelingFlowStorage.setFuelingStep(FuelingStepType.FUELING_COMPLETE_STEP);
							break;
						case TransactionStatusType.CANCELED:
							fuelingFlowStorage.resetFuelingFlow();
							break;
						default:
							break;
					}
				});
	}
}
