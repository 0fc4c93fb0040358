/*
 * Holds state shared across the app: the user's selected sign and menu (restored from IScopesDB
 * when the instance is created and written back by setStates), a product list read from a local
 * plist, and a list of birth locations that this class does not fill. It also builds the menu and
 * horoscope-detail feed URLs keyed by today's date and answers device questions about network
 * connectivity and screen size.
 */
package com.beldatix.iscopes.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.beldatix.iscopes.bo.Product;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.LocationInfo;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MgrShared {

	private static MgrShared anInstance = null;
	private Context context;
	public ArrayList<LocationInfo> locations;
	/**
	 * Formats dates as yyyyMMdd; the US locale keeps the digits ASCII in the URLs.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);

	private MgrShared(Context context) {
		this.context = context.getApplicationContext();
		// Restores the saved sign and menu, so the first getInstance call reads the database.
		getStates();
	}

	public ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * @param context
	 * @return MgrShared instance
	 * */
	public static MgrShared getInstance(Context context) {
		if (null == anInstance)
			anInstance = new MgrShared(context);
		return anInstance;
	}

	/**
	 * Defaults that getStates in the constructor overwrites with the stored values.
	 */
	public int selectedSign = Consts.signs.Aries.idx;
	public int selectedMenu = 1;

	/**
	 * The following method checks for the network connectivity
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		// Only a connected network whose type name is WIFI or MOBILE counts; other network types
		// are ignored.
		for (NetworkInfo network : info) {
			if (network.isConnected()
					&& (network.getTypeName().equalsIgnoreCase("WIFI") || network
							.getTypeName().equalsIgnoreCase("MOBILE"))) {
				return true;
			}
		}
		return false;
	}

	public String getURL4Menu() {
		return "http://feeds.stars.example/wdg/horoscopes/gzplist/DATE/menu.plist"
				.replaceAll("DATE", sdf.format(new Date()));
	}

	public String getURL4HoroDetails(int horotypeId, int horosignId) {
		// The ids are zero-padded, for example type 12 gives "00012" and sign 3 gives "03"; longer
		// values are kept whole, not truncated.
		return "http://feeds.stars.example/wdg/horoscopes/plist/DATE/HOROSCOPE_ID/SIGN_ID.plist"
				.replaceAll("DATE", sdf.format(new Date()))
				.replaceAll("HOROSCOPE_ID",
						String.format(Locale.US, "%05d", horotypeId))
				.replaceAll("SIGN_ID",
						String.format(Locale.US, "%02d", horosignId));
	}

	/**
	 * method to check application is running on a tablet or not
	 * 
	 */
	public boolean isTablet() {
		try {

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Pixels divided by dots per inch give inches, for example 1080 by 1920 at 400 dpi is
			// 2.7 by 4.8, a diagonal of about 5.5, so not a tablet.
			float screenWidth = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			double size = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2));
			if (size >= 6) {
				return true;
			}
		} catch (Throwable t) {
			// Any failure reading the metrics is treated as a phone.
			return false;
		}

		return false;
	}

	public void setStates() {
		IScopesDB.getInstance(context).saveUserData(selectedSign, selectedMenu);
	}

	public void getStates() {
		// Index 0 holds the sign and index 1 the menu.
		int[] userData = IScopesDB.getInstance(context).getUserData();
		this.selectedSign = userData[0];
		this.selectedMenu = userData[1];
	}

	/**
	 * Reads the product list, a plist array of dicts with the keys ares_Id, name, description and
	 * imageURL.
	 */
	public void initProductListLocal(InputStream xmlInputStream) {
		products.clear();
		try {
			// getElementsByTagName also returns nested dict elements, and each dict found becomes
			// its own product.
			NodeList dicts = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(xmlInputStream).getElementsByTagName("dict");
			for (int i = 0; i < dicts.getLength(); i++) {
				Product product = new Product();
				NodeList keys = ((Element) dicts.item(i)).getElementsByTagName("key");
				for (int j = 0; j < keys.getLength(); j++) {
					// A value is the first element after its key, skipping whitespace text; if
					// none is found the resulting exception is caught below.
					Node value = keys.item(j).getNextSibling();
					while (value.getNodeType() != Node.ELEMENT_NODE)
						value = value.getNextSibling();
					String key = keys.item(j).getTextContent();
					if (key.equals("ares_Id"))
						product.ares_Id = value.getTextContent();
					else if (key.equals("name"))
						product.name = value.getTextContent();
					else if (key.equals("description"))
						product.description = value.getTextContent();
					else if (key.equals("imageURL"))
						product.imageURL = value.getTextContent();
				}
				// Products with missing keys are still added, keeping list positions in dict
				// order, since getProduct and MgrReadings index by position.
				products.add(product);
			}
		} catch (Exception e) {
			// A parse failure keeps the products added before it and is only logged.
			e.printStackTrace();
		}
	}

	public Product getProduct(int position) {
		return products.get(position);
	}

	public LocationInfo getLocation(int position) {
		return locations.get(position);
	}

}
