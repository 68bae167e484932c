package com.melvivia.digitalkyats.model.unionPay.history;

import java.util.List;

/**
 * The UnionPay history (UPI report) reply.
 */
public class HistoryResponseData {

    private List<HistoryModel> data;

    public List<HistoryModel> getData() {
        return data;
    }

}
