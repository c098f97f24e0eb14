/*
 * Fueling transaction contract. It checks lane status and products for a pump and preauthorizes
 * that pump. Further prompts, reauthorization, deletion and status polling are keyed by a long
 * preauth id. Receipts are fetched or emailed by transaction id.
 */
package com.jaltelix.plugin.d_entity.interf.api;

import com.jaltelix.plugin.d_entity.bean.bl.LaneStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.PreauthDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProductsDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionSummaryDM;

import java.util.List;

import rx.Observable;

public interface MobileTransactionApiGatewayInterface {
  /**
   * Lane and product lookups take a boxed Integer pump id, which can be null, while preauthorize
   * takes a primitive int.
   */
  Observable<LaneStatusDM> getLaneStatus(Integer pumpId);

  Observable<ProductsDM> getProducts(Integer pumpId);

  Observable<PreauthDM> preauthorize(int pumpId, String email, String terminalId, String cardId, PromptSetDM promptSet,
      List<String> promptListWrapper);

  Observable<PreauthDM> sendAdditionalPrompts(long preauthId, PromptSetDM promptSet);

  Observable<PreauthDM> reauthorize(long preauthId);

  Observable<Void> deletePreauth(long preauthId);

  Observable<TransactionStatusDM> getTransactionStatus(long preauthId);

  /**
   * Needs no id, unlike getTransactionStatus, so the current transaction is identified on the
   * other side of the call.
   */
  Observable<TransactionStatusDM> getCurrentTransactionStatus();

  Observable<TransactionSummaryDM> getTransactionReceipt(long transactionId);

  Observable<Void> emailReceipt(long transactionId);
}
