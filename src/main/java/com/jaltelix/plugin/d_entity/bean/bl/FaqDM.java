/*
 * Holds FAQ entries in four sections. Gson fills them from a JSON object whose keys fueling,
 * mobile_wallet, my_rewards and my_reservations map onto the four lists. A list stays null when
 * its key is absent, and the getters and setters pass the list references straight through.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqDM {
  @SerializedName("fueling")
  @Expose
  private List<FaqItemDM> fuelingContents;

  @SerializedName("mobile_wallet")
  @Expose
  private List<FaqItemDM> mobileWalletContents;

  @SerializedName("my_rewards")
  @Expose
  private List<FaqItemDM> myRewardsContents;

  @SerializedName("my_reservations")
  @Expose
  private List<FaqItemDM> myReservationsContents;

  public List<FaqItemDM> getFuelingContents() {
    return fuelingContents;
  }

  public void setFuelingContents(List<FaqItemDM> fuelingContents) {
    this.fuelingContents = fuelingContents;
  }

  public List<FaqItemDM> getMobileWalletContents() {
    return mobileWalletContents;
  }

  public void setMobileWalletContents(List<FaqItemDM> mobileWalletContents) {
    this.mobileWalletContents = mobileWalletContents;
  }

  public List<FaqItemDM> getMyRewardsContents() {
    return myRewardsContents;
  }

  public void setMyRewardsContents(List<FaqItemDM> myRewardsContents) {
    this.myRewardsContents = myRewardsContents;
  }

  public List<FaqItemDM> getMyReservationsContents() {
    return myReservationsContents;
  }

  public void setMyReservationsContents(List<FaqItemDM> myReservationsContents) {
    this.myReservationsContents = myReservationsContents;
  }
}
