/*
 * Mutable boolean switch that stays disabled until setEnabled(true) is called.
 */
package com.belberio.apps.karaokey.managers.flag;

public final class Flag {

    private boolean enabled;

    public Flag() {
        this.enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
