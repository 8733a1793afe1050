package com.belberio.apps.karaokey.soundsystem.fxfilemerger;

/**
 * The Interface of the FxFileMerger
 */
public interface FxFileMergerInterface {

    /**
     * Start to merge fx with the file .
     */
    void start();

    /**
     * Function destroying a FxFileMerger
     */
    void destroy();

    /**
     * @param fxFileMergerObserver (FxFileMergerObserver): The new FxFileMergerObserver to set
     * @see FxFileMergerObserver
     */
    void setFxFileMergerObserver(FxFileMergerObserver fxFileMergerObserver);

}
