/*
 * An empty interface; DeepLink stores one but calls nothing on it.
 */
package com.belberio.apps.karaokey.v2.appinvites.callback;

public interface InviteCallback
{
}
