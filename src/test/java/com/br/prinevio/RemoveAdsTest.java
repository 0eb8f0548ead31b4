/*
 * Drives the remove-ads menu item of MenuActivity against BillingServiceStub, which @Before binds
 * as the answer to the app's billing bind intent. One test leaves the product unowned and expects
 * an error toast, a visible ad and no no_ads preference. The other marks the product owned and
 * expects the ad to go only after the menu item is used. It then expects the ad to stay gone when
 * MenuActivity is started anew.
 */
package com.br.prinevio;

import static com.br.prinevio.AppRobot.start;
import static com.br.prinevio.AppRobot.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.br.prinevio.activity.MenuActivity;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.stubs.BillingServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Removing the ads goes through the billing library and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private final BillingServiceStub billing = new BillingServiceStub();

    @Before
    public void bindBillingService() {
        // Robolectric hands the stub only to a bind request matching this action and package, so
        // both must equal what the app binds with.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
    }

    @Test
    public void unpaidPurchaseShowsTheErrorAndKeepsTheAd() throws Exception {
        MenuActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.remove_ads);
        // The billing answer arrives off the click, so the test polls for the toast instead of
        // asserting at once.
        waitFor(() -> activity.getString(R.string.subscriptionError).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(new LocalDbImplement<>(activity).getBoolPreference("no_ads"));
    }

    @Test
    public void restoredPurchaseHidesTheAdAlsoAfterARestart() throws Exception {
        billing.setOwned("no_ads");
        MenuActivity activity = start();
        // Owning the product does not hide the ad at start; only the menu item's check hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.remove_ads);
        waitFor(() -> activity.findViewById(R.id.adView).getVisibility() == View.GONE);

        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }
}
