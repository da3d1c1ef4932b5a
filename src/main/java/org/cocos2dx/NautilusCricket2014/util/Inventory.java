/*
 * Collects what an inventory query finds in two maps keyed by SKU, one for item details and one
 * for owned purchases. The package-private add methods fill them during the query, and the public
 * getters return null for any SKU that was never added.
 */
package org.cocos2dx.NautilusCricket2014.util;

import java.util.HashMap;
import java.util.Map;

/** The owned purchases and item details found by a query of the inventory. */
public class Inventory {
    final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addSkuDetails(SkuDetails d) {
        // A second entry with the same SKU replaces the first, so each SKU holds only its latest
        // details.
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
