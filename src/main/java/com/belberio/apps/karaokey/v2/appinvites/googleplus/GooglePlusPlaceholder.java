/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.belberio.apps.karaokey.v2.appinvites.googleplus;

class GooglePlusPlaceholder
{
}
