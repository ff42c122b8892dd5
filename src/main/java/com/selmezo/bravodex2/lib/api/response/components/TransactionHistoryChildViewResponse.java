/*
 * Holds one transaction history response message for a child view; the reference is set once at
 * construction and returned unchanged.
 */
package com.selmezo.bravodex2.lib.api.response.components;

import com.selmezo.bravodex2.lib.api.response.GetTransactionHistoryResponseMessage;

/**
 * An object containing reference to {@link GetTransactionHistoryResponseMessage} data
 */
public class TransactionHistoryChildViewResponse {

    /**
     * Final, so it cannot be replaced after construction; a null passed in is kept.
     */
    private final GetTransactionHistoryResponseMessage transactionHistoryResponseMessage;

    public TransactionHistoryChildViewResponse(GetTransactionHistoryResponseMessage transactionHistoryResponseMessage){
        this.transactionHistoryResponseMessage = transactionHistoryResponseMessage;
    }

    public GetTransactionHistoryResponseMessage getResponseMessage() {
        return this.transactionHistoryResponseMessage;
    }
}
