package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's store behind the billing service: holds the prices and owned items it was
 * given, consumes, and answers a buy as cancelled (unpaid) unless pay(sku) was called for that item.
 */
public class StandInStore extends IInAppBillingService.Stub {
    final Context context;
    final Map<String, String> prices = new LinkedHashMap<>();
    final Map<String, String> owned = new ConcurrentHashMap<>();
    final Set<String> paid = ConcurrentHashMap.newKeySet();
    final boolean subscriptions;
    int orders;

    public StandInStore(Context context, boolean subscriptions) {
        this.context = context;
        this.subscriptions = subscriptions;
    }

    public void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /** Only a test's own call: the next buy of sku is paid. */
    public void pay(String sku) {
        paid.add(sku);
    }

    public void own(String sku) {
        owned.put(sku, purchase(sku, ""));
    }

    public boolean owns(String sku) {
        return owned.containsKey(sku);
    }

    private String purchase(String sku, String payload) {
        try {
            int order = ++orders;
            return new JSONObject().put("orderId", "order." + order).put("packageName", context.getPackageName())
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", payload).put("purchaseToken", "token." + sku + "." + order).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "subs".equals(type) && !subscriptions ? 3 : 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(sku)) {
                // Only productId, type and price are given, where Play's details also carry fields
                // such as title and description.
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"" + prices.get(sku) + "\"}");
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent(context, BuyActivity.class);
        // Play answers 7 for an item already owned, but here the answer is always 0. A paid buy is
        // recorded as owned now, before the buy screen runs.
        if (paid.remove(sku)) {
            String purchase = purchase(sku, developerPayload);
            owned.put(sku, purchase);
            screen.putExtra("INAPP_PURCHASE_DATA", purchase);
            // An empty signature, where Play signs the purchase data.
            screen.putExtra("INAPP_DATA_SIGNATURE", "");
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, orders, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return reply;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> item : owned.entrySet()) {
            if (item.getValue().contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(item.getKey());
                return 0;
            }
        }
        return 8;
    }
}
