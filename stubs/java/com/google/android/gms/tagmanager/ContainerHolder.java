// Stand-in for Google Tag Manager's ContainerHolder (Google Play services): holds the loaded
// container.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ContainerHolder implements Result {

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Status status;
    private final Container container;

    ContainerHolder(Status status, Container container) {
        this.status = status;
        this.container = container;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * The shipped container is the newest there is: no other container becomes available, so the
     * listener is never called and refresh has nothing to fetch.
     */
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
    }

    public void refresh() {
    }
}
