/*
 * Collects the builders and the action a PushDispatcher needs, checks that both are present, and
 * hands them to a new dispatcher. addBuilder and withAction chain in any order, but build throws
 * until at least one builder and an action are set.
 */
package com.belberio.android.sdk.push;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder used to construct a {@link com.belberio.android.sdk.push.PushDispatcher}
 */
public class PushDispatcherBuilder {
    private List<PushBuilder> builders;
    private PushAction action;

    public PushDispatcherBuilder() {
        builders = new ArrayList<>();
    }

    public PushDispatcherBuilder addBuilder(final PushBuilder builder) {
        // Null builders and builders already in the list, as judged by equals, are skipped without
        // error.
        if (builder != null && !builders.contains(builder)) {
            builders.add(builder);
        }
        return this;
    }

    public PushDispatcherBuilder withAction(final PushAction action) {
        this.action = action;
        return this;
    }

    public PushDispatcher build() {
        if (builders.isEmpty()) {
            throw new IllegalArgumentException("use addPushBuilder(PushBuilder)");
        }
        if (action == null) {
            throw new IllegalArgumentException("use setPushAction(PushAction)");
        }

        final PushDispatcher dispatcher = new PushDispatcher();
        // The same list object is handed over, so builders added through this builder after build
        // also reach the dispatcher.
        dispatcher.builders = builders;
        dispatcher.action = action;
        return dispatcher;
    }

}
