/*
 * Parses a purchase's JSON once, in the constructor. It keeps the raw text for toString and pulls
 * out the SKU, which Inventory uses as its key, and the purchase token.
 */
package org.cocos2dx.NautilusCricket2014.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase as the billing service reports it. */
public class Purchase {
    final String mItemType;
    final String mSku;
    final String mToken;
    final String mOriginalJson;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // getString throws JSONException when productId is absent, so a Purchase without a SKU is
        // never built.
        mSku = o.getString("productId");
        // Unlike productId, a missing purchaseToken does not throw, because optString is used.
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
