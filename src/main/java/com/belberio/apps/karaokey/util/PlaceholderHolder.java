/*
 * Declares an empty package-private class with no members.
 */
package com.belberio.apps.karaokey.util;

class PlaceholderHolder {
}
