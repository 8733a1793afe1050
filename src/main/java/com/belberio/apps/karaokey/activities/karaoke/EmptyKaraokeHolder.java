/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belberio.apps.karaokey.activities.karaoke;

class EmptyKaraokeHolder {
}
