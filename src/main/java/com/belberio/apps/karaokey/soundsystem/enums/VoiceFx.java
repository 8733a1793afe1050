package com.belberio.apps.karaokey.soundsystem.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * UI order and core order differ, so ids must go through the two methods below. They are inverses
 * of each other for -1 to 7.
 */
public class VoiceFx {
    // Hardcoded values from Core.
    private static final short COREVFX_ID_NOFX = -1;

    private static final short COREVFX_ID_REVERB = 0;
    private static final short COREVFX_ID_ECHO = 1;
    private static final short COREVFX_ID_DISTORTION = 2;
    private static final short COREVFX_ID_CHORUS = 3;
    private static final short COREVFX_ID_VIBRATO = 4;
    private static final short COREVFX_ID_MEGAPHONE = 5;
    private static final short COREVFX_ID_VOCAL_ENHANCER = 6;
    private static final short COREVFX_ID_MAGIC_VOICE = 7;

    // Enum values for UI.
    public static final short VFX_ID_NOFX = -1;
    public static final short VFX_ID_STAR = 0;
    public static final short VFX_ID_REVERB = 1;
    public static final short VFX_ID_ECHO = 2;
    public static final short VFX_ID_CHORUS = 3;
    public static final short VFX_ID_MEGAPHONE = 4;
    public static final short VFX_ID_BRIGHT = 5;
    public static final short VFX_ID_DISTORTION = 6;
    public static final short VFX_ID_VIBRATO = 7;

    /*
     * Method which returns the fx id in the core config of the selected fx in UI.
     *
     * @param id : Id of the fx in the UI.
     *
     * @return the fx id in the core config,
     */
    public static short getCoreVfxIdFromUiPosition(@UiFxId short id) {
        int coreFxId;

        // Example: UI VFX_ID_STAR 0 maps to core COREVFX_ID_MAGIC_VOICE 7, and UI VFX_ID_BRIGHT 5
        // maps to core 6.
        switch (id) {
            case VFX_ID_NOFX:
                coreFxId = COREVFX_ID_NOFX;
                break;
            case VFX_ID_STAR:
                coreFxId = COREVFX_ID_MAGIC_VOICE;
                break;
            case VFX_ID_REVERB:
                coreFxId = COREVFX_ID_REVERB;
                break;
            case VFX_ID_ECHO:
                coreFxId = COREVFX_ID_ECHO;
                break;
            case VFX_ID_CHORUS:
                coreFxId = COREVFX_ID_CHORUS;
                break;
            case VFX_ID_MEGAPHONE:
                coreFxId = COREVFX_ID_MEGAPHONE;
                break;
            case VFX_ID_BRIGHT:
                coreFxId = COREVFX_ID_VOCAL_ENHANCER;
                break;
            case VFX_ID_DISTORTION:
                coreFxId = COREVFX_ID_DISTORTION;
                break;
            case VFX_ID_VIBRATO:
                coreFxId = COREVFX_ID_VIBRATO;
                break;
            // Any unknown id maps to no fx rather than failing.
            default:
                coreFxId = COREVFX_ID_NOFX;
                break;
        }

        // Values are -1 to 7, so the cast to short loses nothing.
        return (short) coreFxId;
    }

    /**
     * Method which returns the UI position from the core fx id.
     *
     * Example: for the core distortion fx, this method returns 6 which is the UI position of
     * the distortion fx.
     *
     * @param id : Id of the fx in core config.
     *
     * @return the position in the UI of the selected fx,
     */
    public static short getUiPositionFromCoreVfxId(@CoreVfxId short id) {
        int uiPosition;

        // This must stay the exact reverse of the switch above. Example: core
        // COREVFX_ID_DISTORTION 2 returns UI 6.
        switch (id) {
            case COREVFX_ID_NOFX:
                uiPosition = VFX_ID_NOFX;
                break;
            case COREVFX_ID_REVERB:
                uiPosition = VFX_ID_REVERB;
                break;
            case COREVFX_ID_ECHO:
                uiPosition = VFX_ID_ECHO;
                break;
            case COREVFX_ID_DISTORTION:
                uiPosition = VFX_ID_DISTORTION;
                break;
            case COREVFX_ID_CHORUS:
                uiPosition = VFX_ID_CHORUS;
                break;
            case COREVFX_ID_VIBRATO:
                uiPosition = VFX_ID_VIBRATO;
                break;
            case COREVFX_ID_MEGAPHONE:
                uiPosition = VFX_ID_MEGAPHONE;
                break;
            case COREVFX_ID_VOCAL_ENHANCER:
                uiPosition = VFX_ID_BRIGHT;
                break;
            case COREVFX_ID_MAGIC_VOICE:
                uiPosition = VFX_ID_STAR;
                break;
            default:
                uiPosition = VFX_ID_NOFX;
                break;
        }

        return (short) uiPosition;
    }

    /**
     * Source retention and no value list, so these annotations only mark intent; nothing checks
     * the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiFxId {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoreVfxId {
    }

}
