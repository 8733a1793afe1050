/*
 * Public contract of a merge job: start it, destroy it, and attach a listener.
 */
package com.belberio.apps.karaokey.soundsystem.multiplefilesmerger;

public interface MultipleFilesMergerInterface {

    void start();

    void destroy();

    void setMultipleFilesMergerObserver(MultipleFilesMergerObserver observer);
}
