/*
 * One purchase: product and reading ids, purchase time, product image, and the birth details it
 * was bought for, as listed by MyReadings.
 */
package com.beldatix.iscopes.bo;

import com.beldatix.iscopes.orm.Birthdetails;

import java.util.ArrayList;

public class Purchase {

	public int productID;
	public int readingId;
	public String purchaseTime = "";
	public String productImageURL = "";
	public ArrayList<Birthdetails> birthInfoArray = new ArrayList<Birthdetails>();
}
