package com.belberio.apps.karaokey.v2.network;
public class NetworkStatus {}
