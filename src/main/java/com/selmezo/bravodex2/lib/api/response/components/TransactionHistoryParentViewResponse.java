/*
 * Wraps one transaction history response message for a parent view, storing the given reference as
 * is.
 */
package com.selmezo.bravodex2.lib.api.response.components;

import com.selmezo.bravodex2.lib.api.response.GetTransactionHistoryResponseMessage;

/**
 * An object containing the reference to the {@link GetTransactionHistoryResponseMessage}
 */
public class TransactionHistoryParentViewResponse {

    private final GetTransactionHistoryResponseMessage transactionHistoryResponseMessage;

    /**
     * No null check here, so a null message is stored and later returned as null.
     */
    public TransactionHistoryParentViewResponse(GetTransactionHistoryResponseMessage transactionHistoryResponseMessage){
        this.transactionHistoryResponseMessage = transactionHistoryResponseMessage;
    }

    public GetTransactionHistoryResponseMessage getResponseMessage() {
        return transactionHistoryResponseMessage;
    }
}
