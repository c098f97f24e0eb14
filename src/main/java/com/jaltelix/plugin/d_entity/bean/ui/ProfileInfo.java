/*
 * Mutable, serializable profile form with public fields. It can be copied through clone or
 * getClone.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;
import java.util.Date;

public class ProfileInfo implements Serializable, Cloneable {
    public int title;
    public String firstName;
    public String lastName;
    public Date birthDate;
    public String street1;
    public String street2;
    public String city;
    public String state;
    public String postalCode;
    public String homePhone;

    /**
     * The class implements Cloneable, so Object.clone does not throw here and the null branch is
     * not taken in practice. The copy is shallow: birthDate is the same Date object in both
     * profiles.
     */
    public ProfileInfo getClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public ProfileInfo clone() throws CloneNotSupportedException {
        return (ProfileInfo) super.clone();
    }
}
