/*
 * Turns an "earn_currency" push payload into a remote event that holds a currency name, value and
 * update date. fromBundle reads the Bundle keys and passes them to the constructor. The
 * constructor checks the type, fills a CurrencyEventData and stores its Gson JSON in the inherited
 * json field; the getters read from that same data.
 */
package com.belberio.apps.karaokey.v2.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.Gson;

/**
 * A {@link RemoteEvent} carrying a currency earned by the user.
 */
public class CurrencyEvent extends RemoteEvent {

  private static final Gson gson = new Gson();

  private CurrencyEventData data;

  public CurrencyEvent(
      @NonNull String userId,
      @NonNull String notificationId,
      @NonNull String eventCurrencyType,
      @NonNull String name,
      @NonNull Integer value,
      @NonNull String updateDate,
      long timestamp) {
    super(userId, notificationId, eventCurrencyType, timestamp);

    // The type check runs after the super call because Java requires that call to come first; any
    // type other than "earn_currency" throws here.
    if(!isEarnCurrencyType(eventCurrencyType)){
      throw new IllegalArgumentException("the eventCurrencyType isn't valid, use CurrencyEvent.EVENT_TYPE_CURRENCY");
    }

    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(value);
    Preconditions.checkNotNull(updateDate);

    data = new CurrencyEventData();
    data.currencyName = name;
    data.currencyValue = value;
    data.updatedAt = updateDate;

    // Nothing in this class changes data after this point, so the stored JSON always matches what
    // the getters return.
    json = serialize();
  }

  private String serialize(){
    return gson.toJson(data);
  }

  public static boolean isEarnCurrencyType(@NonNull String type){
    return "earn_currency".equals(type);
  }

  public static CurrencyEvent fromBundle(@NonNull Bundle notification) {
    Preconditions.checkNotNull(notification);

    String notificationType = notification.getString("type");
    String notificationUserId = notification.getString("target_user_id");
    String notificationId = notification.getString("notification_id");
    String currencyName = notification.getString("currency_name");
    String updateAt = notification.getString("updated_at");
    // Payload values arrive as strings. A missing or null "currency_value" parses the "0" default,
    // while non-numeric text such as "12a" throws, is logged, and leaves the value at 0.
    Integer currencyValue = 0;
    try{
      currencyValue = Integer.parseInt(
          notification.getString("currency_value", "0"));
    }
    catch(NumberFormatException e){
      Log.e("CurrencyEvent","the format of ProposalEvent.KEY_PROPOSAL_GROUP_SIZE inside notification isn't a integer");
    }

    return new CurrencyEvent(
        notificationUserId,
        notificationId,
        notificationType,
        currencyName,
        currencyValue,
        updateAt,
        System.currentTimeMillis());
  }

  public String getCurrencyName() {
    return data.currencyName;
  }

  public int getCurrencyValue() {
    return data.currencyValue;
  }
}
