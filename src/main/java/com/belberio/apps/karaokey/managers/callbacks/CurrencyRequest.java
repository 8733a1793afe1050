package com.belberio.apps.karaokey.managers.callbacks;
public class CurrencyRequest {}
