/*
 * Abstract subclass of the SDK's PushAction that adds no members of its own.
 */
package com.belberio.apps.karaokey.managers.push;

import com.belberio.android.sdk.push.PushAction;

abstract public class BasePushBuilder extends PushAction {
}
