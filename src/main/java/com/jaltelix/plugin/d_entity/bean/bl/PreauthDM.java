/*
 * Holds a pre-authorization outcome: the transaction id, an int status code and the accompanying
 * prompt set. All three are set in the constructor and only read afterwards.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

public class PreauthDM
{
    private long transactionId;
    private int preauthStatus;
    private PromptSetDM promptSetDM;

    public PreauthDM(long transactionId, int preauthStatus, PromptSetDM promptSetDM)
    {
        this.transactionId = transactionId;
        this.preauthStatus = preauthStatus;
        this.promptSetDM = promptSetDM;
    }

    public int getPreauthStatus()
    {
        return this.preauthStatus;
    }

    public PromptSetDM getPromptSetDM()
    {
        return this.promptSetDM;
    }

    public long getTransactionId()
    {
        return this.transactionId;
    }
}
