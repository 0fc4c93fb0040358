/*
 * A reading's cover and its interpretation as groups of sections; both fields start null.
 */
package com.beldatix.iscopes.bo;

import java.util.ArrayList;

public class Reading {

	public Cover cover;
	public ArrayList<ArrayList<Section>> interpretation;
}
