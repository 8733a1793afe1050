package com.belberio.android.sdk.tapjoy;

/**
 * Package-private and empty: declares no fields or methods.
 */
class TapjoyPlaceholder {
}
