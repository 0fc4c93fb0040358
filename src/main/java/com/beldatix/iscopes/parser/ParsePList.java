/*
 * Turns property-list style XML, where each dict holds key elements each followed by a value
 * element, into model objects: a menu tree of groups, types and horoscope entries, a single type
 * taken from a sign list, and promo lists built from JSON or from plist nodes. The two stream
 * entry points build a DOM, walk the root's dict children and pass nested array nodes down through
 * parseHorogroupsFromNode, parseHorotypesFromNode and parseHoroscopesFromNode. Each walk pairs a
 * key with the next sibling that is not #text, matches the key name case-insensitively and ignores
 * keys it does not know. Instance helpers convert streams to strings and strings to documents.
 */
package com.beldatix.iscopes.parser;

import com.beldatix.iscopes.bo.Promo;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.Horogroup;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.Horotype;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ParsePList  {
	/**
	 * Holds the reference passed to the constructor, so the caller and this object share the same
	 * list.
	 */
	public ArrayList<Promo> promoListCheck;

	public ParsePList(ArrayList<Promo> promos) {
		promoListCheck = promos;
	}

	/**
	 * This method is used to change String into Document
	 */
	private static Document convertXMLFromString(String pPromoPlist) {

		// Parses from an in-memory character stream, so no byte decoding is involved; any failure
		// is printed and null is returned, so callers must check the result.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document doc = null;
		try {
			builder = factory.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(pPromoPlist));
			doc = builder.parse(is);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return doc;
	}

	/**
	 * This method is used to get JSONArray and then PopulatePromoObjects from it
	 */
	private static ArrayList<Promo> populatePromoObjectsFromJSON(
			JSONArray pPromoAdds) throws JSONException {
		// Builds one Promo per array element, in order; a field whose key is absent keeps the
		// Promo default, and an element that is not an object makes getJSONObject throw a
		// JSONException out of this method.
		ArrayList<Promo> promoList = new ArrayList<Promo>();

		for (int i = 0; i < pPromoAdds.length(); i++) {
			JSONObject jsonObject = pPromoAdds.getJSONObject(i);
			Promo promo = new Promo();
			if (jsonObject.has("image"))
				promo.image = jsonObject.getString("image");
			if (jsonObject.has("text"))
				promo.text = jsonObject.getString("text");
			if (jsonObject.has("url"))
				promo.url = jsonObject.getString("url");
			if (jsonObject.has("phone")) {
				String string = jsonObject.getString("phone");

				// Dashes are dropped and each piece is trimmed, e.g. "555 - 12-34" gives tokens
				// "555 ", " 12", "34" and so "5551234"; spaces inside a piece stay.
				StringTokenizer st = new StringTokenizer(string, "-");
				String temp = "";
				while (st.hasMoreElements()) {
					temp += st.nextToken().trim();
				}
				promo.phoneNumber = temp;
			}

			if (jsonObject.has("horo_types")) {
				String string = jsonObject.getString("horo_types");
				// The first and last characters are cut off on the assumption of a bracketed list,
				// e.g. "[1, 4,7]" becomes "1, 4,7" and then [1, 4, 7]; "[]" gives an empty list, a
				// value shorter than two characters throws StringIndexOutOfBoundsException and a
				// non-numeric token throws NumberFormatException.
				string = string.substring(1, string.length() - 1);
				StringTokenizer st = new StringTokenizer(string, ",");
				ArrayList<Integer> list = new ArrayList<Integer>();
				while (st.hasMoreElements()) {
					list.add(Integer.valueOf(st.nextToken().trim()));
				}
				promo.horoTypes = list;
			}

			if (jsonObject.has("priority_on_dates")) {
				// Comma-separated, each piece trimmed and converted by Utility.dateFromString, so
				// the accepted date format is whatever that method parses.
				String string = jsonObject.getString("priority_on_dates");
				StringTokenizer st = new StringTokenizer(string, ",");
				ArrayList<Date> list = new ArrayList<Date>();
				while (st.hasMoreElements()) {
					list.add(Utility.dateFromString(st.nextToken().trim()));
				}
				promo.priorityOnDates = list;
			}

			if (jsonObject.has("valid_dates")) {
				String string = jsonObject.getString("valid_dates");

				// Unlike horo_types, no brackets are removed here, so the value must be a bare
				// comma-separated list.
				StringTokenizer st = new StringTokenizer(string, ",");
				ArrayList<Date> list2 = new ArrayList<Date>();
				while (st.hasMoreElements()) {
					list2.add(Utility.dateFromString(st.nextToken().trim()));
				}
				promo.validDates = list2;
			}
			promoList.add(promo);

		}
		return promoList;
	}

	/**
	 * Returns the last string value found in the first dict node at or after
	 * pCount, or an empty string if there is none.
	 */
	private static String setAddsPosition(NodeList pNodeList, int pCount) {
		// Cleared once the first dict is found, which ends the outer loop after that single dict.
		Boolean searching = true;
		String position = "";
		for (int i = pCount; i < pNodeList.getLength()
				&& searching.equals(true); i++) {
			/**
			 * Skip any #text nodes.
			 */
			while (pNodeList.item(i).getNodeName()
					.equalsIgnoreCase("#text")) {
				i++;
			}
			/**
			 * Only the direct children of the dict are read, so
			 * getChildNodes() is used instead of getElementsByTagName().
			 */
			if (pNodeList.item(i).getNodeName()
					.equalsIgnoreCase("dict")) {
				searching = false;
				Node innerNode = pNodeList.item(i);
				NodeList nl = innerNode.getChildNodes();

				for (int j = 0; j < nl.getLength(); j++) {
					// A key whose value is not a string element, such as an integer or a nested
					// dict, leaves position as it was.
					if (nl.item(j).getNodeName()
							.equalsIgnoreCase("key")) {
						// Moves j past the key and any whitespace onto the value; the for loop's
						// own increment then resumes the scan after the value.
						j++;
						while (nl.item(j).getNodeName()
								.equalsIgnoreCase("#text"))
							j++;
						if (nl.item(j).getNodeName()
								.equalsIgnoreCase("string")) {
							position = nl.item(j).getFirstChild()
									.getNodeValue();
						}
					}
				}
			}

		}
		return position;
	}

	/**
	 * This method is used to get All adds List
	 */
	private static ArrayList<Promo> populatePromoObjectsFromPList(
			Node pPromoList) {
		// Only dict children of pPromoList become promos; whitespace text and other elements
		// between them are ignored, and the key-to-field mapping matches the JSON variant.
		ArrayList<Promo> promoList = new ArrayList<Promo>();

		NodeList nodeList = pPromoList.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName()
					.equalsIgnoreCase("dict")) {
				Promo promo = new Promo();
				Node adds = nodeList.item(i);
				NodeList nl = adds.getChildNodes();
				for (int j = 0; j < nl.getLength(); j++) {
					if (nl.item(j).getNodeName()
							.equalsIgnoreCase("key")) {
						Node key = nl.item(j);
						j++;
						while (nl.item(j).getNodeName()
								.equalsIgnoreCase("#text"))
							j++;
						Node value = nl.item(j);
						// After normalize, or with simple content, the key's single text child is
						// its full name; a key with no text child would throw a
						// NullPointerException here.
						String keyToPopulate = key.getChildNodes().item(0)
								.getNodeValue();
						String valueToPopulate;
						// An empty value element such as <string/> has no child and is read as "".
						if (value.getChildNodes().item(0) == null)
							valueToPopulate = "";
						else
							valueToPopulate = value.getChildNodes().item(0)
									.getNodeValue();

						if (keyToPopulate.equalsIgnoreCase("text"))
							promo.text = valueToPopulate;
						else if (keyToPopulate.equalsIgnoreCase("horo_types")) {
							// Same bracket stripping as the JSON path, so "[2,3]" yields [2, 3]
							// and a value of "" throws.
							String string = valueToPopulate.substring(1,
									valueToPopulate.length() - 1);
							StringTokenizer st = new StringTokenizer(string,
									",");
							ArrayList<Integer> list = new ArrayList<Integer>();
							while (st.hasMoreElements()) {
								list.add(Integer.valueOf(st.nextToken().trim()));
							}
							promo.horoTypes = list;
						} else if (keyToPopulate
								.equalsIgnoreCase("priority_on_dates")) {

							StringTokenizer st = new StringTokenizer(
									valueToPopulate, ",");
							ArrayList<Date> list = new ArrayList<Date>();
							while (st.hasMoreElements()) {
								list.add(Utility.dateFromString(st.nextToken().trim()));
							}
							promo.priorityOnDates = list;
						} else if (keyToPopulate.equalsIgnoreCase("valid_dates")) {

							StringTokenizer st = new StringTokenizer(
									valueToPopulate, ",");
							ArrayList<Date> list2 = new ArrayList<Date>();
							while (st.hasMoreElements()) {
								list2.add(Utility.dateFromString(st.nextToken().trim()));
							}
							promo.validDates = list2;
						} else if (keyToPopulate.equalsIgnoreCase("url"))
							promo.url = valueToPopulate;
						else if (keyToPopulate.equalsIgnoreCase("phone")) {

							StringTokenizer st = new StringTokenizer(
									valueToPopulate, "-");
							String temp = "";
							while (st.hasMoreElements()) {
								// concat gives the same result as the += form in the JSON path.
								temp = temp.concat(st.nextToken().trim());
							}
							promo.phoneNumber = temp;
						} else if (keyToPopulate.equalsIgnoreCase("image"))
							promo.image = valueToPopulate;

					}

				}
				promoList.add(promo);
			}

		}

		return promoList;

	}

	/**
	 * Any exception, including NumberFormatException from the integer keys, is replaced by a
	 * generic exception whose message is the only detail, and the original is not attached as its
	 * cause.
	 */
	public static Horomenu parseMenuFromXMLString(InputStream reader)
			throws Exception {

		Horomenu horomenu = new Horomenu();
		try {

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			Document doc = docBuilder.parse(reader);
			// normalize merges adjacent text nodes so that item(0) on a key or string element
			// returns its whole text.
			doc.getDocumentElement().normalize();
			NodeList docNodeList = doc.getDocumentElement().getChildNodes();

			for (int i = 0; i < docNodeList.getLength(); i++) {
				Node mainNode = docNodeList.item(i);
				NodeList mainNodeList = mainNode.getChildNodes();
				// Root children are usually whitespace and one top-level dict; only dict children
				// are read, so other top-level elements are skipped.
				if (!mainNode.getNodeName().equalsIgnoreCase("#text")) {
					if (mainNode.getNodeName().equalsIgnoreCase("dict")) {
						for (int j = 0; j < mainNodeList.getLength(); j++) {
							if (mainNodeList.item(j).getNodeName()
									.equalsIgnoreCase("key")) {
								Node key = mainNodeList.item(j);
								j++;
								while (mainNodeList.item(j).getNodeName()
										.equalsIgnoreCase("#text"))
									j++;
								Node value = mainNodeList.item(j);
								String keyToPopulate = key.getChildNodes()
										.item(0).getNodeValue();
								String valueToPopulate = "";
								if (value.getChildNodes().item(0) != null) {
									valueToPopulate = value.getChildNodes()
											.item(0).getNodeValue();
								}

								if (keyToPopulate.equalsIgnoreCase("date")) {
									horomenu.date = valueToPopulate;
								} else if (keyToPopulate
										.equalsIgnoreCase("relevanceDate")) {
									horomenu.menuDate = valueToPopulate;
								} else if (keyToPopulate
										.equalsIgnoreCase("relevanceSign")) {
									// relevanceSign and relevanceType must hold integer text; an
									// empty value gives "" and Integer.parseInt throws, which the
									// catch below turns into the generic failure.
									horomenu.horosignId = Integer
											.parseInt(valueToPopulate);
								} else if (keyToPopulate
										.equalsIgnoreCase("relevanceType")) {
									horomenu.horotypeId = Integer
											.parseInt(valueToPopulate);
								} else if (keyToPopulate
										.equalsIgnoreCase("horogroups")) {
									// The whole value node, expected to be an array, is handed
									// down and each of its dict children becomes one Horogroup.
									horomenu.horogroup = parseHorogroupsFromNode(value);
								}
							}
						}
					}

				}

			}

		} catch (Exception e) {
			throw new Exception("Failed to fetch Menu.");
		}

		return horomenu;

	}

	/**
	 * No exceptions are caught here; a bad id or sortOrder throws NumberFormatException to the
	 * caller, and a dict with no recognised keys still adds a Horogroup with default fields.
	 */
	public static ArrayList<Horogroup> parseHorogroupsFromNode(Node menu) {
		ArrayList<Horogroup> horogroups = new ArrayList<Horogroup>();
		NodeList groups = menu.getChildNodes();

		for (int i = 0; i < groups.getLength(); i++) {
			Node horogroup = groups.item(i);
			NodeList horogroupList = horogroup.getChildNodes();
			// Whitespace text between array items is skipped, and elements other than dict are
			// ignored.
			if (!horogroup.getNodeName().equalsIgnoreCase("#text"))
				if (horogroup.getNodeName().equalsIgnoreCase("dict")) {
					Horogroup group = new Horogroup();
					for (int j = 0; j < horogroupList.getLength(); j++) {
						Node tempGroup = horogroupList.item(j);
						if (tempGroup.getNodeName().equalsIgnoreCase("key")) {
							Node key = tempGroup;
							j++;
							while (horogroupList.item(j).getNodeName()
									.equalsIgnoreCase("#text"))
								j++;
							Node value = horogroupList.item(j);
							String keyToPopulate = key.getChildNodes().item(0)
									.getNodeValue();
							String valueToPopulate = "";
							if (value.getChildNodes().item(0) != null) {
								valueToPopulate = value.getChildNodes()
										.item(0).getNodeValue();
							}
							if (keyToPopulate
									.equalsIgnoreCase("contentTypes")) {
								group.contentType = valueToPopulate;
							} else if (keyToPopulate.equalsIgnoreCase("id")) {
								group.horoId = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate.equalsIgnoreCase("name")) {
								group.name = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("sortOrder")) {
								group.sortOrder = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate.equalsIgnoreCase("tags")) {
								group.tags = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("horotypes")) {
								// Recurses into the type array; each group owns the list returned
								// for it.
								group.horotype = parseHorotypesFromNode(value);
							}
						}
					}
					horogroups.add(group);
				}
		}
		return horogroups;
	}

	public static ArrayList<Horotype> parseHorotypesFromNode(Node horotypes) {
		ArrayList<Horotype> horotypesList = new ArrayList<Horotype>();

		NodeList types = horotypes.getChildNodes();

		for (int i = 0; i < types.getLength(); i++) {

			Node horotypeNew = types.item(i);
			NodeList horotypeList = horotypeNew.getChildNodes();
			if (!horotypeNew.getNodeName().equalsIgnoreCase("#text"))
				if (horotypeNew.getNodeName().equalsIgnoreCase("dict")) {
					Horotype horotype = new Horotype();
					for (int j = 0; j < horotypeList.getLength(); j++) {
						Node tempHorotype = horotypeList.item(j);
						if (tempHorotype.getNodeName().equalsIgnoreCase("key")) {
							Node key = tempHorotype;
							j++;
							while (horotypeList.item(j).getNodeName()
									.equalsIgnoreCase("#text"))
								j++;
							Node value = horotypeList.item(j);
							String keyToPopulate = key.getChildNodes().item(0)
									.getNodeValue();
							String valueToPopulate = "";
							if (value.getChildNodes().item(0) != null) {
								valueToPopulate = value.getChildNodes()
										.item(0).getNodeValue();
							}
							if (keyToPopulate
									.equalsIgnoreCase("contentType")) {
								horotype.contentType = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("fallbackIconName")) {
								// Every occurrence of "sign-" is removed by ChangeIcon, e.g.
								// "sign-leo-small" becomes "leo-small"; values without it are
								// stored unchanged.
								if (valueToPopulate.indexOf("sign-") >= 0) {
									valueToPopulate = ChangeIcon(valueToPopulate);
								}
								horotype.fallBackIconName = valueToPopulate;
							} else if (keyToPopulate.equalsIgnoreCase("id")) {
								// id, interval and sortOrder are parsed with Integer.parseInt, so
								// an empty or non-numeric value throws to the caller.
								horotype.horoId = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate
									.equalsIgnoreCase("interval")) {
								horotype.interval = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate
									.equalsIgnoreCase("lastUpdated")) {
								horotype.lastUpdated = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("longName")) {
								horotype.longName = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("mediumName")) {
								horotype.mediumName = valueToPopulate;
							} else if (keyToPopulate.equalsIgnoreCase("name")) {
								horotype.name = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("shareName")) {
								horotype.shareName = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("shortName")) {
								horotype.shortName = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("sortOrder")) {
								horotype.sortOrder = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate.equalsIgnoreCase("tags")) {
								horotype.tags = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("horoscopes")) {
								horotype.horoscope = parseHoroscopesFromNode(value);
							}
						}
					}
					horotypesList.add(horotype);

				}

		}
		return horotypesList;
	}

	/**
	 * String.replace substitutes all occurrences, not just a leading prefix.
	 */
	private static String ChangeIcon(String valueToPopulate) {
		return valueToPopulate.replace("sign-", "");
	}

	/**
	 * Each dict child of the array becomes one Horoscope; the three raw URL keys map to normal,
	 * high and low bandwidth fields, and urlTiny to tinyUrl.
	 */
	public static ArrayList<Horoscope> parseHoroscopesFromNode(Node horoscopes) {
		ArrayList<Horoscope> horoscopeList = new ArrayList<Horoscope>();

		NodeList scopes = horoscopes.getChildNodes();
		for (int i = 0; i < scopes.getLength(); i++) {
			Node horoscopeScope = scopes.item(i);
			NodeList horoscopeList2 = horoscopeScope.getChildNodes();
			if (!horoscopeScope.getNodeName().equalsIgnoreCase("#text"))
				if (horoscopeScope.getNodeName().equalsIgnoreCase("dict")) {
					Horoscope horoscope = new Horoscope();
					for (int j = 0; j < horoscopeList2.getLength(); j++) {
						Node tempHorotype = horoscopeList2.item(j);
						if (tempHorotype.getNodeName().equalsIgnoreCase("key")) {
							Node key = tempHorotype;
							j++;
							while (horoscopeList2.item(j).getNodeName()
									.equalsIgnoreCase("#text"))
								j++;
							Node value = horoscopeList2.item(j);
							String keyToPopulate = key.getChildNodes().item(0)
									.getNodeValue();
							String valueToPopulate = "";
							if (value.getChildNodes().item(0) != null) {
								valueToPopulate = value.getChildNodes()
										.item(0).getNodeValue();
							}
							if (keyToPopulate.equalsIgnoreCase("date")) {
								horoscope.date = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("dateInWords")) {
								horoscope.dateInWords = valueToPopulate;
							} else if (keyToPopulate.equalsIgnoreCase("id")) {
								// Only id and sortOrder are parsed as numbers; all other keys are
								// stored as text, including date.
								horoscope.horoId = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate.equalsIgnoreCase("name")) {
								horoscope.name = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("shareURL")) {
								horoscope.shareUrl = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("sortOrder")) {
								horoscope.sortOrder = Integer
										.parseInt(valueToPopulate);
							} else if (keyToPopulate.equalsIgnoreCase("text")) {
								horoscope.horoscopeText = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("urlRaw")) {
								horoscope.normalBandwidthUrl = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("urlHighBandwidthRaw")) {
								horoscope.highBandwidthUrl = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("urlLowBandwidthRaw")) {
								horoscope.lowBandwidthUrl = valueToPopulate;
							} else if (keyToPopulate
									.equalsIgnoreCase("urlTiny")) {
								horoscope.tinyUrl = valueToPopulate;
							}
						}
					}
					horoscopeList.add(horoscope);

				}

		}
		return horoscopeList;
	}

	/**
	 * @param reader
	 * @return this method is used to parse Horoscope from plist to Horoscope
	 *         Object
	 * @throws Exception
	 */

	public static Horotype parseHoroscopeFromXMLString(InputStream reader)
			throws Exception {
		// Starts with a default Horotype, which is returned as is when no horosigns key is
		// present; if several horosigns keys occur, the last one processed wins.
		Horotype horotype = new Horotype();

		 try {

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			// Same parse and normalize sequence as the menu parser, so the same single-text-child
			// assumption holds for keys and values.
			Document doc = docBuilder.parse(reader);
			doc.getDocumentElement().normalize();
			NodeList docNodeList = doc.getDocumentElement().getChildNodes();

			for (int i = 0; i < docNodeList.getLength(); i++) {
				Node mainNode = docNodeList.item(i);
				NodeList mainNodeList = mainNode.getChildNodes();
				if (!mainNode.getNodeName().equalsIgnoreCase("#text"))
					if (mainNode.getNodeName().equalsIgnoreCase("dict")) {

						for (int j = 0; j < mainNodeList.getLength(); j++) {
							if (mainNodeList.item(j).getNodeName()
									.equalsIgnoreCase("key")) {
								Node key = mainNodeList.item(j);
								j++;
								while (mainNodeList.item(j).getNodeName()
										.equalsIgnoreCase("#text"))
									j++;
								Node value = mainNodeList.item(j);
								String keyToPopulate = key.getChildNodes()
										.item(0).getNodeValue();
								String valueToPopulate = "";
								if (value.getChildNodes().item(0) != null) {
									valueToPopulate = value.getChildNodes()
											.item(0).getNodeValue();
								}
								if (keyToPopulate
										.equalsIgnoreCase("horosigns")) {
									ArrayList<ArrayList<Horogroup>> horogroup = parseHorosignsFromNode(value);
									// Takes the first type of the first group of the first sign;
									// if any of those lists is empty, get(0) throws
									// IndexOutOfBoundsException, which the catch below turns into
									// the generic failure.
									horotype = horogroup.get(0).get(0)
											.getHorotype().get(0);
								}

							}
						}

					}

			}

		} catch (Exception e) {
			throw new Exception("Failed to fetch Horoscope.");
		}

		return horotype;

	}

	/**
	 * Each horogroups key found inside a dict child adds one list, so a sign dict without that key
	 * adds nothing and the outer list's positions need not match sign positions.
	 */
	public static ArrayList<ArrayList<Horogroup>> parseHorosignsFromNode(
			Node horosigns) {
		ArrayList<ArrayList<Horogroup>> signList = new ArrayList<ArrayList<Horogroup>>();

		NodeList menuElement2 = horosigns.getChildNodes();

		for (int i = 0; i < menuElement2.getLength(); i++) {
			Node nodeHorosigns = menuElement2.item(i);
			NodeList nodeHorosignsMenuList = nodeHorosigns.getChildNodes();
			if (!nodeHorosigns.getNodeName().equalsIgnoreCase("#text"))
				if (nodeHorosigns.getNodeName().equalsIgnoreCase("dict")) {
					for (int j = 0; j < nodeHorosignsMenuList.getLength(); j++) {
						if (nodeHorosignsMenuList.item(j).getNodeName()
								.equalsIgnoreCase("key")) {
							Node key = nodeHorosignsMenuList.item(j);
							j++;
							while (nodeHorosignsMenuList.item(j).getNodeName()
									.equalsIgnoreCase("#text"))
								j++;
							Node value = nodeHorosignsMenuList.item(j);
							String keyToPopulate = key.getChildNodes().item(0)
									.getNodeValue();
							String valueToPopulate = "";
							if (value.getChildNodes().item(0) != null) {
								valueToPopulate = value.getChildNodes()
										.item(0).getNodeValue();
							}
							// Other keys in a sign dict are read into valueToPopulate but do not
							// affect the result.
							if (keyToPopulate.equalsIgnoreCase("horogroups")) {
								ArrayList<Horogroup> horogroups = parseHorogroupsFromNode(value);
								signList.add(horogroups);
							}
						}
					}
				}
		}
		return signList;
	}

	public void printXMLFromString(String XMLString) {
		try {
			// Trimming drops leading whitespace, which would otherwise make the parser reject text
			// placed before the XML declaration.
			XMLString = XMLString.trim();
			// Encoded as UTF-8 bytes so the parser reads the same characters the string holds,
			// unless the document declares a different encoding.
			InputStream xmlStream = new ByteArrayInputStream(XMLString.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(xmlStream);

			doc.getDocumentElement().normalize();

			// getElementsByTagName returns array elements at any depth, so a nested array is
			// visited again together with its own descendants.
			NodeList nodeList = doc.getElementsByTagName("array");

			for (int nodeIndex = 0; nodeIndex < nodeList.getLength(); nodeIndex++) {
				if (nodeList.item(nodeIndex).getNodeType() == Node.ELEMENT_NODE) {
					Element dictElement = (Element) nodeList.item(nodeIndex);

					NodeList nodeList1 = dictElement
							.getElementsByTagName("key");

					NodeList nodeList2 = dictElement
							.getElementsByTagName("string");
					// Keys and strings are paired by position among the array's descendants,
					// bounded by the number of string elements; they line up only when every key
					// is followed by a string.
					for (int innerNodeIndex = 0; innerNodeIndex < nodeList2
							.getLength(); innerNodeIndex++) {
						Element keyElement = (Element) nodeList1
								.item(innerNodeIndex);
						Element stringElement = (Element) nodeList2
								.item(innerNodeIndex);
						if (stringElement != null) {
							String key = getValue(stringElement, "key");
							String stringValue = getValue(stringElement,
									"string");
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are printed rather than thrown, so callers get no signal that parsing
			// failed.
			e.printStackTrace();
		}
	}

	/**
	 * Same parse as convertXMLFromString but as an instance method, returning null on failure
	 * without printing anything.
	 */
	public Document XMLfromString(String xml) {

		Document doc = null;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (Exception e) {

			return null;
		}
		return doc;

	}

	/**
	 * Returns the first direct text child's value, skipping element and comment children; a null
	 * or childless node gives "", and content held only in a CDATA section also gives "" because
	 * its node type is not TEXT_NODE.
	 */
	private String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (kid = elem.getFirstChild(); kid != null; kid = kid
						.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	private String getValue(Element item, String str) {
		// Searches all descendants of item; when none match, n.item(0) is null and getElementValue
		// returns "".
		NodeList n = item.getElementsByTagName(str);
		return this.getElementValue(n.item(0));
	}

	public String convertStreamToString(InputStream is) throws IOException {
		/*
		 * To convert the InputStream to String we use the
		 * Reader.read(char[] buffer) method. We iterate until the Reader return
		 * -1 which means there's no more data to read. We use the StringWriter
		 * class to produce the string.
		 */
		if (is != null) {
			// Reads 1024 characters at a time, decoding the bytes as UTF-8 whatever the stream's
			// real charset.
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			// The reader and stream are left open, so closing them stays with the caller.
			return writer.toString();
		} else {
			// A null stream yields "" instead of an exception, so callers cannot tell a null
			// stream from an empty one.
			return "";
		}

	}

}
