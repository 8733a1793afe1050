/*
 * Checks that pressing subscribe on the subscription offer screen, with billing answering unpaid,
 * leaves the buyer without VIP. It signs a user up and marks them logged in, then opens the screen
 * and drains the main looper so billing setup can report ready. After the tap it checks that the
 * screen stayed open, no success toast showed, no subscription was saved and the user is not VIP,
 * both locally and after reloading the user from the server.
 */
package com.belberio.apps.karaokey.v2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A subscription bought through the store's billing code: the billing stand-in answers unpaid.
 */
public class StoreBillingTest extends AppTestCase {

    @Test
    public void anUnpaidSubscriptionUnlocksNothing() throws Exception {
        signUp("buyer");
        // as the launcher's LoginActivity does on its way on
        MyApp.from(context).getAppComponent().loginManager().setLoggedIn(true);
        StoreOfferActivity.start(context);
        // start only records the launch on the application shadow; building the activity from that
        // intent keeps whatever extras start put on it.
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        StoreOfferActivity store = Robolectric.buildActivity(StoreOfferActivity.class, intent).setup().get();
        // Billing setup reports through a post to the main looper (see IabHelper), so billingReady
        // can only be true after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, store.billingReady);

        store.findViewById(R.id.activity_store_offer_subscription_btn).performClick();
        // Runs anything the purchase failure posted before the screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(store.isFinishing());
        // This passes when no toast was shown at all, since only equality with the success text is
        // tested.
        assertFalse(context.getString(R.string.store_purchase_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.inventory.getSavedSubscription());
        assertFalse(MyApp.from(context).getAppComponent().userManager().isVip());
        // nor on the server
        final BasicUser[] me = new BasicUser[1];
        MyApp.from(context).getAppComponent().userManager().reloadCurrentUser(new CurrentUserCallback() {
            @Override
            public void onUserLoaded(BasicUser user) {
                me[0] = user;
            }
        });
        // The user arrives through the callback, so this blocks until it has been stored before it
        // is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me[0] != null;
            }
        });
        assertFalse(me[0].isVip());
    }
}
