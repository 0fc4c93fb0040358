/*
 * One titled block of a reading's text, with a relation string and image paths; all default to
 * empty.
 */
package com.beldatix.iscopes.bo;

import java.util.ArrayList;

public class Section {

	public String title = "";
	public String description = "";
	public String relation = "";
	public ArrayList<String> imagePaths = new ArrayList<String>();
}
