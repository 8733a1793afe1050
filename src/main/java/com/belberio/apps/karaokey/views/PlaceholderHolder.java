package com.belberio.apps.karaokey.views;

/**
 * Empty package-private class that declares no fields or methods.
 */
class PlaceholderHolder {
}
