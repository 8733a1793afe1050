/*
 * A final class with no members, so it offers nothing to call.
 */
package com.belberio.apps.karaokey;

public final class KaraokeyHelpers {
}
