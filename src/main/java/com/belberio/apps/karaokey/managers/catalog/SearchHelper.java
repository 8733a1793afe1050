/*
 * Empty class that CatalogModule provides through SearchHelperFactory.
 */
package com.belberio.apps.karaokey.managers.catalog;

public class SearchHelper {

}
