package com.belberio.apps.karaokey.models.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Record constants and helpers. It cannot be instantiated.
 */
public final class Records {

    /**
     * Constant describing a record that references a single song.
     */
    public static final int TYPE_SINGLE = 1;
    /**
     * Constant describing a record that references a duet.
     */
    public static final int TYPE_DUO = 2;
    /**
     * Constant describing a record that references a group.
     * Length can't be determined by record itself, need the referenced karaoke.
     */
    public static final int TYPE_GROUP = 3;

    /**
     * Constant describing the owner of a record.
     */
    public static final int SINGER_OWNER = 1;
    /**
     * Constant describing a guest of a record.
     */
    public static final int SINGER_GUEST = 2;

    public static final String PRIVACY_PUBLIC = "public";
    public static final String PRIVACY_PRIVATE = "private";

    /**
     * These annotations have source retention only. Nothing checks the ints at runtime, so any
     * value passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Privacy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Singer {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private Records() {
	}

    /**
     * Get the group size of the referenced karaoke.
     *  @param record from which to retrieve group size.
     * @return group size, 0 when it can't be determined from the record.
     */
    public static int getGroupSize(Record record) {
        // Gives 1 for single, 2 for duo, and 0 for group or any unknown type. Callers must read a
        // group's size from the referenced karaoke.
        int recordGroupSize = 0;
        if (record.getRecordType() == Records.TYPE_SINGLE) {
            recordGroupSize = 1;
        } else if (record.getRecordType() == Records.TYPE_DUO) {
            recordGroupSize = 2;
        }
        return  recordGroupSize;
    }

}
