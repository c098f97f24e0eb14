/*
 * Carries the details of a registration web form between Android components: the form URL and
 * title, one extra header name and value, and the user and recipient helpers. It is built by the
 * fleet validation code once a response supplies a form URL. It is rebuilt from a Parcel through
 * CREATOR, which reads fields in the same order that writeToParcel writes them.
 */
package com.vellaria.transflonowplus.flavors.features.validation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;

public class RegistrationWebFormInfo implements Parcelable {
    private String url;
    private String title;
    private String headerName;
    private String headerValue;
    private UserHelper userHelper;
    private RecipientHelper recipientHelper;

    public RegistrationWebFormInfo(String url, String title, String headerName, String headerValue, UserHelper user, RecipientHelper recipient){
        this.url = url;
        this.title = title;
        this.headerName = headerName;
        this.headerValue = headerValue;
        userHelper = user;
        recipientHelper = recipient;
    }

    /**
     * The read order must match writeToParcel exactly (four strings, then user, then recipient),
     * since Parcel fields are positional; reordering either side shifts every later value.
     */
    protected RegistrationWebFormInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        headerName = in.readString();
        headerValue = in.readString();
        // Each nested helper is read with its own class loader so that the Parcelable can be
        // resolved when the Parcel is unpacked in another component.
        userHelper = in.readParcelable(UserHelper.class.getClassLoader());
        recipientHelper = in.readParcelable(RecipientHelper.class.getClassLoader());
    }

    public String getUrl(){
        return url;
    }

    public String getTitle(){
        return title;
    }

    public String getHeaderName(){
        return headerName;
    }

    public String getHeaderValue(){
        return headerValue;
    }

    public UserHelper getUserHelper(){
        return userHelper;
    }

    public RecipientHelper getRecipientHelper(){
        return recipientHelper;
    }

    /**
     * Android locates this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<RegistrationWebFormInfo> CREATOR = new Creator<RegistrationWebFormInfo>() {
        @Override
        public RegistrationWebFormInfo createFromParcel(Parcel in) {
            return new RegistrationWebFormInfo(in);
        }

        @Override
        public RegistrationWebFormInfo[] newArray(int size) {
            return new RegistrationWebFormInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(headerName);
        dest.writeString(headerValue);
        // The incoming flags are passed through unchanged to the nested helpers.
        dest.writeParcelable(userHelper, flags);
        dest.writeParcelable(recipientHelper, flags);
    }
}
