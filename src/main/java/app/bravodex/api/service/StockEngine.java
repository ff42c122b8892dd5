/*
 * Sends stock and airtime-order requests to the server and reports the outcome through posted
 * events. Every public method builds a typed ApiCallback whose onError and onSuccess both pass
 * their argument to postEvent. It then fills a request object and hands both to send for one fixed
 * ApiEndpoint. The methods return nothing, so callers get results only through those posted
 * events. The class keeps no fields of its own and relies on context and deviceInfo from
 * BaseEngine. The order, return, reverse and transfer calls read the current location and cell id
 * when called, and use empty strings when there is no location fix.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ConfirmOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPendingOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetQuoteResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.PlaceOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ReturnAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ReverseAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TransferAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.components.TransactionHistoryChildViewResponse;
import com.selmezo.bravodex2.lib.api.response.components.TransactionHistoryParentViewResponse;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.lib.AppConstants;
import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker.ApiCallback;
import app.api.request.BankPaymentRequest;
import app.api.request.CreditAmountRequest;
import app.api.request.GenericRequest;
import app.api.request.LocationRequest2;
import app.api.request.LocationTransactionRequest;
import app.api.request.OrderRequest;
import app.api.request.PagedListRequest;
import app.api.request.PaymentLocationRequest;
import app.api.request.TransIdRequest;
import app.api.request.TransferRequest;
import app.api.request.TypeMsisdnRequest;
import app.util.AppUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;

public class StockEngine extends BaseEngine {

    public StockEngine(Context context) {
        super(context, StockEngine.class.getSimpleName());
    }

    /**
     * The request carries no fields. The balance reaches callers only as a posted
     * CheckBalanceResponseMessage, or as an ErrorMessage on failure.
     */
    public void checkBalance() {
        ApiCallback<CheckBalanceResponseMessage> callback = new ApiCallback<CheckBalanceResponseMessage>(CheckBalanceResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(CheckBalanceResponseMessage response) {
                postEvent(response);
            }
        };
        GenericRequest request = new GenericRequest();
        send(ApiEndpoint.AS_CheckBalance, request, callback);
    }

    /**
     * The order id is forwarded exactly as given. Nothing here checks it for null or empty; that
     * is left to the server's ErrorMessage path.
     */
    public void confirmOrder(String orderId) {
        ApiCallback<ConfirmOrderResponseMessage> callback = new ApiCallback<ConfirmOrderResponseMessage>(ConfirmOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ConfirmOrderResponseMessage response) {
                postEvent(response);
            }
        };

        OrderRequest request = new OrderRequest();
        request.setOrderId(orderId);
        send(ApiEndpoint.AS_ConfirmOrder, request, callback);
    }

    /**
     * Only the direction comes from the caller. The msisdn is always filled from deviceInfo, so a
     * caller cannot ask for another number's pending orders through this method.
     */
    public void getPendingOrders(AppConstants.TopupTypes.TransferDirection direction) {
        ApiCallback<GetPendingOrderResponseMessage> callback = new ApiCallback<GetPendingOrderResponseMessage>(GetPendingOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetPendingOrderResponseMessage response) {
                postEvent(response);
            }
        };

        final TypeMsisdnRequest request = new TypeMsisdnRequest();
        request.setType(direction);
        // using the session info to provide the msisdn
        request.setMsisdn(deviceInfo.getMsisdn());
        send(ApiEndpoint.AS_GetPendingOrders, request, callback);
    }

    /**
     * The amount is sent as its decimal string, for example 500 becomes "500". A negative value
     * such as -500 becomes "-500", because no range check is done here.
     */
    public void getQuote(int quoteAmount) {
        ApiCallback<GetQuoteResponseMessage> callback = new ApiCallback<GetQuoteResponseMessage>(GetQuoteResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetQuoteResponseMessage response) {
                postEvent(response);
            }
        };

        CreditAmountRequest request = new CreditAmountRequest();
        request.setCreditAmount(String.valueOf(quoteAmount));
        send(ApiEndpoint.AS_GetQuote, request, callback);
    }

    /**
     * Like confirmOrder, the transaction id passes through unchecked.
     */
    public void getTransactionDetails(String transId) {
        ApiCallback<GetTransactionDetailsResponseMessage> callback = new ApiCallback<GetTransactionDetailsResponseMessage>(GetTransactionDetailsResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetTransactionDetailsResponseMessage response) {
                postEvent(response);
            }
        };

        TransIdRequest request = new TransIdRequest();
        request.setTransId(transId);
        send(ApiEndpoint.AS_GetTransactionDetail, request, callback);
    }

    /**
     * partyRole is final because the anonymous callback reads it later in onSuccess. The response
     * handling therefore depends on the role given at call time.
     */
    public void getTransactionHistory(final AppConstants.TopupTypes.PartyRole partyRole, AppConstants.UserRole userRole) {
        ApiCallback<GetTransactionHistoryResponseMessage> callback = new ApiCallback<GetTransactionHistoryResponseMessage>(GetTransactionHistoryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetTransactionHistoryResponseMessage response) {
                // The raw response is wrapped according to the role: PARENT gives a
                // TransactionHistoryParentViewResponse and CHILDREN gives a
                // TransactionHistoryChildViewResponse. Any other value, including null, reaches
                // the else branch and posts the unwrapped message, so subscribers may receive any
                // of three types.
                if (partyRole == AppConstants.TopupTypes.PartyRole.PARENT) {
                    postEvent(new TransactionHistoryParentViewResponse(response));

                } else if (partyRole == AppConstants.TopupTypes.PartyRole.CHILDREN) {
                    postEvent(new TransactionHistoryChildViewResponse(response));

                } else {
                    // The warning is written only when WARN logging is enabled for this tag. The
                    // raw response is posted either way.
                    if (Log.isLoggable("StockEngine", Log.WARN)) {
                        Log.w("StockEngine", "unknown view party to response, post back original response message, viewParty=[" + partyRole + "]");
                    }
                    postEvent(response);
                }
            }
        };

        PagedListRequest request = new PagedListRequest();
        request.setIncludeName(true);
        request.setViewerParty(partyRole);
        request.setUserCategory(userRole);
        // Page numbering starts at 1, and this method always asks for the first page of 20 entries
        // with names included. It offers no way to request later pages or a different size.
        request.setPageNumber(1);
        request.setPageSize(20);
        send(ApiEndpoint.AS_GetTransactionHistory, request, callback);
    }

    /**
     * The four amounts are sent as strings exactly as passed, for example 1000, 60, 20 and 1040
     * become "1000", "60", "20" and "1040". Nothing here derives one amount from the others or
     * checks that they agree.
     */
    public void placeOrder(int creditAmount, int gstAmount, int commission, int payableAmount) {
        ApiCallback<PlaceOrderResponseMessage> callback = new ApiCallback<PlaceOrderResponseMessage>(PlaceOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(PlaceOrderResponseMessage response) {
                postEvent(response);
            }
        };

        PaymentLocationRequest request = new PaymentLocationRequest();

        String amount = String.valueOf(creditAmount);
        request.setCreditAmount(amount);

        String commissionAmount = String.valueOf(commission);
        request.setCommission(commissionAmount);

        String gstAmt = String.valueOf(gstAmount);
        request.setGstAmount(gstAmt);

        String payable = String.valueOf(payableAmount);
        request.setPayableAmount(payable);

        // These empty defaults are what gets sent when getCurrentLocation returns null. Otherwise
        // both are replaced by the decimal form of the current fix.
        String longitude = "";
        String latitude = "";
        Location current = LocationUtil2.getCurrentLocation();
        if (current != null) {
            longitude = String.valueOf(current.getLongitude());
            latitude = String.valueOf(current.getLatitude());
        }
        request.setLongitude(longitude);
        request.setLatitude(latitude);

        // The cell id is looked up from the context on every call, so it reflects the device state
        // at send time rather than any cached value.
        String cellId = AppUtil.getCellId(context);
        request.setCellId(cellId);

        send(ApiEndpoint.AS_PlaceOrder, request, callback);
    }

    /**
     * The request carries only position and cell id, with no amount or order id. What is returned
     * is decided on the server side.
     */
    public void returnAirtime() {
        ApiCallback<ReturnAirtimeResponseMessage> callback = new ApiCallback<ReturnAirtimeResponseMessage>(ReturnAirtimeResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ReturnAirtimeResponseMessage response) {
                postEvent(response);
            }
        };

        LocationRequest2 request = new LocationRequest2();
        Location current = LocationUtil2.getCurrentLocation();
        if (current != null) {
            request.setLatitude(String.valueOf(current.getLatitude()));
            request.setLongitude(String.valueOf(current.getLongitude()));
        } else {
            request.setLongitude("");
            request.setLatitude("");
        }

        String cellId = AppUtil.getCellId(context);
        request.setCellId(cellId);
        send(ApiEndpoint.AS_ReturnAirtime, request, callback);
    }

    /**
     * The transaction id is sent unchecked, together with the same location and cell id data that
     * returnAirtime attaches.
     */
    public void reverseAirtime(String transId) {
        ApiCallback<ReverseAirtimeResponseMessage> callback = new ApiCallback<ReverseAirtimeResponseMessage>(ReverseAirtimeResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ReverseAirtimeResponseMessage response) {
                postEvent(response);
            }
        };

        LocationTransactionRequest request = new LocationTransactionRequest();
        request.setTransId(transId);
        Location current = LocationUtil2.getCurrentLocation();
        if (current != null) {
            request.setLatitude(String.valueOf(current.getLatitude()));
            request.setLongitude(String.valueOf(current.getLongitude()));
        } else {
            request.setLongitude("");
            request.setLatitude("");
        }

        String cellId = AppUtil.getCellId(context);
        request.setCellId(cellId);
        send(ApiEndpoint.AS_ReverseAirtime, request, callback);
    }

    /**
     * The target msisdn is forwarded as given. The amount becomes its decimal string, for example
     * 250 becomes "250".
     */
    public void transferAirtime(String targetMsisdn, int transferAmount) {
        ApiCallback<TransferAirtimeResponseMessage> callback = new ApiCallback<TransferAirtimeResponseMessage>(TransferAirtimeResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(TransferAirtimeResponseMessage response) {
                postEvent(response);
            }
        };

        TransferRequest request = new TransferRequest();
        request.setTargetMsisdn(targetMsisdn);
        request.setTransferAmount(String.valueOf(transferAmount));

        String longitude = "";
        String latitude = "";
        Location current = LocationUtil2.getCurrentLocation();
        if (current != null) {
            latitude = String.valueOf(current.getLatitude());
            longitude = String.valueOf(current.getLongitude());
        }

        request.setLongitude(longitude);
        request.setLatitude(latitude);

        String cellId = AppUtil.getCellId(context);
        request.setCellId(cellId);
        send(ApiEndpoint.AS_TransferAirtime, request, callback);
    }

    /**
     * Bank name and reference number are forwarded unchanged, even if null. Only the two receipt
     * fields are normalised.
     */
    public void updateOrder(String orderId, String bankName, String bankReferenceNo, String bankReceiptImageID, String bankPaymentReceipt) {
        ApiCallback<UpdateOrderResponseMessage> callback = new ApiCallback<UpdateOrderResponseMessage>(UpdateOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(UpdateOrderResponseMessage response) {
                postEvent(response);
            }
        };

        BankPaymentRequest request = new BankPaymentRequest();
        request.setOrderId(orderId);
        request.setBankName(bankName);
        request.setBankRefNumber(bankReferenceNo);
        // Any receipt id or receipt value that ValidUtil.isEmpty reports as empty is replaced by
        // "". The request therefore always carries a string for both receipt fields, even when no
        // receipt was attached.
        request.setBankReceiptInImageId((ValidUtil.isEmpty(bankReceiptImageID)) ? "" : bankReceiptImageID);
        request.setBankReceiptInImage((ValidUtil.isEmpty(bankPaymentReceipt)) ? "" : bankPaymentReceipt);
        send(ApiEndpoint.AS_UpdateOrder, request, callback);
    }
}
