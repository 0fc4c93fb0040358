/*
 * Builds a signed, time-limited video URL for a horoscope. playVideoButtonClicked hands off to
 * generateVideoURL, which takes today's local midnight in epoch seconds and picks one of the
 * horoscope's three bandwidth URLs from the connectivity state. makeHashURL then builds the string
 * to sign and an expiry two days later, generate_Auth_Token turns that into a hex MD5 token, and
 * makeFinalURL appends the token and tracking parameters. Later steps find out which URL was
 * chosen by reference comparison with the horoscope's fields, so the chosen string must be passed
 * along unchanged.
 */
package com.beldatix.iscopes.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldatix.iscopes.orm.Horoscope;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class MgrVideo {
	private Context context;

	/**
	 * Created on first use and then shared. It keeps whichever Context the first caller passed;
	 * later callers' contexts are ignored.
	 */
	public static MgrVideo anInstance;

	/**
	 * Synchronized so two threads cannot both see null and each build an instance.
	 */
	public static synchronized MgrVideo getInstance(Context anAppContext) {
		if (anInstance == null) {
		anInstance = new MgrVideo(anAppContext);
		}
		return anInstance;
	}

	private MgrVideo(Context context) {
	
		this.context = context;
	}

	public String playVideoButtonClicked(Boolean httpOnly, Horoscope m_horoscope ,String fromPage, String fromSection) throws Exception {
			
			return generateVideoURL(httpOnly,m_horoscope,fromPage,fromSection);
			
	}
	
	private String generateVideoURL(Boolean httpOnly, Horoscope m_horoscope ,String fromPage, String fromSection) throws UnsupportedEncodingException, NoSuchAlgorithmException {

		// Truncating to midnight gives every call on the same local day the same e, and so the
		// same token.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long e = cal.getTime().getTime() / 1000;

		String defaultUrl = null;
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null on a device without a mobile radio
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// not on mobile data (wifi): pick the url by device type
		if (mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED) {
			if (MgrShared.getInstance(context).isTablet())
				defaultUrl = m_horoscope.highBandwidthUrl;
			else
				defaultUrl = m_horoscope.normalBandwidthUrl;
		} else {
			defaultUrl = m_horoscope.lowBandwidthUrl;
		}

		return makeHashURL(defaultUrl, e, httpOnly,m_horoscope,fromPage,fromSection);
	}

	private String makeHashURL(String newURL, long e, Boolean httpOnly, Horoscope m_horoscope,String fromPage, String fromSection) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// drop the fixed url prefix to get the string to sign
		String stringToSign = newURL.substring(28);
		
		// == compares identity. It matches only because generateVideoURL assigned the field itself
		// to defaultUrl. The normal-bandwidth URL gets no source parameters in the signed string.
		if (newURL == m_horoscope.lowBandwidthUrl) {
			stringToSign = stringToSign + "&__source=android_" + Utility.reformat(Consts.os_version) + "_" + Utility.reformat(Consts.device_brand.trim()) + "_" + Utility.reformat(Consts.device_model).trim() + "_" + fromPage + "&__source2="+fromPage+"_"  + Utility.reformat(fromSection).trim();
		} else if ((newURL == m_horoscope.highBandwidthUrl)) {
			stringToSign = stringToSign + "&__source=android_" + Utility.reformat(Consts.os_version) + "_" + Utility.reformat(Consts.device_brand) + "_" + Utility.reformat(Consts.device_model) + "_app&__source2="+fromPage+"_"+Utility.reformat(fromSection);
		}
		// 172,800 seconds is 48 hours, so e = 1,000,000 gives ent = 1,172,800.
		long seconds = 2 * 24 * 3600;
		long ent = e + seconds;
		String KEY = "SIGNING_KEY_PLACEHOLDER";

		// httpOnly is a Boolean, so a null value throws NullPointerException here when it is
		// unboxed for the comparison.
		if (httpOnly.equals(true)) {
			stringToSign = stringToSign + "&fd=http";
		}
		return generate_Auth_Token(stringToSign, KEY, ent, newURL, httpOnly,m_horoscope,fromPage,fromSection);

	}

	/**
	 * The e received here is the expiry (ent), not midnight, so the token string carries the
	 * expiry time.
	 */
	private String generate_Auth_Token(String stringToSign, String KEY, long e, String newURL, Boolean httpOnly,Horoscope m_horoscope, String fromPage, String fromSection) throws UnsupportedEncodingException, NoSuchAlgorithmException {

		String eString = Long.toString(e);

		// expiry time as four little-endian bytes
		byte[] bytes = new byte[4];
		// The low 32 bits are taken least significant first: e = 0x01020304 becomes {0x04, 0x03,
		// 0x02, 0x01}.
		bytes[0] = (byte) (e & 0xFF);
		bytes[1] = (byte) ((e >> 8) & 0xFF);
		bytes[2] = (byte) ((e >> 16) & 0xFF);
		bytes[3] = (byte) ((e >> 24) & 0xFF);

		// Utility.md5 puts the four expiry bytes ahead of the UTF-8 text, so this inner 16-byte
		// digest binds the expiry, the signed string and KEY together.
		byte[] key_md5 = Utility.md5(stringToSign + KEY, bytes);
		byte[] t_KEY = KEY.getBytes("UTF-8");
		// The outer MD5 input is KEY's bytes followed by the inner digest.
		byte[] value = new byte[t_KEY.length + key_md5.length];

		int i, c;
		for (i = 0; i < t_KEY.length; i++) {
			value[i] = t_KEY[i];
		}

		for (i = t_KEY.length, c = 0; i < value.length; i++, c++) {
			value[i] = key_md5[c];
		}

		MessageDigest md = MessageDigest.getInstance("MD5");

		md.update(value);
		byte[] auth_token = md.digest();
		String auth_token_hex = null;
		for (i = 0; i < auth_token.length; i++) {
			// BigInteger(1, ...) reads the digest as positive, and toString(16) drops leading
			// zeros. A digest whose first hex digits are 0 gives fewer digits, which are padded
			// back to 32.
			BigInteger big = new BigInteger(1, auth_token);
			auth_token_hex = big.toString(16);
			while (auth_token_hex.length() < 32) {
				auth_token_hex = "0" + auth_token_hex;
			}

		}

		return makeFinalURL(newURL, eString, auth_token_hex, httpOnly,m_horoscope,fromPage,fromSection);

	}

	private String makeFinalURL(String newURL, String eString, String auth_token_hex, Boolean httpOnly,Horoscope m_horoscope,String fromPage,String fromSection) {

		String LAST_FINAL_URL = null;
		// Identity check again: the normal-bandwidth URL only gets "?token=<expiry>_<hex>". Every
		// other URL gets the source parameters, then the token.
		if (newURL == m_horoscope.normalBandwidthUrl) {
			LAST_FINAL_URL = newURL + "?token=" + eString + "_" + auth_token_hex;
		} else {
			LAST_FINAL_URL = newURL + "&__source=android_" + Utility.reformat(Consts.os_version) + "_" + Utility.reformat(Consts.device_brand) + "_" + Utility.reformat(Consts.device_model) + "_" + fromPage + "&__source2=" +fromPage+"_"+ Utility.reformat(fromSection.trim()) + "&token=" + eString + "_" + auth_token_hex;
			// Mirrors the "&fd=http" that makeHashURL added to the signed string.
			if (httpOnly.equals(true)) {
				LAST_FINAL_URL = LAST_FINAL_URL + "&fd=http";
			}

		}
		return LAST_FINAL_URL;
	}

}
