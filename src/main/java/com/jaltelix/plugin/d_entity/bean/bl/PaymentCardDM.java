/*
 * Payment card that adds an image URL, a prompt set and an expiration date to CardDM's identity.
 * Equality also needs the same image URL and prompt sets of equal size, with every prompt here
 * found in the other card's ordered list. The expiration date does not take part.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class PaymentCardDM extends CardDM {
  public String imageURL;
  public PromptSetDM prompts;
  protected final String expirationDate;

  public PaymentCardDM(String id, String number, String name,
                       String expirationDate, String imageURL, PromptSetDM prompts) {
    super(id, number, name);
    this.imageURL = imageURL;
    this.prompts = prompts;
    this.expirationDate = expirationDate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

    PaymentCardDM that = (PaymentCardDM) o;

    if (!imageURL.equals(that.imageURL)) return false;
    if (that.prompts.size() != prompts.size()) return false;
    for (PromptDM next : prompts.getAllOrdered()) {
      if (!that.prompts.getAllOrdered().contains(next)) return false;
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + imageURL.hashCode();
    // Only the prompt count enters the hash, which matches the size check in equals without
    // depending on prompt contents.
    result = 31 * result + prompts.size();
    return result;
  }

  public String getExpirationDate() {
    return expirationDate;
  }
}
