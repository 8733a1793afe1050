/*
 * Wraps the activities header and, once at creation, gives it the filter listener and selects the
 * left tab when the filter is 0, the right tab otherwise.
 */
package com.belberio.apps.karaokey.v2.home.activity;

/**
 * View holder for the ActivitiesHeaderView
 */
public class HeaderViewHolder extends BaseViewHolder {

    private final ActivitiesHeaderView headerView;

    public HeaderViewHolder(ActivitiesHeaderView itemView, HeaderFilterListener filterListener, int headerFilter) {
        super(itemView);
        headerView = itemView;
        headerView.setSetActivitiesHeaderFilter(filterListener);
        headerView.setSelected(headerFilter == 0);
    }
}
