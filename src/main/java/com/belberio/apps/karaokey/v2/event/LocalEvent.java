package com.belberio.apps.karaokey.v2.event;

/**
 * Event which originated from a user action.
 */
public class LocalEvent extends Event
{
    /**
     * Set by the constructor and changed only through setRead2. getRead returns this flag.
     */
    private boolean read = false;

    /**
     * <b>For internal use only.</b>
     * Create an existing event
     *
     * @param uuid       id of the event
     * @param targetId   the owner of the event
     * @param read       true if the event has been seen by the user
     * @param timestamp  timestamp when the event occures
     */
    public LocalEvent(Long uuid, String targetId, boolean read, long timestamp)
    {
        // The event type is always the literal "LocalEvent".
        super(uuid, targetId, "LocalEvent", read, timestamp);
        this.read = read;
    }

    public boolean getRead()
    {
        return read;
    }

    public void setRead2(boolean read)
    {
        this.read = read;
    }

}
