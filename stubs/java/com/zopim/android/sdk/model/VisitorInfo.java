// Stand-in for the Zopim support-chat SDK (not served by any registry): the visitor's details shown to the agent.
package com.zopim.android.sdk.model;

/**
 * Immutable value filled only through the nested Builder: each setter stores one field and returns
 * the builder for chaining, and fields left unset stay null.
 */
public class VisitorInfo {
    private final String name;
    private final String email;
    private final String phoneNumber;
    private final String note;

    private VisitorInfo(Builder builder) {
        name = builder.name;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        note = builder.note;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNote() {
        return note;
    }

    public static class Builder {
        private String name;
        private String email;
        private String phoneNumber;
        private String note;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
