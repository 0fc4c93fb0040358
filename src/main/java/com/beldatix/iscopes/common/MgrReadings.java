/*
 * Builds signed purchase URLs for one- and two-person readings, parses the server's reading
 * response, and stores the reading with the birth data used to request it. The make*URL methods
 * fill placeholder tokens in a URL template from the stored user's birth and location details
 * (and, for two persons, from arguments plus a MgrShared location), then append an h parameter
 * holding a SHA-1 hex digest. They also leave readingType, info1/loc1 and info2/loc2 set on the
 * shared instance, and saveDataInDB reads them, so a URL has to be built before purchaseReading
 * saves a result. The remaining methods read or delete through IScopesDB.
 */
package com.beldatix.iscopes.common;

import android.content.Context;
import android.os.AsyncTask;

import com.beldatix.iscopes.bo.Product;
import com.beldatix.iscopes.bo.Purchase;
import com.beldatix.iscopes.bo.Reading;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Birthdetails;
import com.beldatix.iscopes.orm.LocationInfo;
import com.beldatix.iscopes.parser.ParsePurchaseReading;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;

public class MgrReadings {
	/**
	 * The constructor is public, so an instance built directly holds its own state apart from this
	 * shared one.
	 */
	private static MgrReadings anInstance = null;

	int productID;
	/**
	 * Either "1" (one person) or "2" (two persons); saveDataInDB uses it to decide which birth
	 * records to store.
	 */
	String readingType;
	private Context context;

