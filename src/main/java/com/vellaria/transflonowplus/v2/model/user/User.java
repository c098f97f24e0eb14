/*
 * Holds a driver's name, email and phone in immutable fields set once by the constructor. Only the
 * email has a getter.
 */
package com.vellaria.transflonowplus.v2.model.user;

/**
 * The registered driver's details.
 */
public class User {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;

    public User(String firstName, String lastName, String email, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }
}
