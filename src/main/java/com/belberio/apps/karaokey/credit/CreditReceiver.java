/*
 * Carries earned-credit notifications inside the app process through LocalBroadcastManager.
 * sendCredits packs a credit count and a currency name into an intent, and register subscribes a
 * receiver to that intent's action until unregister is called. When a broadcast arrives, onReceive
 * unpacks both values and passes them to onCreditsReceived, which subclasses override to react.
 */
package com.belberio.apps.karaokey.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receiver for earned credits
 */
public class CreditReceiver extends BroadcastReceiver {

    /**
     * Shared by every registration; it matches only the action that sendCredits broadcasts.
     */
    private static final IntentFilter intentFilter;

    static {
        intentFilter = new IntentFilter();
        intentFilter.addAction("CreditReceiver.ACTION_RECEIVE_CREDITS");
    }

    /**
     * Send a credit earn intent
     *
     * @param context Valid {@link Context}
     * @param nbCredits Number of credit earned
     * @param currencyName Name of the currency
     *                     earned
     */
    public static void sendCredits(Context context, int nbCredits, String currencyName) {
        // The action and extra keys must match the filter and the keys read in onReceive, or the
        // credits are never delivered.
        Intent creditIntent = new Intent("CreditReceiver.ACTION_RECEIVE_CREDITS");
        creditIntent.putExtra("CreditReceiver.NB_CREDIT_RECEIVE_ARG", nbCredits);
        creditIntent.putExtra("CreditReceiver.CURRENCY_NAME_ARG", currencyName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(creditIntent);
    }

    /**
     * Starts delivering the credits sent by sendCredits to the receiver; undone by unregister.
     */
    public static void register(Context context, CreditReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context, CreditReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "CreditReceiver.ACTION_RECEIVE_CREDITS":
                Bundle extras = intent.getExtras();
                String currencyName = extras.getString("CreditReceiver.CURRENCY_NAME_ARG");
                // Bundle.getInt returns 0 when the count extra is missing.
                onCreditsReceived(extras.getInt("CreditReceiver.NB_CREDIT_RECEIVE_ARG"), currencyName);
                break;
            default:
                // Any action other than the credits action throws instead of being ignored.
                throw new IllegalArgumentException("Unsupported action found : " + action);
        }
    }

    /**
     * Does nothing here; a subclass must override it to act on the received credits.
     */
    public void onCreditsReceived(int nbCredits,String currencyName) {
    }
}
