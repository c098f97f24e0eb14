/*
 * Holds a wallet's payment cards and loyalty cards in two lists, plus a changed flag. The two
 * list-update methods replace a whole list only when the new one differs, and then set changed,
 * which this class never resets. The single-card methods edit the current lists in place without
 * touching the flag. Equality ignores the order of cards within each list.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltelix.util.ui.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletDM {

  public boolean changed;
  List<PaymentCardDM> paymentCards;
  List<LoyaltyCardDM> loyaltyCards;

  public WalletDM() {
    paymentCards = new ArrayList<>();
    loyaltyCards = new ArrayList<>();
  }

  /**
   * Copies both lists into new ones, so adding or removing cards on either wallet leaves the other
   * untouched, though the card objects themselves are shared. changed starts false.
   */
  public WalletDM(@NonNull WalletDM walletDM) {
    this.paymentCards = new ArrayList<>(walletDM.getPaymentCards());
    this.loyaltyCards = new ArrayList<>(walletDM.getLoyaltyCards());
  }

  public void addPaymentCard(PaymentCardDM cardDM) {
    paymentCards.add(cardDM);
  }

  public void addLoyaltyCard(LoyaltyCardDM card) {
    loyaltyCards.add(card);
  }

  @NonNull
  public List<PaymentCardDM> getPaymentCards() {
    return paymentCards;
  }

  @NonNull
  public List<LoyaltyCardDM> getLoyaltyCards() {
    return loyaltyCards;
  }
  public synchronized void updateLoyaltyCards(@NonNull List<LoyaltyCardDM> loyaltyCards) {
    // List.equals compares element by element in order, so the same cards in another order count
    // as a change. The given list is stored as is, not copied.
    if (!this.loyaltyCards.equals(loyaltyCards)) {
      this.loyaltyCards = loyaltyCards;
      changed = true;
    }
  }

  public synchronized void updatePaymentCards(@NonNull List<PaymentCardDM> paymentCards) {
    if (!this.paymentCards.equals(paymentCards)) {
      this.paymentCards = paymentCards;
      changed = true;
    }
  }
  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (this == o) {
      result = true;
    } else if (o == null || getClass() != o.getClass()) {
      result = false;
    } else {
      WalletDM walletDM = (WalletDM) o;
      // The lists must match in size, and every card here must be contained in the other wallet's
      // matching list, so the order of cards does not matter.
      if (paymentCards.size() != walletDM.paymentCards.size()) {
        result = false;
      } else {
        for (PaymentCardDM cardDM : paymentCards) {
          if (!walletDM.paymentCards.contains(cardDM)) {
            result = false;
            break;
          }
        }
        if (loyaltyCards.size() != walletDM.loyaltyCards.size()) {
          result = false;
        }
        else {
          for (LoyaltyCardDM cardDM : loyaltyCards) {
            if (!walletDM.loyaltyCards.contains(cardDM)) {
              result = false;
              break;
            }
          }
        }
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result;
    result = paymentCards.hashCode();
    result = 31 * result + loyaltyCards.hashCode();
    return result;
  }

  /**
   * Finds the index of the last card with the same id, removes it and appends the new card at the
   * end. Updating A in A, B, C gives B, C, A'; an unknown id changes nothing.
   */
  public void updatePaymentCard(@NonNull PaymentCardDM paymentCardDM) {
    int index = -1;
    for (PaymentCardDM cardDM : paymentCards) {
      if (cardDM.id.equals(paymentCardDM.id)) {
        index = paymentCards.indexOf(cardDM);
      }
    }
    if (index != -1) {
      paymentCards.remove(index);
      paymentCards.add(paymentCardDM);
    }
  }

  public void removePaymentCard(@NonNull PaymentCardDM cardDM) {
    paymentCards.remove(cardDM);
  }

  @Nullable
  public PaymentCardDM getPaymentCard(String paymentCardNumber) {
    for (PaymentCardDM paymentCard : paymentCards) {
      if (StringUtils.isSame(paymentCard.getNumber(), paymentCardNumber)) {
        return paymentCard;
      }
    }
    return null;
  }

  @Nullable
  public LoyaltyCardDM getLoyaltyCardByNumber(@NonNull String mainLoyaltyCard) {
    for (LoyaltyCardDM loyaltyCard : loyaltyCards) {
      if (loyaltyCard.getNumber().equals(mainLoyaltyCard)) {
        return loyaltyCard;
      }
    }
    return null;
  }
}
