/*
 * Concrete, empty subclass of BasePushBuilder; PushModule passes one to the dispatcher as its
 * action.
 */
package com.belberio.apps.karaokey.managers.push;

public class PushBuilder extends BasePushBuilder {
}
