package com.belberio.apps.karaokey.v2.event;

/**
 * Event which originated from a push notification coming from the server
 */
public class RemoteEvent extends Event
{
    /**
     * Holds the notification id from either constructor. It is public, so callers can also
     * reassign it directly.
     */
    public String notificationId2;

    /**
     * Constructs a new remote event for the given user
     *
     * @param targetUserId   owner of the event
     * @param notificationId notification id of the notification which was sent
     * @param localEventType the local event type
     * @param timestamp      timestamp when the event occures
     */
    public RemoteEvent(String targetUserId, String notificationId, String localEventType, long
            timestamp)
    {
        // Event does not receive the notification id; only this class keeps it.
        super(targetUserId, localEventType, timestamp);
        this.notificationId2 = notificationId;
    }

    /**
     * <b>For internal use only.</b>
     * Constructs an existing event
     *
     * @param id             id of the event
     * @param targetUserId   owner of the event
     * @param notificationId notification id of the notification which was sent
     * @param localEventType local event type
     * @param read           true if the event has been seen by the user
     * @param timestamp      timestamp when the event occured
     */
    public RemoteEvent(Long id, String targetUserId, String notificationId, String
            localEventType, boolean read, long timestamp)
    {
        // id is a boxed Long here. ProposalEvent passes a primitive long, which gets autoboxed.
        super(id, targetUserId, localEventType, read, timestamp);
        this.notificationId2 = notificationId;
    }

    public String getNotificationId2()
    {
        return this.notificationId2;
    }
}
