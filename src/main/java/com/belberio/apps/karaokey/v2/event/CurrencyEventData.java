/*
 * Gson model of a currency event's payload; its SerializedName keys match the snake_case keys that
 * fromBundle reads from the notification.
 */
package com.belberio.apps.karaokey.v2.event;

import com.google.gson.annotations.SerializedName;

class CurrencyEventData {
  @SerializedName("currency_name")
  public String currencyName;
  @SerializedName("currency_value")
  public int currencyValue;
  @SerializedName("updated_at")
  public String updatedAt;
}
