/*
 * Intent service started when a notification is tapped. createIntent packs a comma-separated
 * string of event ids and a content-click flag, and onHandleIntent reads them back. A content
 * click clears the event manager's storage and then resolves each id. If exactly one event is
 * found it is saved; otherwise the home activity opens with its drawer. A non-content click only
 * clears storage.
 */
package com.belberio.apps.karaokey.services.gcm;

import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClickNotificationService extends ConfiguredIntentService {

    /**
     * Extra key for the boolean click flag, even though it is named like an action. It is read
     * with getBooleanExtra, so an absent value means false.
     */
    protected static final String ACTION_IS_CONTENT_CLICK =
            "LaunchNotificationSystemService.Extra.EVENT_IS_CONTENT_CLICK";

    /**
     * Extra key for the event ids as one comma-separated string, for example "12,15".
     */
    protected static final String Extra_EVENT_IDs =
            "LaunchNotificationSystemService.Extra.EVENT_IDS";

    /**
     * Creates and returns an intent to invoke the service.
     *
     * @param context  the context
     * @param eventIds the eventIds
     * @return the created intent
     */
    public static Intent createIntent(Context context,
                                      String eventIds,
                                      boolean isContentClick) {

        // A null context fails here, before the intent is built. A null eventIds is still put into
        // the extra.
        Preconditions.checkNotNull(context);

        // create intent

        Intent intent = new Intent(context, ClickNotificationService.class);
        intent.putExtra(Extra_EVENT_IDs, eventIds);
        intent.putExtra(ACTION_IS_CONTENT_CLICK, isContentClick);

        return intent;
    }

    @Inject
    protected EventManager eventManager;

    public ClickNotificationService() {
        // Passes the worker name to the superclass.
        super("LaunchNotificationSystemService");
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Fills eventManager from the app component. It must be set before onHandleIntent, because
        // both handlers call it.
        appComponent.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // An intent without the ids extra is ignored completely, so even a non-content click needs
        // that extra to reach refreshEvents.
        if (intent != null && intent.hasExtra(Extra_EVENT_IDs)) {

            String eventIds = intent.getStringExtra(Extra_EVENT_IDs);
            boolean isContentClick = intent.getBooleanExtra(ACTION_IS_CONTENT_CLICK, false);

            // A missing flag reads as false and takes the storage-only path.
            if (isContentClick) {
                handleEventIds(getApplicationContext(), eventIds);
            } else {
                refreshEvents(getApplicationContext());
            }
        }
    }

    private void handleEventIds(Context applicationContext, String eventIds) {
        // Storage is cleared on both paths, and here it happens before any id is looked up.
        eventManager.clearStorage(applicationContext);

        //------------------------------
        // LOAD EVENT LIST FROM IDs
        //------------------------------

        List<Event> eventList = new ArrayList<>();

        if (eventIds != null) {
            // split keeps interior empty strings and drops trailing ones. For example, "3,,5"
            // gives "3", "" and "5", and each piece goes to getEvent; only non-null results are
            // kept.
            String[] eventIdArray = eventIds.split(",");

            for (String eventId : eventIdArray) {
                if (eventId != null) {
                    Event event = eventManager.getEvent(applicationContext, eventId);
                    if (event != null) {
                        eventList.add(event);
                    }
                }
            }
        }

        //------------------------------
        // HANDLE EVENT LIST
        //------------------------------

        if (eventList.size() == 1) {
            // unique event
            Event event = eventList.get(0);
            // Exactly one resolved event is saved, with this service as the context argument.
            eventManager.saveEvent(event, this);
        } else {
            // Zero or several resolved events, including the case of a null eventIds, open the
            // home screen with the drawer instead.
            HomeActivity.startActivityWithDrawer(applicationContext, true);
        }

    }

    /**
     * Non-content click path: it clears stored events but does no lookup and no navigation.
     */
    private void refreshEvents(Context applicationContext) {
        eventManager.clearStorage(applicationContext);
    }
}
