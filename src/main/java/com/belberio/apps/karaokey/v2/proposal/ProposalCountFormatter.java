package com.belberio.apps.karaokey.v2.proposal;

/**
 * Interface to format count of items in a Header.
 */
public interface ProposalCountFormatter {

    /**
     * Receives the number of proposals, not counting the header row.
     */
    String formatCount(int count);

}
