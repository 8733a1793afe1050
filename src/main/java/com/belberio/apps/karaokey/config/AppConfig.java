/*
 * Empty package-private class with no fields or methods.
 */
package com.belberio.apps.karaokey.config;

class AppConfig {
}
