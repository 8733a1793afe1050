/*
 * With no fields, Gson drops every key of any JSON object body.
 */
package com.belberio.apps.karaokey.network.model;

public class EmptyResponse {
}
