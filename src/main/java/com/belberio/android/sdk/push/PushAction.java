package com.belberio.android.sdk.push;

/**
 * Action given to a {@link com.belberio.android.sdk.push.PushDispatcher} along with its builders.
 */
public abstract class PushAction {

}
