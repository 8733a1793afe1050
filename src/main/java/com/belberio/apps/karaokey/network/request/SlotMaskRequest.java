/*
 * Sends one integer under slot_mask, taken unchanged from the constructor argument.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

public class SlotMaskRequest {

    @SerializedName("slot_mask")
    private int slotMask;

    public SlotMaskRequest(int vocalAtPosition) {
        slotMask = vocalAtPosition;
    }
}
