/*
 * Encodes bytes as standard Base64 text through java.util.Base64, with padding and without line
 * breaks.
 */
package com.beldatix.iscopes.common;

public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
