/*
 * Holds one response to a payment check: a status code, a success flag, a message, and a nested
 * Result holding a message in three text forms. The top-level fields are bound to JSON keys
 * through Gson annotations.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CanMakePaymentModel implements Serializable {

    /**
     * SerializedName fixes the JSON key to the given string, so the Java field can be renamed
     * without changing the key. Expose only has an effect when the Gson instance is built to
     * exclude fields that lack it.
     */
    @SerializedName("StatusCode")
    @Expose
    private int StatusCode;
    @SerializedName("Status")
    @Expose
    private boolean Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Result")
    @Expose
    private Result Result;

    /**
     * Results here is a single Result, not a list, so a JSON array under this key cannot fill it.
     */
    @SerializedName("Results")
    @Expose
    private Result Results;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public Result getResults() {
        return Results;
    }

    public void setResults(Result results) {
        Results = results;
    }

    /**
     * These fields carry no Gson annotations, so they map by their own field names. A Gson
     * instance set to require Expose leaves them out.
     */
    public class Result implements Serializable {
        private String MessageEnglish;
        private String MessageUnicode;
        private String MessageZawgyi;

        public String getMessageEnglish() {
            return MessageEnglish;
        }

        public void setMessageEnglish(String messageEnglish) {
            this.MessageEnglish = messageEnglish;
        }

        public String getMessageUnicode() {
            return MessageUnicode;
        }

        public void setMessageUnicode(String messageUnicode) {
            this.MessageUnicode = messageUnicode;
        }

        public String getMessageZawgyi() {
            return MessageZawgyi;
        }

        public void setMessageZawgyi(String messageZawgyi) {
            this.MessageZawgyi = messageZawgyi;
        }
    }

}
