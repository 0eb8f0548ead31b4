/*
 * Wraps a BillingProcessor for in-app purchases and reacts to its callbacks. Building it with a
 * non-null which starts billing setup, and onBillingInitialized then buys that product right away.
 * A new or restored purchase of no_ads stores a boolean preference under that key and asks
 * MenuActivity to refresh its ads. The host activity passes its activity results through
 * handleActivityResult and calls release when done.
 */
package com.br.prinevio.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.br.prinevio.R;
import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.dao.webservice.volley.SmarterLogMAKER;
import com.google.gson.Gson;

public class AndroidBillingHelper implements BillingProcessor.IBillingHandler {

    private static final String SKU_NO_ADS = "no_ads";
    Activity activity;
    BillingProcessor bp;
    private String which;

    public AndroidBillingHelper(Activity activity, String which) {
        this.activity = activity;
        this.which = which;
        // The helper registers itself as the handler, so every callback below comes from this
        // processor.
        bp = new BillingProcessor(activity, base64EncodedPublicKey, this);
    }

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return bp.handleActivityResult(requestCode, resultCode, data);
    }

    public void buyProduct(String which) {
        String sku = "";

        // Only no_ads, compared case-insensitively, maps to a SKU; any other value leaves sku
        // empty.
        if (which.toLowerCase().equals("no_ads")) {
            sku = SKU_NO_ADS;
        }

        bp.purchase(activity, sku);
    }


    public void buySubscription(String which) {
        String sku = "";
        bp.subscribe(activity, sku);
    }


    public void release() {
        bp.release();
    }

    @Override
    public void onBillingInitialized() {
        // Purchasing waits for this callback, since the processor is not ready to buy until setup
        // completes.
        if (which != null) {
            buyProduct(which);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        SmarterLogMAKER.w("Result from in-app purchace " + new Gson().toJson(details).toString());

        // Only the no_ads product changes stored state; the success toast is shown for every
        // product.
        if (details.productId.equals(SKU_NO_ADS)) {
            saveNoAdsPurchase();
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.subscriptionSuccess), Toast.LENGTH_LONG).show();
    }

    private void saveNoAdsPurchase() {

        // Stored under the same string as the SKU, so code reading this preference looks up
        // no_ads.
        new LocalDbImplement(activity).saveBoolPreference(SKU_NO_ADS, true);

        // The cast fails when the helper was built with another activity type; catching it keeps
        // the saved flag in place.
        try {
            ((MenuActivity) activity).setAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.subscriptionError), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPurchaseHistoryRestored() {
        // A non-null transaction in the restored history means no_ads is owned, so the flag is
        // written again.
        TransactionDetails d = bp.getPurchaseTransactionDetails(SKU_NO_ADS);

        if (d != null) {
            saveNoAdsPurchase();
        }
    }


}
