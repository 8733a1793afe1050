/*
 * Supplies a new, disabled Flag on each call to provideFlag.
 */
package com.belberio.apps.karaokey.managers.flag;

public class FlagModule {

    Flag provideFlag() {
        return new Flag();
    }

}