	public MgrReadings(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @return MgrReadings instance
	 * */
	public synchronized static MgrReadings getSharedObject(Context context) {
		if (null == anInstance)
			anInstance = new MgrReadings(context);
		return anInstance;
	}

	/**
	 * Maps product name to its purchases; Hashtable rejects null keys and values, and two products
	 * with the same name keep only the later list.
	 */
	Hashtable<String, ArrayList<Purchase>> purchases = new Hashtable<String, ArrayList<Purchase>>();

	Purchase purchase = new Purchase();

	/**
	 * Person 1 comes from the database in both URL builders; person 2 is set from the arguments of
	 * makeTwoPersonURL.
	 */
	private LocationInfo loc1 = new LocationInfo();
	private LocationInfo loc2 = new LocationInfo();
	private Birthdetails info1 = new Birthdetails();
	private Birthdetails info2 = new Birthdetails();

	/**
	 * @param urlProductEng
	 * @param productId
	 * @param readingType
	 *            One Person = 1, Two Person= 2
	 * @return URL formed for that product
	 */

	public String makeOnePersonURL(String urlProductEng, String productId,
			String readingType, int locationPosition) {
		urlProductEng = urlProductEng.replace("PRODUCT_ID", productId);
		this.readingType = readingType;

		info1 = IScopesDB.getInstance(context).getBirthDetails();
		loc1 = IScopesDB.getInstance(context).getLocationDetails();

		// Spaces become %20 only at the replaceAll steps, so a value inserted before one is
		// encoded there; for example a name "Ann Lee" becomes "Ann%20Lee" on the next line, and
		// the county and country are encoded at the DST step.
		urlProductEng = urlProductEng.trim().replace("BIRTH_NAME_1",
				info1.birthName);
		urlProductEng = urlProductEng.replaceAll(" ", "%20").trim()
				.replace("BIRTH_CITY_1", loc1.city);
		urlProductEng = urlProductEng.trim().replace("BIRTH_COUNTY_1",
				loc1.county);
		urlProductEng = urlProductEng.trim().replace("BIRTH_COUNTRY_1",
				info1.birthCountry);
		urlProductEng = urlProductEng.replaceAll(" ", "%20").trim()
				.replace("BIRTH_DST_1", loc1.dst);
		urlProductEng = urlProductEng.trim().replace("BIRTH_LATITUDE_1",
				loc1.latitude);
		urlProductEng = urlProductEng.trim().replace("BIRTH_LONGITUDE_1",
				loc1.longitude);
		String date = Utility.formatDateForPurchaseReadingURL(info1.birthDate)
				.trim();
		// The BIRTH_TIME_1 token receives the formatted birth date, not the clock time.
		urlProductEng = urlProductEng.trim().replace("BIRTH_TIME_1", date);

		// A stored time such as "9:30" fills the hour with "9" and the minute with "30"; an empty
		// time is treated as "0:00".
		if (!info1.birthTime.isEmpty()) {
			String[] time = getSplittedTime(info1.birthTime);
			urlProductEng = urlProductEng.replace("BIRTH_STATE_1", loc1.state)
					.replaceAll(" ", "%20").trim()
					.replace("BIRTH_TZHOUR_1", time[0].trim())
					.replace("BIRTH_TZMINUTE_1", time[1].trim());

		} else {
			String[] time = getSplittedTime("0:00");
			urlProductEng = urlProductEng
					.replace("BIRTH_TIME_1", date.trim())
					.replace("BIRTH_STATE_1", loc1.state).replaceAll(" ", "%20")
					.trim().replace("BIRTH_TZHOUR_1", time[0].trim())
					.replace("BIRTH_TZMINUTE_1", time[1].trim());
		}

		urlProductEng = urlProductEng.replace("BIRTH_TZDIR_1",
				loc1.tzDir);
		// Removes spaces left in values inserted after the last encoding pass, such as the
		// time-zone direction; gender comes after and is inserted as it is.
		urlProductEng = urlProductEng.replace(" ", "");
		urlProductEng = urlProductEng.replace("GENDER_1", info1.gender).trim();

		// Only the query part after the first '?' is hashed (the whole string if there is none),
		// followed by "/", the product id, ".xml" and the fixed suffix literal; for query "a=1"
		// and product 42 the input begins "a=1/42.xml".
		String url = urlProductEng.substring(urlProductEng.indexOf('?') + 1);
		String hashURL = "/" + productId + ".xml";
		url = url + hashURL + "YOUR_HASH_SECRET";

		String hCode = null;

		try {

			// If hashing fails the URL is returned without the h parameter.
			hCode = generateAccessToken(url);

			urlProductEng += "&h=" + hCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlProductEng;

	}

	private String[] getSplittedTime(String time) {
		// Splits at each colon, so "9:30" gives {"9", "30"}.
		return time.split(":");
	}

	/**
	 * @param urlProductEng
	 * @param productId
	 * @param readingType
	 *            One Person = 1, Two Person= 2
	 * @return URL formed for that product
	 */

	public String makeTwoPersonURL(String urlProductEng, String productId,
			String readingType, int locationPosition, int birthPlace2Position,
			String birthName, String birthDate, String birthTime,
			String birthCountry1, String latitude2, String birthCountry2,
			String gender) 
			{
		this.readingType = readingType;

		info2.birthName = birthName;
		info2.birthDate = birthDate;
		info2.gender = gender;
		// A null birth time is stored as empty so later checks on info2 can call isEmpty.
		info2.birthTime = (birthTime != null) ? birthTime : "";
		info1 = IScopesDB.getInstance(context).getBirthDetails();
		loc1 = IScopesDB.getInstance(context).getLocationDetails();
		ArrayList<LocationInfo> locads = MgrShared.getInstance(context).locations;
		// When only one location is stored, index 0 is used whatever birthPlace2Position says.
		loc2 =   MgrShared.getInstance(context).getLocation((locads.size()==1) ? 0 : birthPlace2Position);
		
		urlProductEng = urlProductEng.replace("PRODUCT_ID", productId);
		urlProductEng = urlProductEng.trim()
				.replace("BIRTH_LATITUDE_2", loc2.latitude).trim();
		
		String date = Utility.formatDateForPurchaseReadingURL(info1.birthDate)
				.trim();

		if (!info1.birthTime.isEmpty()) {
			String[] time = getSplittedTime(info1.birthTime);
			urlProductEng = urlProductEng.replace("BIRTH_TZMINUTE_1", time[1])
					.trim().replace("BIRTH_TZHOUR_1", time[0]).trim();
		} else {
			String[] time = getSplittedTime("0:00");
			urlProductEng = urlProductEng.replace("BIRTH_TZMINUTE_1", time[1])
					.trim().replace("BIRTH_TZHOUR_1", time[0]).trim();
		}

		urlProductEng = urlProductEng.replace("BIRTH_TIME_1", date).trim();

		urlProductEng = urlProductEng.replace("BIRTH_TIME_1", info1.birthDate)
				.trim();
		urlProductEng = urlProductEng.replace("GENDER_2", gender).trim();

		urlProductEng = urlProductEng.replace("BIRTH_COUNTRY_1",
				info1.birthCountry);
		urlProductEng = urlProductEng.replaceAll(" ", "%20").trim();

		urlProductEng = urlProductEng.replace("BIRTH_LONGITUDE_1",
				loc1.longitude).trim();
		urlProductEng = urlProductEng.replace("BIRTH_COUNTRY_2", birthCountry2);
		urlProductEng = urlProductEng.replaceAll(" ", "%20").trim();

		urlProductEng = urlProductEng.replace("BIRTH_DST_1", loc1.dst).trim();
		urlProductEng = urlProductEng.replace("BIRTH_LONGITUDE_2",
				loc2.longitude).trim();

		// From here on date holds person 2's formatted birth date.
		date = Utility.formatDateForPurchaseReadingURL(birthDate).trim();

		if (birthTime != null && !birthTime.isEmpty()) {
			String[] time = getSplittedTime(birthTime);
			urlProductEng = urlProductEng
					.replace("BIRTH_TZHOUR_2", time[0]).trim()
					.replace("BIRTH_TZMINUTE_2", time[1]).trim();
		} else {
			// A missing time for person 2 fills "0" and "00", the same values "0:00" gives for
			// person 1.
			urlProductEng = urlProductEng.replace("BIRTH_TZHOUR_2", "0").trim()
					.replace("BIRTH_TZMINUTE_2", "00").trim();
		}

		urlProductEng = urlProductEng.replace("BIRTH_TIME_2", date).trim();

		urlProductEng = urlProductEng.replace("BIRTH_DST_2", loc2.dst.trim());
		// State names are percent-encoded, then any space in the time-zone direction inserted
		// afterwards is removed.
		urlProductEng = urlProductEng.replace("BIRTH_STATE_1", loc1.state)
				.replaceAll(" ", "%20").trim()
				.replace("BIRTH_TZDIR_1", loc1.tzDir).trim().replace(" ", "");

		urlProductEng = urlProductEng.replace("BIRTH_STATE_2", loc2.state)
				.replaceAll(" ", "%20").trim()
				.replace("BIRTH_TZDIR_2", loc2.tzDir).trim().replace(" ", "");

		urlProductEng = urlProductEng.replace("BIRTH_CITY_1", loc1.city).trim()
				.replace("BIRTH_CITY_2", loc2.city).trim()
				.replace("BIRTH_COUNTY_1", loc1.county).trim()
				.replace("BIRTH_COUNTY_2", loc2.county).trim();
		// This replaceAll encodes every space left in the whole URL, including the cities and
		// counties inserted above; latitude 1 and gender 1 come after it and are not encoded.
		urlProductEng = urlProductEng.replace("BIRTH_NAME_1", info1.birthName)
				.replaceAll(" ", "%20").trim()
				.replace("BIRTH_NAME_2", birthName).replaceAll(" ", "%20")
				.trim();

		urlProductEng = urlProductEng.replace("BIRTH_LATITUDE_1",
				loc1.latitude).trim();
		urlProductEng = urlProductEng.replace("GENDER_1", info1.gender);

		String url = urlProductEng.substring(urlProductEng.indexOf('?') + 1);
		String hashURL = "/" + productId + ".xml";
		url = url + hashURL + "YOUR_HASH_SECRET";

		String hCode = null;

		try {

			hCode = generateAccessToken(url);

			urlProductEng += "&h=" + hCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlProductEng;

	}

	public String generateAccessToken(String URL)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {

		// Encoded spaces are turned back into spaces so the digest is taken over the plain text.
		URL = URL.replaceAll("%20", " ");
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] hash = md.digest(URL.getBytes("UTF-8"));

		// converting byte array to Hexadecimal String
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// %02x keeps two digits per byte, so 0x0a gives "0a" and -1 gives "ff"; the 20-byte
			// SHA-1 digest becomes 40 lowercase hex characters.
			sb.append(String.format("%02x", b));
		}

		return sb.toString();
	}

	/**
	 * Parses params[0] as response XML with params[1] as reading type into purchasedReading off
	 * the main thread, without saving anything.
	 */
	public class ParseReadingsTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {

			purchasedReading = parsePurchasedReading.parseReadings(params[0],
					params[1]);
			return null;
		}
	}

