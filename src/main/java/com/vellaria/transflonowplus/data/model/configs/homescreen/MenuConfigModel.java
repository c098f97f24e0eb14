/*
 * A mutable, parcelable menu description: a title, a logo flag and an ordered list of item
 * configs, each with a getter and a setter. writeToParcel writes the title, then the logo flag as
 * one byte, then the item list. The Parcel constructor reads them back in that order and uses
 * MenuItemConfigModel.CREATOR for each item.
 */
package com.vellaria.transflonowplus.data.model.configs.homescreen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured menu: its title, whether the fleet logo shows, and its items in order.
 */
public class MenuConfigModel implements Parcelable {
    private String menuTitle;
    private boolean logoVisible;
    /**
     * Starts as an empty list, so getItems returns a list on a new instance and the Parcel
     * constructor has a list to fill. setItems swaps in the caller's list itself rather than a
     * copy.
     */
    private List<MenuItemConfigModel> items = new ArrayList<>();

    public MenuConfigModel() {
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public boolean getLogoVisible() {
        return logoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }

    public List<MenuItemConfigModel> getItems() {
        return items;
    }

    public void setItems(List<MenuItemConfigModel> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuTitle);
        dest.writeByte(logoVisible ? (byte) 1 : (byte) 0);
        dest.writeTypedList(items);
    }

    protected MenuConfigModel(Parcel in) {
        menuTitle = in.readString();
        logoVisible = in.readByte() != 0;
        in.readTypedList(items, MenuItemConfigModel.CREATOR);
    }

    public static final Creator<MenuConfigModel> CREATOR = new Creator<MenuConfigModel>() {
        @Override
        public MenuConfigModel createFromParcel(Parcel in) {
            return new MenuConfigModel(in);
        }

        @Override
        public MenuConfigModel[] newArray(int size) {
            return new MenuConfigModel[size];
        }
    };
}
