package com.belberio.apps.karaokey.callbacks;

/**
 * Callback for __currency__ informations
 */
public abstract class CurrencyCallback {

    /**
     * Stored for subclasses by setCurrencyName; onCurrency still receives the name as its own
     * argument.
     */
    protected String currencyName;

    /**
     * Define the __currency name__ used in result.
     *
     * @param currencyName the name to set.
     */
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Method called if the currency could not be loaded
     */
    public abstract void onError();

    /**
     * Method call when currency was loaded.
     *
     * @param currencyName The name of the currency loaded
     * @param value        The value of the currency
     */
    public abstract void onCurrency(String currencyName, int value);
}
