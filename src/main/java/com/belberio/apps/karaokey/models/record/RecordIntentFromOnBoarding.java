package com.belberio.apps.karaokey.models.record;
public class RecordIntentFromOnBoarding {}
