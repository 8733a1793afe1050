/*
 * Keeps the user's events and notifications: a repository stores the server events, and a short
 * in-memory list holds the local record events, which are unread and exist only while records wait
 * for compression or upload. Reads merge the two: a lookup or unread count checks the local list
 * first, then adds what the repository holds. Changes are reported to the registered EventListener
 * objects, and one system notification with a fixed id is reposted as a single-event or grouped
 * notification. The constructor fills the page cache and the local events, so every other method
 * relies on it having run.
 */
package com.belberio.apps.karaokey.v2.event;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.LruCache;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.network.EventApiService;
import com.belberio.apps.karaokey.network.request.NotificationIdsRequest;
import com.belberio.apps.karaokey.repositories.EventRepository;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.karaokey.services.gcm.ClickNotificationService;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.util.PagedList;
import com.belberio.apps.karaokey.util.RecordNotifications;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class EventManagerImpl implements com.belberio.apps.karaokey.v2.event.EventManager {
    /**
     * Persistent store of server events; every read, insert and seen-flag change goes through it
     * with a Context.
     */
    final EventRepository eventStore;
    /**
     * Guarded by its own monitor; every notify method holds that lock while it calls the
     * listeners.
     */
    private final List<EventListener> listeners = new ArrayList<>();
    /**
     * Guarded by synchronized on the list itself; holds at most the two local record events.
     */
    private final List<LocalEvent> localEvents;
    private final NotificationManager notificationManager;
    private final EventApiService apiService;
    private final RecordManager recordManager;
    Context context;
    /**
     * Created in initLocalEvents with room for one entry, so a call with a different key evicts
     * the pages held for the previous key.
     */
    LruCache<String, PagedList<Event>> cache;
    /**
     * Reused by showGroupedNotification, which clears it before each build.
     */
    private StringBuilder pendingIds = new StringBuilder();

    EventManagerImpl(Application application, EventApiService apiService, RecordManager recordManager) {
        Preconditions.checkNotNull(recordManager);
        this.recordManager = recordManager;
        this.apiService = apiService;
        eventStore = new EventRepository();

        this.localEvents = new ArrayList<>();
        this.context = application.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        initLocalEvents();
    }

    @Override
    public void clearEvents() {
        // Dropping every entry makes the next loadEvents start from an empty PagedList at offset
        // 0.
        cache.evictAll();
    }

    @Override
    public long getEventTime(Context appContext, Event event) {
        Preconditions.checkNotNull(appContext);
        Preconditions.checkNotNull(event);
        // Stores the event and returns whatever the repository gives back for the insert;
        // listeners hear of it only after the insert.
        long insertTime = eventStore.insert(appContext, event);
        notifyEventAdded(event);
        return insertTime;
    }

    @Override
    public Event getEvent(Context appContext, String eventId) {
        Preconditions.checkNotNull(appContext);
        Preconditions.checkNotNull(eventId);
        // Local events win over stored ones with the same id.
        synchronized (localEvents) {
            if (!localEvents.isEmpty()) {
                // Only reached when local events exist; a non-numeric eventId then throws
                // NumberFormatException here.
                Long id = Long.valueOf(eventId);
                for (int i = 0, size = localEvents.size(); i < size; i++) {
                    Event event = localEvents.get(i);
                    if (event.getId().equals(id)) {
                        return event;
                    }
                }
            }
        }
        return eventStore.findById(appContext, eventId);
    }

    @Override
    public void loadEvents(String userId, TaskCallback<List<Event>> callback, int page, boolean refresh) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(callback);
        // The key joins the user id and the flag, e.g. "u1" and true give "u1true", so refreshed
        // and normal lists are cached apart.
        String cacheKey = userId + refresh;
        PagedList<Event> events = cache.get(cacheKey);
        if (events == null) {
            events = new PagedList<>();
            cache.put(cacheKey, events);
        }
        // While pages remain, the next one is fetched from offset getCount() by an async task that
        // holds the callback only weakly; otherwise the cached items are answered at once, with
        // the local events in front.
        if (events.hasMore()) {
            int offset = events.getCount();
            new LoadEventsTask(this, new WeakReference<TaskCallback<List<Event>>>(callback), userId, refresh, offset, page).execute();
        } else {
            callback.onResult(prependLocalEvents(events.getItems()), false);
        }
    }

    @Override
    public void clearStorage(Context context) {
        // Marks every stored event seen and returns the ids that changed; the server is told even
        // when that list is empty.
        List<String> hiddenIds = eventStore.markAllSeen(context);
        boolean changed = !hiddenIds.isEmpty();

        sendHideNotification(hiddenIds);

        synchronized (localEvents) {
            for (int i = 0, size = localEvents.size(); i < size; i++) {
                LocalEvent event = localEvents.get(i);
                if (!event.getRead()) {
                    event.setRead2(true);
                    changed = true;
                }
            }
        }

        // Listeners are refreshed only when a stored or local event actually changed.
        if (changed) {
            notifyListenersRefresh();
        }
    }

    public boolean acknowledgeEvent(Context context, long id) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(id);
        // A local match is marked read and reported as handled without telling the listeners.
        synchronized (localEvents) {
            for (int i = 0, size = localEvents.size(); i < size; i++) {
                LocalEvent event = localEvents.get(i);
                if (event.getId() == id) {
                    event.setRead(true);
                    return true;
                }
            }
        }
        // A null result means no stored event has this id, and the method returns false.
        Event updated = eventStore.markSeen(context, id);
        if (updated != null) {
            notifyEventChanged(updated);
            return true;
        }
        return false;
    }

    @Override
    public int getUnreadCount(Context appContext) {
        Preconditions.checkNotNull(appContext);
        // Example: 3 unseen stored events plus both local events unread give 5.
        int count = eventStore.countUnseen(appContext);
        synchronized (localEvents) {
            for (int i = 0, size = localEvents.size(); i < size; i++) {
                if (!localEvents.get(i).getRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean hasEventFor(Context appContext, String eventId) {
        Preconditions.checkNotNull(appContext);
        Preconditions.checkNotNull(eventId);
        // Returns the repository's answer for marking the event with this server id seen.
        return eventStore.markSeenByServerId(appContext, eventId);
    }

    @Override
    public void addListener(EventListener listener) {
        synchronized (listeners) {
            // Null and already registered listeners are ignored, so each listener is called once
            // per change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void saveEvent(Event event, Context appContext) {
        Preconditions.checkNotNull(event);
        Preconditions.checkNotNull(appContext);
        long eventId = event.getId();
        // The event is acknowledged before its action runs, for local and stored events alike.
        acknowledgeEvent(appContext, eventId);
        // -10 and -20 are the ids of the local record events (compression and upload)
        if (eventId == -10L) {
            RecordCompressorService.start(appContext);
            removeLocalEvent(eventId);
        } else if (eventId == -20L) {
            RecordUploaderService.start(appContext);
            removeLocalEvent(eventId);
        } else {
            startEventActivity(event, appContext);
        }
    }

    @Override
    public void markAllRead(Context context) {
        Preconditions.checkNotNull(context);
        //cancel current notification
        notificationManager.cancel(888);

        int count = eventStore.countUnseen(context);
        // One unseen event gets a detailed notification, several get one grouped count, and none
        // leaves the notification cancelled.
        if (count == 1) {
            List<Event> events = eventStore.findUnseen(context, 1);
            if (!events.isEmpty()) {
                showEventNotification(events.get(0));
            }
        } else if (count > 1) {
            showGroupedNotification(context, count);
        }
    }

    @Override
    public String getEventTitle(Event event) {
        return buildTitle(event, false);
    }

    @Override
    public String getEventContent(Event event) {
        return buildContent(event, false);
    }

    @Override
    public String getEventPictureUrl(Event event) {
        final String pictureUrl;
        // The order of these checks decides the branch for an event that matches more than one
        // type; unmatched types get null.
        if (event instanceof ProposalEvent) {
            pictureUrl = ((ProposalEvent) event).getUserPic();
        } else if (event instanceof UserEvent) {
            pictureUrl = ((UserEvent) event).getUserPic();
        } else if (event instanceof LocalEvent) {
            pictureUrl = "android.resource://" + context.getPackageName() + "/2130837796";
        } else if (event instanceof EndRecordProcessingEvent) {
            pictureUrl = ((EndRecordProcessingEvent) event).getTrackPic();
        } else {
            pictureUrl = null;
        }
        return pictureUrl;
    }

    private void initLocalEvents() {
        // Must exist before loadEvents or clearEvents run; the constructor guarantees that by
        // calling this method.
        cache = new LruCache<>(1);

        long date = System.currentTimeMillis();
        String userId = UserPrefs.getUserUuid(context);

        // A local event is added only when a user id is stored and the matching record list is
        // non-empty; both get the same time.
        if (userId != null && !recordManager.getSynchronizedRecords().isEmpty()) {
            LocalEvent local = new LocalEvent(-10L, userId, false, date);
            localEvents.add(local);
        }

        if (userId != null && !recordManager.getPendingRecords().isEmpty()) {
            LocalEvent local = new LocalEvent(-20L, userId, false, date);
            localEvents.add(local);
        }
    }

    private void removeLocalEvent(long eventId) {
        LocalEvent removed = null;
        synchronized (localEvents) {
            // Removes only the first event with this id; listeners are told outside the lock.
            for (int i = 0, size = localEvents.size(); i < size; i++) {
                Event local = localEvents.get(i);
                if (local.getId() == eventId) {
                    removed = localEvents.remove(i);
                    break;
                }
            }
        }
        if (removed != null) {
            notifyEventRemoved(removed);
        }
    }

    private void startEventActivity(Event event, Context appContext) {
        Intent appIntent = OpenEventActivity.createIntent(appContext, event);
        // An Activity can start the screen directly; any other Context needs
        // FLAG_ACTIVITY_NEW_TASK, and the task stack adds the parent screens in front of it.
        if (appContext instanceof Activity) {
            appContext.startActivity(appIntent);
        } else {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(appContext);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            taskStackBuilder.addNextIntentWithParentStack(appIntent);
            taskStackBuilder.startActivities();
        }
    }

    private void showGroupedNotification(Context context, int count) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();

        String title = resources.getString(R.string.push_notification_title);
        // The count picks the plural form and also fills the text.
        String message = resources.getQuantityString(R.plurals.number_of_pending_notification, count, count);
        List<Event> events = eventStore.findUnseen(context, count);
        pendingIds.setLength(0);
        // Ids are joined with commas and no trailing comma, e.g. 4, 7 and 9 give "4,7,9".
        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            pendingIds.append(event.getId());
            if (i < events.size() - 1) {
                pendingIds.append(',');
            }
        }

        //click on Notification
        Intent appIntent = ClickNotificationService.createIntent(context, pendingIds.toString(), true);
        // The click and delete intents target the same service, so request codes 0 and 1 keep
        // their two PendingIntents apart; FLAG_UPDATE_CURRENT puts the new extras into an existing
        // one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, appIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        //delete of Notification
        Intent appIntentDeliting = ClickNotificationService.createIntent(context, pendingIds.toString(), false);
        PendingIntent appPendingIntentAhoy = PendingIntent.getService(context, 1, appIntentDeliting, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notif)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{0L, 1000L})
                .setContentIntent(pendingIntent)
                .setDeleteIntent(appPendingIntentAhoy);

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notificationManager.notify(888, builder.build());
    }

    private void showEventNotification(Event event) {
        // With the flag set, the title is always the generic notification title and the content
        // names the sender.
        String title = buildTitle(event, true);
        String content = buildContent(event, true);
        String url = getEventPictureUrl(event);
        Bitmap picture = null;
        // A missing url or a failed download falls back to a bundled picture.
        if (url != null) {
            picture = FileUtils.downloadBitmap(url);
        }
        if (picture == null) {
            picture = BitmapFactory.decodeResource(context.getResources(), R.id.profile_picture);
        }

        // An event with a null id passes a null id string to the service.
        Intent appIntent = ClickNotificationService
                .createIntent(context, event.getId() != null ? String.valueOf(event.getId()) : null, true);
        PendingIntent pendingIntent =
                PendingIntent.getService(context, 0, appIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent appIntentDeliting = ClickNotificationService
                .createIntent(context, event.getId() != null ? String.valueOf(event.getId()) : null, false);
        PendingIntent pendingIntentDeliting = PendingIntent.getService(context, 1, appIntentDeliting, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_notif)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntentDeliting)
                .setVibrate(new long[]{0L, 1000L});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentText(content);
        if (picture != null) {
            builder.setLargeIcon(picture);
        }

        // A finished-processing event also removes the record notification.
        if (event instanceof EndRecordProcessingEvent) {
            RecordNotifications.cancelRecordNotification(context);
        }

        notificationManager.notify(888, builder.build());
    }

    private String buildTitle(Event token, boolean isdefault) {

        final String title;
        // The flag overrides the type: notifications get the generic title, lists get the sender's
        // login or a type title; unknown types get the literal "Error".
        if (isdefault) {
            title = context.getString(R.string.push_notification_title);
        } else if (token instanceof ProposalEvent) {
            ProposalEvent event = (ProposalEvent) token;
            title = event.getUserLogin();
        } else if (token instanceof UserEvent) {
            UserEvent event = (UserEvent) token;
            title = event.getUserLogin();
        } else if (token instanceof LocalEvent) {
            title = context.getString(R.string.important);
        } else if (token instanceof EndRecordProcessingEvent) {
            title = context.getString(R.string.push_notification_title);
        } else {
            title = "Error";
        }
        return title;
    }

    private String buildContent(Event token, boolean isdefault) {
        final String message;
        if (token instanceof ProposalEvent) {
            ProposalEvent event = (ProposalEvent) token;
            String type = event.getNotificationId();
            // A switch on a String throws NullPointerException when the notification id is null;
            // unknown ids fall to the generic error text.
            switch (type) {
                case "new_proposal":
                    message = context
                            .getString(R.string.notification_type_new_proposal_content,
                                    isdefault ? event.getUserLogin() : "",
                                    event.getTrackTitle());
                    break;
                case "new_comment":
                    message = context
                            .getString(R.string.notification_type_new_comment_content,
                                    isdefault ? event.getUserLogin() : "",
                                    event.getTrackTitle());
                    break;
                case "new_player":
                    message = context
                            .getString(R.string.notification_type_new_player_content,
                                    isdefault ? event.getUserLogin() : "",
                                    event.getTrackTitle());
                    break;
                case "new_opencall":
                    message = context
                            .getString(R.string.notification_type_new_open_call_content,
                                    isdefault ? event.getUserLogin() : "",
                                    event.getTrackTitle());
                    break;
                default:
                    message = context
                            .getString(R.string.error_oops_something_went_wrong);
                    break;
            }
        } else if (token instanceof UserEvent) {
            UserEvent event = (UserEvent) token;
            String type = event.getNotificationId();
            switch (type) {
                case "new_follower":
                    message = context
                            .getString(R.string.notification_type_new_follower_content,
                                    isdefault ? event.getUserLogin() : "");
                    break;
                case "friend_welcome":
                    message = context
                            .getString(R.string.notification_type_friend_welcome_content,
                                    isdefault ? event.getUserLogin() : "");
                    break;
                default:
                    message = context
                            .getString(R.string.error_oops_something_went_wrong);
                    break;
            }
        } else {
            // The local record ids are checked before the end-processing type, so both local
            // events share one text.
            if (-10L == token.getId() || -20L == token.getId()) {
                message = context.getString(R.string.notification_type_record_to_process);
            } else if (token instanceof EndRecordProcessingEvent) {
                message = context
                        .getString(R.string.notification_type_end_processing_content, ((EndRecordProcessingEvent) token).getTrackTitle());
            } else {
                message = context
                        .getString(R.string.error_oops_something_went_wrong);
            }
        }
        return message;
    }

    private void notifyEventAdded(Event event) {
        synchronized (listeners) {
            // Listeners are called on the caller's thread while the list lock is held.
            for (EventListener listener : listeners) {
                listener.onEventAdded(event);
            }
        }
    }

    private void notifyEventRemoved(Event event) {
        synchronized (listeners) {
            for (EventListener listener : listeners) {
                listener.onEventRemoved(event);
            }
        }
    }

    private void notifyListenersRefresh() {
        synchronized (listeners) {
            for (EventListener listener : listeners) {
                listener.onEventsRefreshed();
            }
        }
    }

    private void notifyEventChanged(Event event) {
        synchronized (listeners) {
            for (EventListener listener : listeners) {
                listener.onEventUpdated(event);
            }
        }
    }

    List<Event> prependLocalEvents(List<Event> dbEvents) {
        // Inserts the local events at the front of the given list itself and returns that same
        // list.
        dbEvents.addAll(0, localEvents);
        return dbEvents;
    }

    private void sendHideNotification(List<String> hiddenIds) {
        Preconditions.checkNotNull(hiddenIds);
        NotificationIdsRequest notificationIdsRequest = new NotificationIdsRequest(hiddenIds);
        // The callback keeps a reference to this manager for when the server answers.
        final HideNotificationCallback callback = new HideNotificationCallback(this);
        apiService.sendHideNotificationEvent(notificationIdsRequest, callback);
    }
}
