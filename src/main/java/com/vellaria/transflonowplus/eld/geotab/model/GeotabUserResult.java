/*
 * Wraps a list of user models so it can travel in a Parcel; the list is the only thing written and
 * read.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeotabUserResult implements Parcelable {

  public static final Creator<GeotabUserResult> CREATOR = new Creator<GeotabUserResult>() {
    @Override
    public GeotabUserResult createFromParcel(final Parcel in) {
      return new GeotabUserResult(in);
    }

    @Override
    public GeotabUserResult[] newArray(final int size) {
      return new GeotabUserResult[size];
    }
  };
  private List<GeotabUserModel> result;

  protected GeotabUserResult(final Parcel in) {
    // Must mirror writeToParcel: one typed list, rebuilt with the element type's CREATOR.
    this.result = in.createTypedArrayList(GeotabUserModel.CREATOR);
  }

  public List<GeotabUserModel> getResult() {
    return this.result;
  }

  public void setResult(final List<GeotabUserModel> result) {
    this.result = result;
  }

  @Override
  public int describeContents() {
    // Zero, because no file descriptors are carried.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int i) {
    parcel.writeTypedList(this.result);
  }
}
