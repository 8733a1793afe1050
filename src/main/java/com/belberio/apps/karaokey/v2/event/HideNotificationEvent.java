/*
 * Event of type "hide_notification" that carries the ids of the notifications to hide, parsed from
 * a comma-separated string usually taken from a GCM bundle.
 */
package com.belberio.apps.karaokey.v2.event;

import android.os.Bundle;

import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class HideNotificationEvent extends Event {
    private final List<String> notificationIds;

    /**
     * Build a {@link HideNotificationEvent} from a GCM Bundle.
     * @param gcmBundle The gcm bundle.
     * @return The {@link HideNotificationEvent}.
     */
    public static HideNotificationEvent fromBundle(final Bundle gcmBundle) {
        Preconditions.checkNotNull(gcmBundle);

        String targetUserId = gcmBundle.getString("target_user_id");
        String notificationIds = gcmBundle.getString("notification_id");
        // The timestamp is the moment of parsing on this device, not a value read from the bundle.
        long timestamp = System.currentTimeMillis();

        return new HideNotificationEvent(targetUserId, notificationIds, timestamp);
    }

    public HideNotificationEvent(String targetUserId, String notificationIds, long timestamp) {
        super(targetUserId, "hide_notification", timestamp);

        Preconditions.checkNotNull(targetUserId);
        Preconditions.checkNotNull(notificationIds);

        this.notificationIds=new ArrayList<>();
        // String.split drops trailing empty pieces: "a,b," gives [a, b], while "a,,b" keeps an
        // empty middle id and "" yields one empty id; spaces around ids are kept.
        String[] ids = notificationIds.split(",");
        for(String id : ids){
            this.notificationIds.add(id);
        }
    }

    public List<String> getNotificationIds(){
        return this.notificationIds;
    }

}
