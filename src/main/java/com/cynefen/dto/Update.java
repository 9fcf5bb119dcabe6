/*
 * A plain holder for an update's version, url and description text.
 */
package com.cynefen.dto;

public class Update {
	public String version;
	public String url;
	public String description;
}
