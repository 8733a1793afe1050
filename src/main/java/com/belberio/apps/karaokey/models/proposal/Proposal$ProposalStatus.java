package com.belberio.apps.karaokey.models.proposal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation for status strings; not kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Proposal$ProposalStatus {}
