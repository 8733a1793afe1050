package com.belberio.apps.karaokey.v2.home.songbook;

/**
 * refresh performs a blocking network call in the implementation. The request methods answer from
 * cache once data is loaded; until then they queue the request.
 */
public interface SongbookManager {
    boolean addSongbookListener(SongbookListener listener);
    boolean removeSongbookListener(SongbookListener listener);

    boolean addGenresListener(GenresListener listener);
    boolean removeGenresListener(GenresListener listener);

    boolean addSongsListener(SongsListener listener);
    boolean removeSongsListener(SongsListener listener);

    /**
     * Download songbook data and notify pending listeners.
     */
    void refresh();

    /**
     * Notify pending listeners with the current data.
     */
    void flushPending();

    /**
     * Fetch the next page of the top chart songbook.
     */
    void fetchSongbookList();

    /**
     * Request songbook data.
     *
     * @see #forceReload()
     */
    void requestSongbook();

    /**
     * Force reloading songbook data.
     *
     * @see #requestSongbook()
     */
    void forceReload();

    /**
     * Request for genres, genre listeners will be notified as soon as possible.
     *
     * @see GenresListener
     */
    void requestTopChart();

    /**
     * Fetch for elements of on boarding.
     *
     * SongsListener is notified when response will be received.
     */
    void fetchOnBoarding();
}
