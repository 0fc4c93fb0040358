/*
 * Static helpers shared across the app: dp/pixel conversion, alert dialogs, version strings,
 * placeholder substitution for share messages, zodiac-sign lookup by birth date, US-locale date
 * and time formatting, the MD5 step used by MgrVideo's token, blocking HTTP downloads, and packing
 * image URL lists into comma-separated strings. Share text is built in layers: getShareText
 * assembles sign, horotype name, date and body, and the email and Twitter variants extend or
 * shorten that result. Many methods catch their exceptions and return an empty string, null or a
 * fixed default instead of failing.
 */
package com.beldatix.iscopes.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.bo.Product;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.Horotype;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class Utility {

	public static int FINISH_ACTIVITY = 3;

	public static float PixelsToDp(Context ctx, float value) {
		// densityDpi / DENSITY_DEFAULT (160) is the scale factor: at 320 dpi it is 2, so 100 px
		// becomes 50 dp.
		float density = ((float) ctx.getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		return value / density;
	}

	public static float DpToPixel(Context ctx, float value) {
		float density = ((float) ctx.getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
		// The inverse of PixelsToDp: at 320 dpi, 50 dp becomes 100 px.
		return value * density;
	}

	public static void showAlert(final Context ctx, String message) {
		showAlert(ctx, ctx.getString(R.string.alert_title), message);
	}

	public static void showAlert(final Context ctx, String title, String message) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
		// The dialog can't be dismissed by back or an outside tap. The OK button has a null
		// listener, so it only closes the dialog.
		builder.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, null).show();
	}

	public static CharSequence[] share_items(Context ctx) {
		return new CharSequence[]{ctx.getString(R.string.share_by_email), ctx.getString(R.string.share_by_twitter), ctx.getString(R.string.cancel)};
	}

	public static String getVersionNumber(Context ctx) {
		String versionName = "";
		try {
			// The installed versionName is formatted through the app_version_short string
			// resource. Any failure falls back to the fixed string below.
			versionName = ctx.getString(R.string.app_version_short, ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (Exception e) {
			versionName = "v2.3";
			e.printStackTrace();
		}
		return versionName + "";
	}

	public static String getVersionNumberLong(Context ctx) {
		String versionName = "";
		try {
			versionName = ctx.getString(R.string.app_version_long, ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (Exception e) {
			versionName = "version 2.3";
			e.printStackTrace();
		}
		return versionName + "";
	}

	public static String getString(Bundle bundle, String key, String defaultStr) {
		// Returns defaultStr both for a null bundle and for a missing key.
		return (bundle == null) ? defaultStr : bundle.getString(key, defaultStr);
	}

	public static String encodeText(String text) {
		String encoded = text;
		// Doubles single quotes as SQL string literals need: it's becomes it''s. decodeText
		// reverses this.
		encoded = encoded.replaceAll("'", "''");
		encoded = encoded.replaceAll("'", "'");
		return encoded;
	}

	public static String decodeText(String text) {
		String decoded = text;
		decoded = decoded.replaceAll("''", "'");
		decoded = decoded.replaceAll("'", "'");
		return decoded;
	}

	public static String getHorotypeTextWithSign(String text, String signName) {
		// replaceAll reads the replacement specially, so a '$' or backslash in signName is taken
		// as a group reference or escape.
		return text.replaceAll("__SIGN_NAME__", signName);
	}

	public static String getHoroscopeShareName(String name, String scopeName, String signName) {
		return name.replaceAll("__SIGN_NAME__", signName).replaceAll("__SCOPE_NAME__", scopeName);
	}

	public static String getSignName(int signIdx) {
		Consts.signs sign = Consts.signs.get(signIdx);
		String signName = "";
		// When get yields none, the index may still be Contact's, which is named separately. Any
		// other unknown index gives an empty string.
		if (sign != Consts.signs.none) {
			signName = sign.name();
		} else if (signIdx == Consts.signs.Contact.idx) {
			signName = Consts.signs.Contact.name();
		}
		return signName;
	}

	public static String formatDateForPurchaseReadingURL(String dateStr) {
		// Expects month/day/year separated by '/'. The month is stored zero-based and the year as
		// an offset from 1900; all three are set at once, so no day rolls into the next month.
		StringTokenizer st = new StringTokenizer(dateStr);
		int month = Integer.valueOf(st.nextToken("/").trim()) - 1;
		int day = Integer.valueOf(st.nextToken("/").trim());
		Date date = new Date(Integer.valueOf(st.nextToken("/").trim()) - 1900, month, day);
		return (new SimpleDateFormat("MMMM dd, yyyy", Locale.US)).format(date);
	}

	public static int signIdForDate(Date birthdate) {
		int month = birthdate.getMonth();
		int day = birthdate.getDate();
		int signId = 0;
		// Packs month and day into one integer, e.g. March 21 becomes 321, so each sign is a plain
		// numeric range.
		int monthDay = (month + 1) * 100 + day;
		if (monthDay >= 120 && monthDay <= 218) {
			signId = Consts.signs.Aquarius.idx;
		} else if (monthDay >= 219 && monthDay <= 320) {
			signId = Consts.signs.Pisces.idx;
		} else if (monthDay >= 321 && monthDay <= 419) {
			signId = Consts.signs.Aries.idx;
		} else if (monthDay >= 420 && monthDay <= 520) {
			signId = Consts.signs.Taurus.idx;
		} else if (monthDay >= 521 && monthDay <= 620) {
			signId = Consts.signs.Gemini.idx;
		} else if (monthDay >= 621 && monthDay <= 722) {
			signId = Consts.signs.Cancer.idx;
		} else if (monthDay >= 723 && monthDay <= 822) {
			signId = Consts.signs.Leo.idx;
		} else if (monthDay >= 823 && monthDay <= 922) {
			signId = Consts.signs.Virgo.idx;
		} else if (monthDay >= 923 && monthDay <= 1022) {
			signId = Consts.signs.Libra.idx;
		} else if (monthDay >= 1023 && monthDay <= 1121) {
			signId = Consts.signs.Scorpio.idx;
		} else if (monthDay >= 1122 && monthDay <= 1221) {
			signId = Consts.signs.Sagittarius.idx;
		} else if (monthDay >= 1222 || monthDay <= 119) {
			signId = Consts.signs.Capricorn.idx;
		} else {
			signId = Consts.signs.none.idx;
		}
		return signId;
	}

	public static String dateRangeForSignId(Context ctx, int signId) {
		String ret = "Unknown";
		Consts.signs sign = Consts.signs.get(signId);
		if (sign != Consts.signs.none) {
			// signId indexes R.array.dates directly, so that array's order must follow the sign
			// indices.
			ret = ctx.getResources().getStringArray(R.array.dates)[signId];
		}
		return ret;
	}

	public static String monthFromDate(Date date) {
		return (new SimpleDateFormat("MMMM", Locale.US)).format(date);
	}

	public static String formatDateForDaily(String dateStr) {
		String strOut = "";
		String suffix = "";
		try {
			Date newDate = (new SimpleDateFormat("yyyyMMdd", Locale.US)).parse(dateStr);
			strOut = (new SimpleDateFormat("EEEE, MMMM d", Locale.US)).format(newDate);
			// The last digit picks the suffix: day 22 gives 2, so "nd". Day 12 has tens digit 1,
			// is forced to 0, and gets "th".
			int num = newDate.getDate() % 10;
			// 11th to 13th take "th"
			if (newDate.getDate() / 10 == 1) {
				num = 0;
			}
			switch (num) {
				case 1:
					suffix = "st";
					break;
				case 2:
					suffix = "nd";
					break;
				case 3:
					suffix = "rd";
					break;
				default:
					suffix = "th";
					break;
			}
		} catch (ParseException e) {
			// On a parse failure both parts stay empty and the method returns "".
			e.printStackTrace();
		}
		return strOut + suffix;
	}

	public static Date dateFromString(String dateStr) {
		Date date = null;
		try {
			date = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).parse(dateStr);
		} catch (ParseException e) {
			// An unparseable string returns null, so callers must check.
			e.printStackTrace();
		}
		return date;
	}

	public static String getDateForSharing(Horotype horotype, Horoscope horoscope) {
		String dateInfo = "";
		// Intervals 0 and 365 get no date. Interval 1 gets the formatted daily date. Any other
		// interval uses the horoscope's dateInWords.
		if (horotype.interval != 0 && horotype.interval != 365) {
			if (horotype.interval == 1) {
				dateInfo = Utility.formatDateForDaily(horoscope.date);
			} else {
				dateInfo = horoscope.dateInWords;
			}
		}
		return dateInfo;
	}

	public static String getFBTitle(String signName, Horotype ht, Horoscope hs) {
		String dateInfo = getDateForSharing(ht, hs);
		String title = "";
		// Any horotype whose name contains "About" gets the title "About <sign>" with no date.
		if (ht.name.indexOf("About") >= 0) {
			title = "About " + signName;
		} else {
			title = signName + " " + ht.name + (dateInfo.length() > 0 ? (": " + dateInfo) : "");
		}
		return title;
	}

	public static String getShareText(String signName, Horotype ht, Horoscope hs) {
		// horoId 150 is handled as the video horoscope. Its share URL gets tracking parameters
		// inserted just before the "#video-horoscope" fragment.
		boolean videoHoroscope = ht.horoId == 150;
		String shareSource = "&ice=ast%3Aiscopes-android%3A";
		String text = "";
		if (videoHoroscope) {
			text = ": \n\n" + "Check out today's " + signName + " video horoscope: ";
			text = text + hs.shareUrl.replaceAll("#video-horoscope", shareSource + "video%3Ashare-email" + "#video-horoscope");
		} else {
			text = ": \n\n" + hs.horoscopeText;
		}
		String dateInfo = getDateForSharing(ht, hs);
		// Built back to front. With sign Leo, name Daily and interval 1 the result is "Leo, Daily,
		// <date>: \n\n<text>". The comma after the name is left out for intervals 0 and 365, and
		// the leading sign is left out for "About" types.
		text = dateInfo + text;
		if (ht.name.length() > 0) {
			text = (ht.interval == 365 || ht.interval == 0 ? "" : ", ") + text;
			text = Utility.getHorotypeTextWithSign(ht.name, signName) + text;
		}
		if (signName.length() > 0 && ht.name.indexOf("About") == -1) {
			text = signName + ", " + text;
		}
		return text;
	}

	public static String getEmailShareText(String signName, Horotype ht, Horoscope hs) {
		String text = getShareText(signName, ht, hs);
		text = text + "\n\n---\n" + "Sent from Horoscopes by Stargazer Apps." + "\n" + "\nGet the free app..." + "\n Android: "
				+ "http://www.stargazer-apps.example/getapp/android/horoscopes" + "\n iPhone, iPad, iPod Touch: "
				+ "http://www.stargazer-apps.example/getapp/iphone/horoscopes" + "\n";
		return text;
	}

	public static String getTwitterShareText(String signName, Horotype ht, Horoscope hs) {
		String text = getShareText(signName, ht, hs);
		// Newlines are removed before measuring, so the 100-character cut counts only the visible
		// text; " ... " is then appended.
		text = text.replace("\n", "");
		if (text.length() > 100) {
			text = text.substring(0, 100) + " ... ";
		}
		return text;
	}

	public static void debug_log(String message) {
	}

	public static String removeHTMLTags(String text) {
		return Html.fromHtml(text).toString();
	}

	/**
	 * Returns MD5 of the Epoch_time bytes followed by the UTF-8 bytes of text, always 16 bytes, or
	 * null if MD5 is unavailable.
	 */
	public static byte[] md5(String text, byte[] Epoch_time) throws UnsupportedEncodingException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			byte[] str_bytes = text.getBytes("UTF-8");

			byte[] value = new byte[str_bytes.length + Epoch_time.length];

			int i, c;
			for (i = 0; i < Epoch_time.length; i++) {
				value[i] = Epoch_time[i];
			}

			for (i = Epoch_time.length, c = 0; i < value.length; i++, c++) {
				value[i] = str_bytes[c];
			}

			return digest.digest(value);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	public static String reformat(String str) {
		// Replaces '.', '-' and spaces with underscores, e.g. "4.4.2" becomes "4_4_2". str must
		// not be null.
		if (str.contains(".")) {
			str = str.replace(".", "_");
		}

		if (str.contains("-")) {
			str = str.replace("-", "_");
		}
		if (str.contains(" ")) {
			str = str.replace(" ", "_");
		}
		return str;

	}

	public static String getXMLFromURL(String URL) {
		return sendGetRequest(new HttpGet(URL));
	}

	private static String sendGetRequest(HttpGet request) {
		String xml = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(request);
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			BufferedInputStream buffer = new BufferedInputStream(is, 2048);
			ByteArrayBuffer baf = new ByteArrayBuffer(2048);
			int current = 0;
			// Reads one byte at a time into a growing buffer. The result is decoded with the
			// platform default charset. Any exception returns "", because xml is only set after
			// the whole body is read.
			while ((current = buffer.read()) != -1) {
				baf.append((byte) current);
			}
			xml = new String(baf.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// closes the response's connection too
			httpClient.getConnectionManager().shutdown();
		}
		return xml;
	}

	public static String makeAtlasWebServiceURL(String fullURL, String date, String city, String country, String state, String timeStamp) {

		// Fills the DATE, CITY, COUNTRY, STATE and TIME_STAMP placeholders in that order. Spaces
		// are turned into %20 after the city, country and state steps, but not after TIME_STAMP.
		fullURL = fullURL.replace("DATE", date).trim();
		fullURL = fullURL.replace("CITY", city).trim();
		fullURL = fullURL.replace(" ", "%20");
		fullURL = fullURL.replace("COUNTRY", country).trim();
		fullURL = fullURL.replace(" ", "%20");

		if (state != null) {
			fullURL = fullURL.replace("STATE", state).trim();
			fullURL = fullURL.replace(" ", "%20");
		} else {
			// A null state removes the STATE placeholder instead of throwing.
			fullURL = fullURL.replace("STATE", "").trim();
			fullURL = fullURL.replace(" ", "%20");
		}

		fullURL = fullURL.replace("TIME_STAMP", timeStamp).trim();

		return fullURL;
	}

	public static String getDateTime() {
		return (new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa", Locale.US)).format(new Date());
	}

	public static String tokenizeImageURLs(ArrayList<String> ImageURLs) {

		String TokenizedURL = "";

		// A single URL is returned as is. Otherwise the URLs are joined with commas, and an empty
		// list gives "". A URL containing a comma would be split apart again by getImageURLTokens.
		if (ImageURLs.size() == 1) {
			TokenizedURL = ImageURLs.get(0);
		} else {
			StringBuilder b = new StringBuilder();
			String sep = "";
			for (String s : ImageURLs) {
				b.append(sep);
				b.append(s);
				sep = ",";
			}

			TokenizedURL = b.toString();

		}

		return TokenizedURL;

	}

	public static ArrayList<String> getImageURLTokens(String TokenizedURL) {

		// StringTokenizer skips empty tokens, so "a,,b" gives [a, b] and "" gives an empty list.
		StringTokenizer st = new StringTokenizer(TokenizedURL, ",");
		ArrayList<String> TokenizedURLs = new ArrayList<String>();

		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			TokenizedURLs.add(s);

		}

		return TokenizedURLs;
	}

	public static String getShareProductText(Product product) {

		String products = "";

		// A null product gives an empty string.
		if (product != null) {

			products = "<p align='center' style='color:#000000; font-size:large; font-family:'Times New Roman', Times, serif'><center><b>" + product.name + "</b></center></p><br/><br /><p align='left' style='color:#000000; font-size:medium; font-family:'Times New Roman', Times, serif' >" + product.description + "</p>";
		}

		return products;

	}

	public static String getImageUrlAsString(String url) {
		try {
			// Any exception, including one from the encoder, makes this return null.
			return Base64.encodeBytes(DownloadFromUrl(url, ""));
		} catch (Exception e) {
			return null;
		}

	}

	public static byte[] DownloadFromUrl(String imageURL, String fileName) {

		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		InputStream is = null;

		// Only IOException is caught; then null is returned, not what was read before it.
		try {
			URL url = new URL(imageURL);
			URLConnection ucon = url.openConnection();

			is = ucon.getInputStream();
			if (is != null) {
				BufferedInputStream bis = new BufferedInputStream(is);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return baf.toByteArray();

	}

	public static String FormatProductSharingURL(String ProductFullURL_template, Product p) {

		if (p != null) {

			// Spaces in the product name become hyphens for the URL path. A null product leaves
			// the template unchanged.
			ProductFullURL_template = ProductFullURL_template.replace("PRODUCT_NAME", p.name.replaceAll(" ", "-")).replace("PRODUCT_ID", p.ares_Id);
		}

		return ProductFullURL_template;

	}

	public static boolean checkDate(int year, int month, int day){

		Calendar online = Calendar.getInstance();

		Calendar df = Calendar.getInstance();

		// month is zero-based as Calendar expects. df keeps its own time of day and is created
		// after online, so today's own date returns false.
		df.set(year, month, day);

		if (df.before(online)) {

			return true;
		}

		return false;

	}


	public static String get12HoursTime(String hour)
	{


		try {
			// Converts 24-hour to 12-hour text, e.g. "13:05" becomes "1:05 PM". Unparseable input
			// returns null.
			SimpleDateFormat sdf = new SimpleDateFormat("H:mm", Locale.US);
			Date dateObj = sdf.parse(hour);
			return new SimpleDateFormat("h:mm a", Locale.US).format(dateObj);
		} catch (Exception e) {

			return null;
		}

	}

	public static String get24HoursTime(String hour)
	{

		try {
			// The reverse of get12HoursTime, e.g. "1:05 PM" becomes "13:05". Unparseable input
			// returns null.
			SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
			Date dateObj = sdf.parse(hour);
			return new SimpleDateFormat("HH:mm", Locale.US).format(dateObj);

		} catch (Exception e) {

			return null;
		}

	}



}
