/*
 * Shows events as notification rows and looks up each row's title, text and avatar url through an
 * injected EventManager. The events list is private and changes only through updateEvent,
 * addEvent, removeEvent and setEvents, each of which posts a matching ranged or full change
 * notification. Row taps go through NotificationViewHolder to the listener set with
 * setClickListener, using the event and position stored in the holder at bind time.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.EventManager;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    @Inject EventManager eventManager;
    NotificationClickListener clickListener;

    private LayoutInflater inflater;
    /**
     * Position i in this list is row i on screen, and new events sit at index 0.
     */
    private final ArrayList<Event> events;

    public NotificationAdapter(Context context) {
        events = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        MyApp app = MyApp.from(context);
        // Injection happens here, so eventManager is set before any bind.
        app.getAppComponent().inject(this);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final Event event = events.get(position);
        Context context = holder.avatarView.getContext();
        String title = eventManager.getEventTitle(event);
        String action = eventManager.getEventContent(event);
        String avatarUrl = eventManager.getEventPictureUrl(event);
        // The holder keeps the event and its position so its click handler can report and rebind
        // this row.
        holder.event = event;
        holder.position = position;
        holder.loadAvatar(context, avatarUrl);
        holder.nameView.setText(title);
        holder.actionView.setText(action);
        // Read and unread events get different row background colors.
        holder.itemRoot.setBackgroundResource(event.isRead() ?
                R.color.activity_home_notification_read :
                R.color.activity_home_notification_not_read);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void updateEvent(Event event) {
        if (event == null) {
            return;
        }
        // The list itself serves as the lock for updateEvent, addEvent and setEvents.
        synchronized (events) {
            boolean found = false;
            for (int i = 0; i < events.size(); i++) {
                Event anEvent = events.get(i);
                // Entries with a null id never match. Only the first entry whose id equals the new
                // event's id is replaced, and an unknown id leaves the list unchanged.
                if (anEvent.getId() == null || !anEvent.getId().equals(event.getId())) {
                    continue;
                }
                events.set(i, event);
                found = true;
                notifyItemChanged(i);
                break;
            }
            if (found) {
                return;
            }
        }
    }

    public void addEvent(Event event) {
        if (event == null) {
            return;
        }
        synchronized (events) {
            // New events go to the top, so every existing row shifts down by one.
            events.add(0, event);
            notifyItemInserted(0);
        }
    }

    public void removeEvent(Event event) {
        if (event == null) {
            return;
        }
        int size = events.size();
        for (int i = 0; i < size; i++) {
            Event anEvent = events.get(i);
            // Events are matched by id, so the removed entry need not be the same object as the
            // argument, and only the first match is removed.
            if (anEvent.getId().equals(event.getId())) {
                events.remove(anEvent);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setEvents(List<Event> events) {
        synchronized (this.events) {
            this.events.clear();
            // A null or empty list leaves the adapter empty.
            if (events != null && !events.isEmpty()) {
                this.events.addAll(events);
            }
            notifyDataSetChanged();
        }
    }

    public void setClickListener(NotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
