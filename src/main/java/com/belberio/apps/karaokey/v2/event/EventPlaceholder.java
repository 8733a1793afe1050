/*
 * Empty package-private class with no fields or methods.
 */
package com.belberio.apps.karaokey.v2.event;

class EventPlaceholder
{
}
