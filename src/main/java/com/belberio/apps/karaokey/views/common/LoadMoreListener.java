package com.belberio.apps.karaokey.views.common;

/**
 * Listener of a {@link DynamicList}.
 */
public interface LoadMoreListener {

    /**
     * This method will be called by the list when user scrolls to the last item.
     * Listeners will not receive any other warning until
     * {@link DynamicList#setIsLoadingBottomList(boolean) setIsLoadingBottomList} is set to <code>false</code>.
     * <br>
     * At this moment the user can load the next page.
     *
     * @param list list that warning of end of scroll.
     */
    void onLoadMore(DynamicList list);

}
