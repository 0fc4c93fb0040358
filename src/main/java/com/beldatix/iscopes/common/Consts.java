package com.beldatix.iscopes.common;

import android.os.Build;

public class Consts {

	/**
	 * The twelve signs in wheel order (idx 0 to 11); Contact and none are not signs, and none
	 * stands for "no sign, group or horotype".
	 */
	public enum signs {
		Aries(0), Taurus(1), Gemini(2), Cancer(3), Leo(4), Virgo(5), Libra(6), Scorpio(7),
		Sagittarius(8), Capricorn(9), Aquarius(10), Pisces(11), Contact(12), none(-1);

		public final int idx;

		signs(int idx) {
			this.idx = idx;
		}

		public static signs get(int idx) {
			for (signs sign : values()) {
				if (sign.idx == idx && sign.ordinal() <= Pisces.ordinal())
					return sign;
			}
			return none;
		}
	}

	public static boolean is_editing = true;

	public static String os_version = Build.VERSION.RELEASE;
	public static String device_brand = Build.BRAND;
	public static String device_model = Build.MODEL;
}
