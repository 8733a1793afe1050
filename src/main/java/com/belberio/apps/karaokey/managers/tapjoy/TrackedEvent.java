package com.belberio.apps.karaokey.managers.tapjoy;
public class TrackedEvent {}
