package com.belberio.apps.karaokey.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation for activity type strings; not kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UserActivityModel$UserActivityType {}
