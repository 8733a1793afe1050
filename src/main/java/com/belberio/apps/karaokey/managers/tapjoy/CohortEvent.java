/*
 * Holds one queued cohort assignment (index and value) until TapjoyManager replays it through
 * Tapjoy.setUserCohortVariable.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

 final class CohortEvent {

	private final int cohortIndex;
	private final String cohortValue;
	
	public CohortEvent(int cohortIndex, String cohortValue) {
		this.cohortIndex = cohortIndex;
		this.cohortValue = cohortValue;
	}
	
	public String getCohortValue() {
		return cohortValue;
	}
	
	public int getCohortIndex() {
		return cohortIndex;
	}
}
