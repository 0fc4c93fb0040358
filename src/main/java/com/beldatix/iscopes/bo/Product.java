/*
 * Plain holder for a product's id, name, description and image URL, each defaulting to an empty
 * string.
 */
package com.beldatix.iscopes.bo;

public class Product {

	public String ares_Id = "";
	public String name = "";
	public String description = "";
	public String imageURL = "";
}
