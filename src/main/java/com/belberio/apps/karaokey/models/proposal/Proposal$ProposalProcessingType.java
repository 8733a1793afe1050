package com.belberio.apps.karaokey.models.proposal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation; the compiler discards it, so nothing checks it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Proposal$ProposalProcessingType {}
