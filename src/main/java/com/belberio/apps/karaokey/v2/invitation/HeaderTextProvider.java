/*
 * Supplies header text for a number of invitations, not counting the header row.
 */
package com.belberio.apps.karaokey.v2.invitation;

public interface HeaderTextProvider {
    String getHeaderText(int size);
}
