/*
 * Parses an item's JSON details in the constructor. A missing productId throws JSONException,
 * while price is read leniently with optString.
 */
package org.cocos2dx.NautilusCricket2014.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An item's details from the billing service: its SKU and price. */
public class SkuDetails {
    final String mSku;
    final String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.getString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
