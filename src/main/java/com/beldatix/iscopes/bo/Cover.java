/*
 * Holds a reading's title, subtitle and byline, each starting as an empty string rather than null.
 */
package com.beldatix.iscopes.bo;

public class Cover {

	public String title = "";
	public String subTitle = "";
	public String byLine = "";
}