	private ParsePurchaseReading parsePurchasedReading = new ParsePurchaseReading();
	private Reading purchasedReading;

	/**
	 * Returns the new purchased-reading row id, or -1 when the response could not be parsed.
	 */
	public int purchaseReading(String responseXML, String readingType,
			int productID) {

		purchasedReading = parsePurchasedReading.parseReadings(responseXML,
				readingType);

		if (purchasedReading != null) {
			// Overwrites the type kept from URL building, so the argument decides which birth
			// records are saved.
			this.readingType = readingType;
			return saveDataInDB(productID, purchasedReading);
		}

		return -1;
	}

	private int saveDataInDB(int productID, Reading purchasedReading) {

		// productID is used as a position in MgrShared's product list, not as a database id.
		int productDetailsId = IScopesDB
				.getInstance(context)
				.saveProductDetails(
						MgrShared.getInstance(context).getProduct(productID));
		int purchasedReadingId = IScopesDB.getInstance(context)
				.savePurchasedReading(purchasedReading, Utility.getDateTime(),
						productDetailsId);
		// Type "1" stores person 1, "2" stores both persons, and any other value stores neither;
		// reading sections are saved in every case.
		if (readingType.equals("1") || readingType.equals("2")) {
			IScopesDB.getInstance(context).saveBirthInfoForPurchasedReading(
					info1, loc1, purchasedReadingId);

			if (readingType.equals("2")) {
				IScopesDB.getInstance(context).saveBirthInfoForPurchasedReading(
						info2, loc2, purchasedReadingId);
			}

		}
		IScopesDB.getInstance(context).saveReadingSections(purchasedReading,
				purchasedReadingId);
		return purchasedReadingId;
	}

	public Hashtable<String, ArrayList<Purchase>> getPurchasedProducts() {
		IScopesDB iScopesDB = IScopesDB.getInstance(context);
		// The same table is cleared and refilled on each call, so references handed out earlier
		// see the new contents.
		purchases.clear();
		ArrayList<Product> productTypes = iScopesDB.getProductTypes();
		productTypes.trimToSize();
		for (Product p : productTypes) {
			// ares_Id must be numeric text; anything else throws NumberFormatException.
			purchases.put(p.name, iScopesDB.getPurchasedReadingsForProductType(
					Integer.parseInt(p.ares_Id)));
		}
		return purchases;
	}

	public void deletePurchasedReading(int readingId, String purchaseID) {
		IScopesDB.getInstance(context).deletePurchasedReading(readingId,
				purchaseID);
	}

	public String getImageURLForProduct(String areNumber) {
		return IScopesDB.getInstance(context).getImageURLForProduct(areNumber);
	}

	public Reading getPurchasedReadings(int readingId) {
		return IScopesDB.getInstance(context).getPurchasedReadings(readingId);
	}

}
