/*
 * Holds a user's loyalty balances: points, inside points, gallons fueled overall and last month,
 * shower and wifi credits, and drink points toward a target. It also holds flags, an mbr target,
 * the profile and the main loyalty card id. Values are set one by one through setters. The getters
 * return them as stored, except getPointsNeededForDrink, which derives a remaining count, and
 * getEmail, which reads through the profile.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;

/**
 * Domain model with the loyalty balances and profile of the user
 */

public class LoyaltyDM implements Serializable {

  /**
   * Serves as the drink target until setTargetPointsForDrink replaces it.
   */
  private static final int DEFAULT_POINTS_NEEDED_FOR_DRINK = 10;

  private double loyaltyPoints;
  private double insidePoints;
  private double gallonsFueled;
  private double lastMonthGallons;
  private int showerCredits;
  private double wifiCredits;
  private double drinkPoints;
  private double targetPointsForDrink = DEFAULT_POINTS_NEEDED_FOR_DRINK;
  private boolean mbr;
  private int mbrTarget;
  private boolean showerPower;
  private boolean specialPoints;
  private ProfileDM profileDM;
  private String mainLoyaltyCard;

  public void setMainLoyaltyCard(String id) {
    mainLoyaltyCard = id;
  }

  public String getMainLoyaltyCard() {
    return mainLoyaltyCard;
  }

  /**
   * Subtracts the current drink points plus one from the target. With the default target 10 and 4
   * drink points it returns 5. With 9 points it returns 0, and the result goes negative once
   * drinkPoints exceeds target minus one.
   */
  public double getPointsNeededForDrink() {
    return targetPointsForDrink - drinkPoints - 1;
  }

  public int getShowerCredits() {
    return showerCredits;
  }

  public void  setShowerCredits(int credits) {
    showerCredits = credits;
  }
  public double getGallonsFueled() {
    return gallonsFueled;
  }

  public void setGallonsFueled(double value) {
    gallonsFueled = value;
  }

  public double getInsidePoints() {
    return insidePoints;
  }

  public void setInsidePoints(double value) {
    insidePoints = value;
  }

  public double getLoyaltyPoints() {
    return loyaltyPoints;
  }

  public void setLoyaltyPoints(double value) {
    loyaltyPoints = value;
  }

  public void setDrinkPoints(double value) {
    drinkPoints = value;
  }

  public void setTargetPointsForDrink(double value) {
    targetPointsForDrink = value;
  }

  public double getWifiCredits() {
    return wifiCredits;
  }

  public void setWifiCredits(double wifiCredits) {
    this.wifiCredits = wifiCredits;
  }

  public void setProfileDM(ProfileDM profileDM) {
    this.profileDM = profileDM;
  }

  public ProfileDM getProfileDM() {
    return profileDM;
  }

  public void setMbr(boolean mbr) {
    this.mbr = mbr;
  }

  public boolean isMbr() {
    return mbr;
  }

  public void setMbrTarget(int mbrTarget) {
    this.mbrTarget = mbrTarget;
  }

  public int getMbrTarget() {
    return mbrTarget;
  }

  /**
   * Returns an empty string when no profile is set, otherwise whatever the profile returns.
   */
  public String getEmail() {
    return profileDM == null ? "" : profileDM.getEmail();
  }

  public void setLastMonthGallons(double lastMonthGallons) {
    this.lastMonthGallons = lastMonthGallons;
  }

  public double getLastMonthGallons() {
    return lastMonthGallons;
  }

  public void setSpecialPoints(boolean specialPoints) {
    this.specialPoints = specialPoints;
  }

  public boolean isSpecialPoints() {
    return specialPoints;
  }

  public void setShowerPower(boolean showerPower) {
    this.showerPower = showerPower;
  }

  public boolean isShowerPower() {
    return showerPower;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LoyaltyDM loyaltyDM = (LoyaltyDM) o;

    // Compares the loyalty, inside, gallon, shower, drink and target values plus the main card id.
    // Last month's gallons, wifi credits, the flags, the mbr target and the profile are left out.
    // mainLoyaltyCard must be non-null on this object.
    if (loyaltyPoints != loyaltyDM.loyaltyPoints) return false;
    if (insidePoints != loyaltyDM.insidePoints) return false;
    if (gallonsFueled != loyaltyDM.gallonsFueled) return false;
    if (showerCredits != loyaltyDM.showerCredits) return false;
    if (drinkPoints != loyaltyDM.drinkPoints) return false;
    if (targetPointsForDrink != loyaltyDM.targetPointsForDrink) return false;
    return mainLoyaltyCard.equals(loyaltyDM.mainLoyaltyCard);

  }

  @Override
  public int hashCode() {
    // Folds the values into a double using the factor 31 and narrows it to int only at the end.
    // Under Java's narrowing rules, a sum beyond the int range becomes Integer.MAX_VALUE or
    // MIN_VALUE.
    double result = loyaltyPoints;
    result = 31 * result + insidePoints;
    result = 31 * result + gallonsFueled;
    result = 31 * result + showerCredits;
    result = 31 * result + drinkPoints;
    result = 31 * result + targetPointsForDrink;
    result = 31 * result + wifiCredits;
    return (int) result;
  }
}
