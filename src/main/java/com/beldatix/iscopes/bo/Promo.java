/*
 * Plain holder for a promotion's image, text, link and phone number, plus the horotype ids and
 * dates it applies to. The lists start empty, so callers can add to them without null checks.
 */
package com.beldatix.iscopes.bo;

import java.util.ArrayList;
import java.util.Date;

public class Promo {

	public String image = "";
	public String text = "";
	public String url = "";
	public String phoneNumber = "";
	public ArrayList<Integer> horoTypes = new ArrayList<Integer>();
	public ArrayList<Date> priorityOnDates = new ArrayList<Date>();
	public ArrayList<Date> validDates = new ArrayList<Date>();
}
