/*
 * Downloads an XML document from a URL and turns it into a Reading: a cover element fills its
 * Cover, and the children of the first interpretation element become a list of columns, each a
 * list of Section objects. parseReadings fetches the text and parses it into a DOM with DOCTYPE
 * declarations refused. It then hands each cover element to parseForOneCover and walks the
 * interpretation children inline, and typeId picks which fields of each section are read. Any
 * exception during parsing is printed, and the Reading comes back with whatever was set before it.
 */
package com.beldatix.iscopes.parser;

import com.beldatix.iscopes.bo.Cover;
import com.beldatix.iscopes.bo.Reading;
import com.beldatix.iscopes.bo.Section;
import com.beldatix.iscopes.common.Utility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParsePurchaseReading {

	public Reading parseReadings(String strURL, String typeId) {

		Reading objReading = new Reading();

		// GET XML FROM URL
		String xmlString = Utility.getXMLFromURL(strURL);
		ArrayList<ArrayList<Section>> sectionList = new ArrayList<ArrayList<Section>>();

		// PARSE XML AND POPULATING OBJECTS

		if(xmlString != null)
		{
				try 
				{
					// getBytes("UTF-8") can throw UnsupportedEncodingException, which the outer
					// catch handles like any parse error.
					InputStream is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
					DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
					// Reject DOCTYPE declarations so no external entities are resolved
					try {
						docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
						// If the parser lacks that feature, entity references are left unexpanded
						// instead.
						docBuilderFactory.setExpandEntityReferences(false);
					}
					DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
					Document doc = docBuilder.parse(is);
					// normalize() merges adjacent text nodes, so getFirstChild() on an element
					// yields its whole text rather than a fragment.
					doc.normalize();
			 
					NodeList listOfcovers = doc.getElementsByTagName("cover");
					int totalCovers = listOfcovers.getLength();
	
					for (int s = 0; s < totalCovers; s++) 
					{
	
						Node firstcoverNode = listOfcovers.item(s);
						if (firstcoverNode.getNodeType() == Node.ELEMENT_NODE) 
						{
							Element firstcoverElement = (Element) firstcoverNode;
							// Each cover overwrites objReading.cover, so with several cover
							// elements the last one wins.
							objReading.cover = parseForOneCover(firstcoverElement);
						}
					}
	
					NodeList listOfInterpretation = doc.getElementsByTagName("interpretation");
					// Only the first interpretation element is read; if there is none, item(0) is
					// null, the exception lands in the catch, and interpretation stays unset.
					Node interpretationNode = listOfInterpretation.item(0);
					NodeList sectionNodeList = interpretationNode.getChildNodes();
					// sectionTitle carries across iterations and outer sections: children text
					// "A", section, section, text "B", section give the three sections the titles
					// A, A and B.
					String sectionTitle = "";
					for(int sectionCount=0; sectionCount<sectionNodeList.getLength(); sectionCount++)
					{
						Node section = sectionNodeList.item(sectionCount);
						// Text nodes, such as whitespace between tags, are skipped so only
						// element-like children become columns.
						if(!section.getNodeName().equalsIgnoreCase("#text"))
						{
							ArrayList<Section> sectionInColumn = new ArrayList<Section>();
							NodeList columnList = section.getChildNodes();
							for(int columnCount = 0; columnCount< columnList.getLength(); columnCount++)
							{
								Node column = columnList.item(columnCount);
								if(!column.getNodeName().equalsIgnoreCase("#text"))
								{
									ArrayList<String> imageList;
									if(column.getNodeName().equalsIgnoreCase("text"))
										sectionTitle = column.getFirstChild() == null ? "" : column.getFirstChild().getNodeValue();										
									else if(column.getNodeName().equalsIgnoreCase("section"))
									{
										Section sectionData = new Section();
										sectionData.title = sectionTitle;
										if (typeId.equals("1")) {
											// Index 5 counts text nodes too: with whitespace
											// between tags, indexes 1, 3 and 5 are elements, so
											// this reads the third child element; fewer than six
											// child nodes throws into the catch.
											if (column.getChildNodes().item(5).getFirstChild() != null)
												sectionData.description = column.getChildNodes().item(5).getFirstChild().getNodeValue();
										}
										else if(typeId.equals("2")){
											imageList = new ArrayList<String>();
											// An image child adds its text to imagePaths, a text
											// child with any attribute sets relation, and one
											// without attributes sets description; a later match
											// overwrites an earlier one.
											for(int tempCount=0; tempCount<column.getChildNodes().getLength(); tempCount++)
											{
												
												
												if(!column.getChildNodes().item(tempCount).getNodeName().equalsIgnoreCase("#text"))
												{
													if(column.getChildNodes().item(tempCount).getNodeName().equalsIgnoreCase("image") && column.getChildNodes().item(tempCount).getFirstChild() != null)
														imageList.add(column.getChildNodes().item(tempCount).getFirstChild().getNodeValue());

													if(column.getChildNodes().item(tempCount).getNodeName().equalsIgnoreCase("text"))
													{
														Node textNode = column.getChildNodes().item(tempCount);
														if(textNode.hasAttributes())
														{
															if(textNode.getFirstChild()!=null)
																sectionData.relation = textNode.getFirstChild().getNodeValue();
														}
														else
														{
															if(textNode.getFirstChild()!=null)
																sectionData.description = textNode.getFirstChild().getNodeValue();
														}
														
													}
												}
											}
											imageList.trimToSize();
											sectionData.imagePaths = imageList;
										}

										// For a typeId other than "1" or "2" the section carries
										// only its title.
										sectionInColumn.add(sectionData);
									}
									sectionInColumn.trimToSize();
								}
							}
							sectionInColumn.trimToSize();
							// Every non-text child of interpretation adds one list, even an empty
							// one, so the outer list has one entry per such child.
							sectionList.add(sectionInColumn);
						}
					}
					objReading.interpretation = sectionList;
		    } 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return objReading;
	}
	/**
	 * Each of title, subtitle and byline uses the first matching descendant; missing or empty tags
	 * leave that field at its default.
	 */
	private Cover parseForOneCover(Element coverElement) {
		Cover objcover = new Cover();
		String nodeValue = null;
		// getFirstChild() is null for an empty element.
		if (coverElement.getElementsByTagName("title").getLength()>0 && coverElement.getElementsByTagName("title").item(0).getFirstChild() != null) {
			nodeValue = coverElement.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
			if (nodeValue != null)
				objcover.title = nodeValue;
		}
		if (coverElement.getElementsByTagName("subtitle").getLength()>0 && coverElement.getElementsByTagName("subtitle").item(0).getFirstChild() != null) {
			nodeValue = coverElement.getElementsByTagName("subtitle").item(0).getFirstChild().getNodeValue();
			if (nodeValue != null)
				objcover.subTitle = nodeValue;
		}
		if (coverElement.getElementsByTagName("byline").getLength()>0 && coverElement.getElementsByTagName("byline").item(0).getFirstChild() != null) {
			nodeValue = coverElement.getElementsByTagName("byline").item(0).getFirstChild().getNodeValue();
			if (nodeValue != null) {
				// Only the byline is trimmed; title and subtitle keep surrounding whitespace.
				objcover.byLine = nodeValue.trim();
			}
		}
		return objcover;
	}
}
