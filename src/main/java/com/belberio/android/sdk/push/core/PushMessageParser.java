package com.belberio.android.sdk.push.core;
public class PushMessageParser {}
