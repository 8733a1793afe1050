package com.belberio.apps.karaokey.v2.appupdate;
public class AppVersionResponse {}
