/*
 * Pairs a card token with a flag telling whether verification of that account succeeded.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class AccountVerifyDM
{
    public String cardToken;
    public Boolean success;

    public AccountVerifyDM(String cardToken, Boolean success)
    {
        this.cardToken = cardToken;
        this.success = success;
    }
}
