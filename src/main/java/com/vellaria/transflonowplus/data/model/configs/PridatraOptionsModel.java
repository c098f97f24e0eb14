/*
 * Holds a subscription type and a list of countries, and looks up a country by its display name.
 * It is a Parcelable so it can be passed between Android components.
 */
package com.vellaria.transflonowplus.data.model.configs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PridatraOptionsModel implements Parcelable {
	private String subscriptionType;
	/**
	 * Initialized here rather than in a constructor, so the Parcel constructor, which adds into it
	 * with readTypedList, also starts with an empty list.
	 */
	private List<CountryModel> countries = new ArrayList<>();

	public PridatraOptionsModel() {
	}

	public String getSubscriptionType() {
		return this.subscriptionType;
	}

	public List<CountryModel> getCountries() {
		return this.countries;
	}

	public void setCountries(List<CountryModel> countries) {
		this.countries = countries;

		// A null argument is replaced by an empty list, so the loops in getCountryDisplayNames and
		// getCountry do not fail on a null list.
		if (this.countries == null) {
			this.countries = new ArrayList<>();
		}
	}


	public ArrayList<String> getCountryDisplayNames() {
		ArrayList<String> arrayList = new ArrayList<>();

		for (CountryModel countryModel: this.countries) {
			arrayList.add(countryModel.getName());
		}

		return arrayList;
	}

	/**
	 * Linear search by exact, case-sensitive name; with duplicate names the first match wins, and
	 * no match returns null. For example, with countries named A and B, passing "B" returns the
	 * second entry.
	 */
	public CountryModel getCountry(String displayName) {
		for (CountryModel countryModel: this.countries) {
			if (countryModel.getName().equals(displayName)) {
				return countryModel;
			}
		}

		return null;
	}

	/* Parceable Implementation */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.subscriptionType);
		dest.writeTypedList(this.countries);
	}

	private PridatraOptionsModel(Parcel in) {
		this.subscriptionType = in.readString();
		in.readTypedList(this.countries, CountryModel.CREATOR);
	}

	public static final Parcelable.Creator<PridatraOptionsModel> CREATOR = new Parcelable.Creator<PridatraOptionsModel>() {
		public PridatraOptionsModel createFromParcel(Parcel in) {
			return new PridatraOptionsModel(in);
		}

		public PridatraOptionsModel[] newArray(int size) {
			return new PridatraOptionsModel[size];
		}
	};
	/* END Parceable Implementation */
}
