/*
 * Holds one voice command definition and carries it through a Parcel. writeToParcel and the Parcel
 * constructor handle action, fetchPhrase, sample and then keys in the same order, and the keys are
 * read back into the list the field initializer creates.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice command: the words that must all be heard (keys), an example (sample), what is said while
 * fetching, and the action fetched.
 */
public class SpeechOptions implements Parcelable {
    private String action;
    private String fetchPhrase;
    private String sample;
    private List<String> keys = new ArrayList<>();

    public SpeechOptions() {
    }

    public String getAction() {
        return action;
    }

    public String getFetchPhrase() {
        return fetchPhrase;
    }

    public String getSample() {
        return sample;
    }

    /**
     * Returns the live list of keys, so changes through it alter this object and the next parcel
     * written from it.
     */
    public List<String> getKeys() {
        return keys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(fetchPhrase);
        dest.writeString(sample);
        dest.writeStringList(keys);
    }

    protected SpeechOptions(Parcel in) {
        action = in.readString();
        fetchPhrase = in.readString();
        sample = in.readString();
        // Reads into the existing empty list, so keys holds the strings in the order they were
        // written.
        in.readStringList(keys);
    }

    /**
     * RecipientConfigModel's Parcel constructor uses this to read its speechOptions list, and
     * Android uses it to rebuild single instances.
     */
    public static final Creator<SpeechOptions> CREATOR = new Creator<SpeechOptions>() {
        @Override
        public SpeechOptions createFromParcel(Parcel in) {
            return new SpeechOptions(in);
        }

        @Override
        public SpeechOptions[] newArray(int size) {
            return new SpeechOptions[size];
        }
    };
}
