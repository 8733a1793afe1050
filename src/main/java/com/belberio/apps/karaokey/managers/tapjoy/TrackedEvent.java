/*
 * Immutable holder for four strings, set once in the constructor and read back unchanged through
 * its getters; it has no behavior of its own.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

 /**
  * A queued Tapjoy event (category, action, label, value), replayed by flushEvents.
  */
 final class TrackedEvent {

	private final String category;
	private final String action;
	private final String label;
	private final String value;

	/**
	 * No argument is checked, so any of the four may be null.
	 */
	public TrackedEvent(String category, String action, String label, String value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	public String getCategory() {
		return category;
	}

	public String getAction() {
		return action;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
