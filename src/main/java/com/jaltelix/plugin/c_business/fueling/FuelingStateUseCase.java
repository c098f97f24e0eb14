/*
 * Read side of the fueling flow. It exposes the current step number, location, and static and
 * dynamic prompt sets, and streams lane statuses for a location, the products, and the current
 * transaction's status.
 */
package com.jaltelix.plugin.c_business.fueling;

import com.jaltelix.plugin.d_entity.bean.bl.LaneStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProductsDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;

import rx.Observable;

public interface FuelingStateUseCase {
	int getFuelingStep();

	Observable<LaneStatusDM> getLaneStatuses(Integer locationId);

	Observable<ProductsDM> getProducts();

	Integer getCurrentLocation();

	PromptSetDM getStaticPrompts();

	PromptSetDM getDynamicPrompts();

	Observable<TransactionStatusDM> getCurrentTransactionStatus();
}
