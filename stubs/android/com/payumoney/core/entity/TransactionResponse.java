// Billing stand-in for the PayUmoney SDK (not served by any registry): the outcome of one payment, handed back in the result Intent.
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {
    public enum TransactionStatus { SUCCESSFUL, FAILED, CANCELLED }

    private final TransactionStatus status;
    private final String payuResponse;

    public TransactionResponse(TransactionStatus status, String payuResponse) {
        this.status = status;
        this.payuResponse = payuResponse;
    }

    public TransactionStatus getTransactionStatus() {
        return status;
    }

    /** JSON: {"result": "<JSON text>"} holding {"status": "success" or "failure", "txnid", "amount", "error_Message"}. */
    public String getPayuResponse() {
        return payuResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(status.name());
        out.writeString(payuResponse);
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(TransactionStatus.valueOf(in.readString()), in.readString());
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
