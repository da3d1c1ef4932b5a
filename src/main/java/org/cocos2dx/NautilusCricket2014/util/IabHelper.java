/*
 * Wraps the billing service binder in a callback API. startSetup must run first: it binds the
 * service, keeps the binder in mService and checks version 3 support, and later calls use that
 * binder without a null check. A purchase is split across two calls: launchPurchaseFlow saves the
 * request code, listener and item type, and handleActivityResult uses them once. Inventory queries
 * and consumption block on the binder, so they run on new threads and deliver their results
 * through mHandler on the main thread. dispose unbinds and drops the binder and any pending
 * listener.
 */
package org.cocos2dx.NautilusCricket2014.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to Google Play's in-app billing service (API version 3): setup, inventory, purchase flow,
 * consumption. The public key handed in is not checked against the purchases' signatures.
 */
public class IabHelper {
    /**
     * 0 and 3 are response codes passed on from the billing service; the negative codes are this
     * helper's own, set where it detects a failure itself.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    /**
     * Item type strings sent to the service; queryInventory only ever asks about inapp.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Key of the response code in the service's bundles and in the buy screen's result intent.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String TAG = "IabHelper";

    /**
     * Holds the application context, so the helper keeps no Activity; binding and unbinding both
     * use it.
     */
    Context mContext;
    /**
     * Null until onServiceConnected runs, and again after a disconnect or dispose.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    boolean mDebugLog = false;
    /**
     * Set during setup; while it is false, launchPurchaseFlow refuses subscriptions.
     */
    boolean mSubscriptionsSupported = false;
    /**
     * mRequestCode, mPurchasingItemType and mPurchaseListener describe the one pending purchase;
     * launchPurchaseFlow writes them, handleActivityResult reads them, and a second launch
     * overwrites the first.
     */
    int mRequestCode;
    String mPurchasingItemType;
    OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * Main-looper handler that carries results from the background threads to the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * The purchase comes first and the result second, the reverse of
     * OnIabPurchaseFinishedListener.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so an Activity passed in is not held past its
        // lifetime.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Writes only after enableDebugLogging(true).
     */
    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    /** Binds the billing service; the listener hears whether in-app billing is supported. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Setup finishes asynchronously on the main thread in onServiceConnected, which makes the
        // support checks and then calls the listener on each path.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder is dropped; the connection stays bound, so when the system
                // reconnects, onServiceConnected runs the checks again and calls the listener
                // again.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                String packageName = mContext.getPackageName();
                try {
                    // Version 3 in-app support is required; any non-zero response ends setup with
                    // that code.
                    int response = mService.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Subscriptions are optional: a failure here only leaves the flag false, and
                    // setup still reports success.
                    mSubscriptionsSupported = mService.isBillingSupported(3, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                    logDebug("Subscriptions supported: " + mSubscriptionsSupported);
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };
        // Targets the store package before binding, so only its billing service can answer.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false, the listener hears "unavailable" at once and
        // onServiceConnected never comes.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Unbinds only if setup created a connection; afterwards mService is null, so other calls need
     * startSetup again.
     */
    public void dispose() {
        logDebug("Disposing.");
        if (mServiceConn != null && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public boolean subscriptionsSupported() {
        return mSubscriptionsSupported;
    }

    /**
     * Shortcut for in-app items.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    /** Starts the store's buy screen for result; handleActivityResult takes its answer. */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        // The check reads the flag set during setup, so subscriptions are always refused before
        // setup has finished.
        if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        try {
            logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
            // The returned bundle holds RESPONSE_CODE and, on success, the PendingIntent under
            // BUY_INTENT.
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Pending state is saved only after the service accepts the request, so a refused buy
            // leaves an earlier pending purchase untouched.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;
            // The store screen's result comes back to the Activity's onActivityResult under
            // requestCode, and the Activity must pass it to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /** Takes the buy screen's answer; false when the result is not the purchase flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one that arrives when no purchase is pending, is
        // left to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before any callback, so each purchase result is delivered once
        // and a repeated call returns false.
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as 0, so in that case resultCode alone decides the
        // branch.
        int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // For example, RESULT_OK with code 0 parses into a Purchase of the saved item type;
        // RESULT_OK with code 7 reaches the last branch and reports 7; RESULT_CANCELED reports a
        // user cancel whatever the code.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase;
            try {
                if (purchaseData == null) {
                    // Missing purchase data goes to the same "failed to parse" report as malformed
                    // JSON.
                    throw new JSONException("No purchase data");
                }
                // The Purchase is built from the item type saved at launch, so a subscription
                // bought through the six-argument launch is recorded as subs.
                purchase = new Purchase(mPurchasingItemType, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            // For example, an unexpected resultCode with a response of 0 is reported as
            // IABHELPER_UNKNOWN_PURCHASE_RESPONSE, which is -1006.
            listener.onIabPurchaseFinished(new IabResult(responseCode != BILLING_RESPONSE_RESULT_OK ? responseCode : IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Problem purchasing item."), null);
        }
        return true;
    }

    /** Queries the owned items and, when asked, the details of moreSkus on a background thread; the listener runs on the UI thread. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // The blocking binder calls run on this new thread; inv is handed to the listener even on
        // error, possibly partly filled.
        new Thread(() -> {
            Inventory inv = new Inventory();
            IabResult result;
            try {
                result = queryInventory(inv, querySkuDetails, moreSkus);
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            }
            // Copied into a final local because result is assigned in several branches, and the
            // posted lambda can only capture effectively final variables.
            final IabResult finalResult = result;
            mHandler.post(() -> listener.onQueryInventoryFinished(finalResult, inv));
        }).start();
    }

    /**
     * Blocks on the binder, so it must not run on the main thread; it throws on binder or JSON
     * failures and returns an error result for any non-zero response code.
     */
    IabResult queryInventory(Inventory inv, boolean querySkuDetails, List<String> moreSkus) throws RemoteException, JSONException {
        String packageName = mContext.getPackageName();
        // Asks only for in-app items with a null continuation token, and reads this single
        // response.
        Bundle ownedItems = mService.getPurchases(3, packageName, ITEM_TYPE_INAPP, null);
        int response = ownedItems.getInt(RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new IabResult(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The two lists are paired by index: the i-th signature belongs to the i-th purchase data
        // string.
        for (int i = 0; i < purchaseDataList.size(); ++i) {
            inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(i), signatureList.get(i)));
        }
        if (querySkuDetails) {
            Bundle querySkus = new Bundle();
            // moreSkus is copied into the request list, so it must be non-null whenever
            // querySkuDetails is true.
            querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
            Bundle skuDetails = mService.getSkuDetails(3, packageName, ITEM_TYPE_INAPP, querySkus);
            response = skuDetails.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying prices of items).");
            }
            // Each entry of DETAILS_LIST is one JSON string, parsed into SkuDetails; a bad entry
            // throws JSONException to the caller.
            for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
                inv.addSkuDetails(new SkuDetails(json));
            }
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /** Consumes a purchase on a background thread; the listener runs on the UI thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // consumePurchase blocks, so it runs on a new thread; the purchase token tells the service
        // which purchase to consume.
        new Thread(() -> {
            IabResult result;
            try {
                int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                // The service's response code is passed on unchanged; only 0 means the item was
                // consumed.
                result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
            }
            final IabResult finalResult = result;
            // The listener always runs on the main thread, whether the consume succeeded, failed
            // or hit a RemoteException.
            mHandler.post(() -> listener.onConsumeFinished(purchase, finalResult));
        }).start();
    }
}
