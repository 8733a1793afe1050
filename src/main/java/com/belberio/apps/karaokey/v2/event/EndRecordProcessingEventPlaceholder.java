package com.belberio.apps.karaokey.v2.event;

// Intentionally empty.
class EndRecordProcessingEventPlaceholder {
}
