/*
 * Receives GCM push messages and parses each one into an Event based on its type string. Hide
 * events pass each notification id to the event manager. Currency events credit the current user
 * when the event targets them. Every other event gets an id from the event manager's time and may
 * trigger marking all events read. canShowRecurringNotification is a static gate, also used by the
 * alarm receiver, that checks the stored token expiry and user info.
 */
package com.belberio.apps.karaokey.services.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.credit.CreditReceiver;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.event.CurrencyEvent;
import com.belberio.apps.karaokey.v2.event.EndRecordProcessingEvent;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.event.HideNotificationEvent;
import com.belberio.apps.karaokey.v2.event.ProposalEvent;
import com.belberio.apps.karaokey.v2.event.UserEvent;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Stays null until onCreate injects it; every branch of onMessageReceived except the currency
     * branch uses it.
     */
    @Inject
    protected EventManager eventManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, then the app component fills eventManager. The service
        // lifecycle runs this before any message callback.
        injectDependencies(MyApp.from(this).getAppComponent());
    }

    protected void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {


        // parse message
        Event event = parseMessage(data);

        // A missing or unknown type parses to null, and the message is then dropped with no
        // further action.
        if (event != null) {

            //------------------------------
            // handle message
            //------------------------------

            // HIDE NOTIFICATION EVENT
            if (event instanceof HideNotificationEvent) {
                // The cast is safe because of the instanceof check just above.
                HideNotificationEvent hideEvent = (HideNotificationEvent) event;

                // Each notification id carried by the push is passed to hasEventFor in turn.
                for (String id : hideEvent.getNotificationIds()) {
                    eventManager.hasEventFor(this, id);
                }

            }
            // CURRENCY EVENT
            else if (event instanceof CurrencyEvent) {
                // apply credit to targeted user

                if (event.getTargetUserId().equals(UserPrefs.getUserUuid(this))) {
                    // Reached only when the event's target user id equals the stored user uuid;
                    // currency pushes for other users are ignored.
                    CurrencyEvent currencyEvent = (CurrencyEvent) event;

                    // The credit value and the currency name come straight from the parsed push
                    // bundle.
                    CreditReceiver.sendCredits(
                            this,
                            currencyEvent.getCurrencyValue(),
                            currencyEvent.getCurrencyName()
                    );
                }
            }
            // OTHER EVENT
            else {
                // The event's id becomes the event manager's time for it, boxed as a Long. This
                // runs before the user check, so every event outside the hide and currency kinds
                // gets an id.
                long eventTime = eventManager.getEventTime(this, event);
                event.setId(Long.valueOf(eventTime));

                // A null stored uuid never matches, so such events mark nothing read.
                String userId = UserPrefs.getUserUuid(this);

                if (userId != null && userId.equals(event.getTargetUserId())) {

                    // Auto-validation needs both recurring notifications turned off (frequency 0)
                    // and the login gate passing. For example, with frequency 0 and an unexpired
                    // token, markAllRead runs at once rather than waiting for an alarm.
                    if (NotificationScheduler.getNotificationFrequency(getApplicationContext()) == 0) {
                        if (canShowRecurringNotification(this)) {
                            // auto validate
                            eventManager.markAllRead(this);
                        }
                    }
                }
            }


        }


    }

    /**
     * Parse push message to return an Event instance
     *
     * @param data Data bundle containing message data as key/value pairs.
     * @return the parsed event
     */
    private Event parseMessage(Bundle data) {
        Event event = null;

        // The type is read from the "type" key. A null type logs an error and the method returns
        // null.
        String type = data.getString("type");

        if (type == null) {
            Log.e("MyGcmListenerServAndAM", "The type of push is null.");
        } else {

            boolean isProposalEvent = false;
            boolean isUserEvent = false;
            boolean isEndRecordProcessingEvent = false;
            boolean isCurrencyEvent = false;
            boolean isHideNotificationEvent = false;

            // Known types fall into five groups: four proposal kinds, two user kinds, and one each
            // for end of processing, currency and hiding notifications. Any other string logs an
            // error and leaves all flags false, so event stays null.
            switch (type) {
                case "new_proposal":
                case "new_comment":
                case "new_player":
                case "new_opencall":
                    isProposalEvent = true;
                    break;
                case "friend_welcome":
                case "new_follower":
                    isUserEvent = true;
                    break;
                case "end_processing":
                    isEndRecordProcessingEvent = true;
                    break;
                case "earn_currency":
                    isCurrencyEvent = true;
                    break;
                case "hide_notification":
                    isHideNotificationEvent = true;
                    break;
                default: {
                    Log.e("MyGcmListenerServAndAM", "The type of push is unknow : " + type);
                    break;
                }
            }

            // The switch sets at most one flag, so only one fromBundle factory runs for a known
            // type.
            if (isProposalEvent)
                event = ProposalEvent.fromBundle(data);
            else if (isUserEvent)
                event = UserEvent.fromBundle(data);
            else if (isEndRecordProcessingEvent)
                event = EndRecordProcessingEvent.fromBundle(data);
            else if (isCurrencyEvent)
                event = CurrencyEvent.fromBundle(data);
            else if (isHideNotificationEvent)
                event = HideNotificationEvent.fromBundle(data);
        }

        // The result is null for a missing or unknown type; otherwise it is whatever the chosen
        // factory returns.
        return event;
    }

    static boolean canShowRecurringNotification(Context context) {
        // The time is captured once, before any stored value is read, and compared with the parsed
        // expiry below.
        long now = System.currentTimeMillis();


        // token validation

        if (LoginUtils.getTokenExpirationDate(context) == null) {
            Log.d("MyGcmListenerServAndAM", "Recurring alarm notification abort : the token expired date is null");
        } else {
            // The expiry is read a second time and checked for null again before parsing.
            String expirationDateString = LoginUtils.getTokenExpirationDate(context);

            if (expirationDateString == null) {
                Log.d("MyGcmListenerServAndAM", "Recurring alarm notification abort : the token expired date is null");
            } else {
                // The ISO expiry string becomes a timestamp that is compared directly with now.
                // Because the test is >=, a now equal to the expiry already counts as expired; for
                // example, expiry 1000 and now 1000 abort.
                long expirationTimestamp = RelativeTime.parseIsoTime(expirationDateString);
                if (now >= expirationTimestamp) {
                    Log.d("MyGcmListenerServAndAM", "Recurring alarm notification abort : the token expired date is expired");
                } else {


                    // userId and userType validation

                    if (UserPrefs.getUserUuid(context) == null || LoginUtils.getUserType(context) == null) {
                        // Both the user uuid and the user type must be set; either one missing
                        // aborts.
                        Log.d("MyGcmListenerServAndAM", "Recurring alarm notification abort : the user info are null");
                    } else {

                        // This is the only path to true: the expiry is present and in the future,
                        // and both user values are present.
                        return true;
                    }
                }
            }
        }


        // Every failed check logs its reason and falls through to false.
        return false;
    }
}
