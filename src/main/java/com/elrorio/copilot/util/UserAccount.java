/*
 * Looks up the device's accounts once, in the constructor, and keeps the first account name that
 * matches the e-mail pattern in a public field.
 */
package com.elrorio.copilot.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

import com.elrorio.copilot.CopilotApplication;

/**
 * The device user's e-mail address, taken from the first account named like one; empty when
 * there is none or the accounts cannot be read.
 */
public class UserAccount {
    /**
     * Starts as the empty string, so it stays empty, never null, when nothing matches or the
     * lookup fails.
     */
    public String EmailID = "";

    public UserAccount() {
        try {
            Account[] accounts = AccountManager.get(CopilotApplication.getContext()).getAccounts();
            for (Account account : accounts) {
                // Only the first matching account is kept; the loop stops there even when later
                // accounts also match.
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    EmailID = account.name;
                    break;
                }
            }
        } catch (SecurityException e) {
            // no permission to read accounts
        }
    }
}
