package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A merchant shop stored in merchantShopDetails.
 */
public class MerchantShopDetailsModel implements Serializable {

    private String shopName = "";
    private String shopId = "";
    private String shopStatus = "";
    private String shopCellId = "";

    public MerchantShopDetailsModel(Cursor cursor) {
        shopName = cursor.getString(cursor.getColumnIndex("shopName"));
        shopId = cursor.getString(cursor.getColumnIndex("shopid"));
        shopStatus = cursor.getString(cursor.getColumnIndex("shopStatus"));
        shopCellId = cursor.getString(cursor.getColumnIndex("shopCellid"));
    }

    public String getShopName() {
        return shopName;
    }
}
