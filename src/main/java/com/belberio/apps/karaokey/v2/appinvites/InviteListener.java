package com.belberio.apps.karaokey.v2.appinvites;
public class InviteListener {}
