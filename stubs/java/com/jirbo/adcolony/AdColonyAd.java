// Stand-in for AdColony's AdColonyAd: an ad that is shown once.
package com.jirbo.adcolony;

public abstract class AdColonyAd {

    volatile boolean shown;

    public boolean shown() {
        return shown;
    }
}
