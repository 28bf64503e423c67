/*
 * Parses a property-list XML file, read from disk or from assets, into a tree of PlistValue nodes.
 * parse opens the stream and parseDocument calls decryptStream. decryptStream first tries the
 * stream as plain XML and, if that fails, decrypts the file through CryptUtil and parses again.
 * Both attempts leave their DOM in the static document field, which parseDocument then walks.
 * Arrays and dicts both become HashMaps, with arrays keyed "item0", "item1" and so on, and leaf
 * elements are turned into Java values by convertValue. The builder and document are static, so
 * one parse must finish walking the tree before the next one starts.
 */
package com.renvozo.core.plist;

import android.content.res.AssetManager;

import com.renvozo.core.types.DebugLog;
import com.renvozo.core.util.CryptUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlistParser {
	public static final String TAG_ARRAY = "array";
	public static final String TAG_DICT = "dict";
	public static final String TAG_KEY = "key";
	public static final String TAG_STRING = "string";
	public static final String TAG_INTEGER = "integer";
	public static final String TAG_REAL = "real";
	public static final String TAG_DATE = "date";
	public static final String TAG_DATA = "data";
	public static final String TAG_TRUE = "true";
	public static final String TAG_FALSE = "false";
	public static final String TAG_ITEM = "item";
	private static final String CARRIAGE_RETURN = "\r";
	/**
	 * Built on the first decryptStream call and reused by every later parse.
	 */
	private static DocumentBuilder documentBuilder = null;
	/**
	 * Written by loadDocument or decryptStream and read by parseDocument, so it only holds the
	 * right tree between those calls.
	 */
	private static Document document;

	private PlistValue parseDocument(InputStream is, String filePath, AssetManager assets, boolean fromAssets)
			throws ParserConfigurationException {
		PlistValue plistRoot = null;
		InputStream tmpis = decryptStream(is, filePath, assets, fromAssets);
		// A non-null tmpis means one of the two parse attempts succeeded.
		if (tmpis != null && document != null) {
			int count = 0;
			try {
				document.normalize();
				Element root = document.getDocumentElement();
				NodeList childNodes = root.getChildNodes();
				if (childNodes != null) {
					int nodeCount = childNodes.getLength();
					for (int idx = 0; idx < nodeCount; idx++) {
						Node tempNode = childNodes.item(idx);
						String nodeName = tempNode.getNodeName();
						// Text and comment nodes are skipped.
						if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
							// A top-level array becomes the root directly, replacing anything
							// gathered before it.
							if (nodeName.equals("array")) {
								plistRoot = (PlistValue) parseArray(tempNode);
							} else if (nodeName.equals("dict")) {
								// Top-level dicts are collected into a synthetic array: two
								// sibling dicts become item0 and item1 of one array node.
								if (plistRoot == null) {
									plistRoot = new PlistValue();
									plistRoot.type = "array";
									plistRoot.value = new HashMap();
								}
								Object object = parseDict(tempNode);
								((HashMap) plistRoot.value).put("item" + count, object);
								count++;
							}
						}
					}
				}
			} finally {
				try {
					// Closes whichever stream was parsed, either the original one or the decrypted
					// in-memory copy.
					tmpis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return plistRoot;
	}

	public PlistValue parse(String path, AssetManager assetsmanager) {
		InputStream is = null;
		PlistValue plistRoot = null;
		boolean fromAssets = false;

		// A real file path wins over an asset of the same name.
		if (new File(path).exists()) {
			try {
				is = new FileInputStream(path);
				fromAssets = false;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			if (assetsmanager == null) {
				DebugLog.e("ERROR: parse plist file: " + path
						+ " failed; file is not" + "exist or assetsManager is null.");
				return null;
			}
			fromAssets = true;
			try {
				is = assetsmanager.open(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// is may be null if opening failed; loadDocument treats null as a failed parse, so the
			// decryption path is still tried.
			plistRoot = parseDocument(is, path, assetsmanager, fromAssets);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return plistRoot;
	}

	private static final Object parseArray(Node arrayNode) {
		HashMap arrayMap = new HashMap();
		if (arrayNode != null) {
			if (arrayNode.getNodeType() == Node.ELEMENT_NODE) {
				NodeList childNodes = arrayNode.getChildNodes();
				int nodeCount = childNodes.getLength();
				// Only element children advance index, so whitespace text between items does not
				// leave gaps in the item keys.
				int index = 0;
				for (int j = 0; j < nodeCount; j++) {
					Node tempNode = childNodes.item(j);
					if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
						String nodeName = tempNode.getNodeName();
						Object object = null;
						// Text content is used only for leaf types; containers recurse instead.
						String nodeValue = tempNode.getTextContent();
						if (nodeName.equals("dict")) {
							object = parseDict(tempNode);
						} else if (nodeName.equals("array")) {
							object = parseArray(tempNode);
						} else {
							object = convertValue(nodeName, nodeValue);
						}
						arrayMap.put("item" + index, object);
						index++;
					}
				}
			}
		}
		return new PlistValue(
				"array", arrayMap);
	}

	private static final Object parseDict(Node dictNode) {
		NodeList childNodes = dictNode.getChildNodes();
		int childLength = childNodes.getLength();
		HashMap dictMap = new HashMap();
		// Each value is stored under the most recent key element, and a value that comes before
		// any key goes under a null key.
		String currentKey = null;
		if (childLength > 0) {
			for (int i = 0; i < childLength; i++) {
				Node tempNode = childNodes.item(i);
				if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
					Object object = null;
					String nodeValue = tempNode.getTextContent();
					String nodeName = tempNode.getNodeName();
					if (nodeName.equals("array")) {
						object = parseArray(tempNode);
						dictMap.put(currentKey, object);
					} else if (nodeName.equals("key")) {
						// A key element only records the name and adds no entry; for example key
						// "a" followed by integer 3 produces the entry "a" → 3.
						currentKey = nodeValue;
					} else if (nodeName.equals("dict")) {
						object = parseDict(tempNode);
						dictMap.put(currentKey, object);
					} else {
						object = convertValue(nodeName,
								nodeValue);
						dictMap.put(currentKey, object);
					}
				}
			}
		}
		return new PlistValue(
				"dict", dictMap);
	}

	private static Object convertValue(String type, String valStr) {
		Object object = null;
		if (isEmpty(type)) {
			return null;
		}
		try {
			if (type.equals("string")) {
				object = valStr;
			} else if (type.equals("integer")) {
				// Integer.decode accepts forms such as "0x1F", "-5" and octal "010"; bad text
				// throws, and the catch below leaves null.
				object = Integer.decode(valStr);
			} else if (type.equals("true")) {
				object = new Boolean(true);
			} else if (type.equals("false")) {
				object = new Boolean(false);
			} else if (type.equals("data")) {
				// Data elements always yield null.
				object = null;
			} else if (type.equals("date")) {
				object = parseDate(valStr);
			} else if (type.equals("real")) {
				// real 值保留为字符串, 读取时再转换
				object = valStr;
			} else {
				object = null;
			}
		} catch (Exception e) {
		}
		return object;
	}

	private static boolean isEmpty(String str) {
		// A single space counts as empty.
		return (str == null) || (str.length() <= 0) || (str.equals(" "));
	}

	/**
	 * A null dateStr makes df.parse throw NullPointerException, which convertValue's catch turns
	 * into null; text that does not match the pattern gives null.
	 */
	private static Date parseDate(String dateStr) {
		if (dateStr != null) {
			// Strips the T and Z of the plist date form to fit the pattern. The result is read in
			// UTC.
			dateStr = dateStr.replace("T", " ").replace("Z", "");
		}
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}

	// 返回 true 表示解析失败(此时已关闭流)
	private static boolean loadDocument(InputStream fis) {
		boolean bRet = true;
		// A null stream is reported as a failure without touching document.
		if (fis != null) {
			try {
				document = documentBuilder.parse(fis);
				bRet = false;
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed only on failure; on success it stays open for parseDocument
				// to close.
				if ((fis != null) && (bRet)) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bRet;
	}

	// 直接解析失败时按加密文件处理:
	// 1.先将其解密成String
	// 2.再将其转成InputStream重新解析
	private static InputStream decryptStream(InputStream is, String path, AssetManager assetsManager,
			boolean fromAssets) throws ParserConfigurationException {
		// Comments are dropped and validation is off; this configuration is applied once, when the
		// builder is created.
		if (documentBuilder == null) {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setIgnoringComments(true);
			documentBuilderFactory.setIgnoringElementContentWhitespace(true);
			documentBuilderFactory.setValidating(false);
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		}
		if (!loadDocument(is)) {
			// A successful plain parse hands back the same stream for parseDocument to close.
			return is;
		}
		try {
			String reallyString = null;
			if (fromAssets) {
				reallyString = CryptUtil.deCryptFile2StringFromAssets(path, false, assetsManager);
			} else {
				reallyString = CryptUtil.deCryptFile2String(path, false);
			}
			// tis falls back to is when decryption yields null or empty text.
			InputStream tis = is;
			if (reallyString != null && reallyString.length() > 0) {
				// Decrypted text is encoded as UTF-8 bytes for the second parse.
				tis = new ByteArrayInputStream(reallyString.getBytes("UTF-8"));
			}
			if (tis != null) {
				try {
					document = documentBuilder.parse(tis);
				} catch (SAXException e) {
					e.printStackTrace();
					// On a second parse failure the stream is closed and null is returned, so
					// parseDocument returns null.
					tis.close();
					return null;
				}
			}
			return tis;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
