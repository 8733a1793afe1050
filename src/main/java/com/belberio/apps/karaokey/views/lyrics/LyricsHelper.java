/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belberio.apps.karaokey.views.lyrics;

class LyricsHelper {}
