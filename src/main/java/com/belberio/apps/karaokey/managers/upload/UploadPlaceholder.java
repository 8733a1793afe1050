/*
 * Empty class with no state or behavior, supplied by UploadModule.
 */
package com.belberio.apps.karaokey.managers.upload;

public class UploadPlaceholder {
}
