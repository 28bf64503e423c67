/*
 * One node of a parsed plist tree: type is "array" or "dict", and value is normally a HashMap
 * whose entries are leaves (String, Integer, Boolean, Date) or nested PlistValue nodes. Getters
 * read by key or by index and coerce what they find, and numeric reads go through getFloat, so int
 * and boolean reads build on it. The getters catch exceptions and return 0, false or null instead.
 * The put methods write only when value is already a HashMap.
 */
package com.renvozo.core.plist;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlistValue<T> {
	public String type = "";
	public T value = null;

	public enum ValueType {
		TYPE_ARRAY, TYPE_DICT;
	}

	public PlistValue() {
	}

	public PlistValue(String type, T value) {
		this.type = type;
		this.value = value;
	}

	public boolean getBoolean(String key) {
		try {
			boolean ret = false;
			Object o = getObject(key);
			if (o != null) {
				// Other values count as true when getInt is positive: "2.7" gives 2 and so true,
				// while "0.5" gives 0 and so false.
				if ((o instanceof Boolean)) {
					ret = (Boolean) o;
				} else {
					int t = getInt(key);
					if (t > 0) {
						ret = true;
					}
				}
			}
			return ret;
		} catch (Exception e) {
		}
		return false;
	}

	public int getColor(String key) {
		try {
			String hexStr = getString(key);
			// A missing key or text Color.parseColor rejects lands in the catch and returns 0.
			return Color.parseColor(hexStr);
		} catch (Exception e) {
		}
		return 0;
	}

	public float getFloat(String key) {
		try {
			float ret = 0.0F;
			Object o = getObject(key);
			if (o != null) {
				if ((o instanceof Float)) {
					ret = (Float) o;
				} else if ((o instanceof Integer)) {
					ret = ((Integer) o).intValue();
				} else if ((o instanceof String)) {
					// Real values, which are stored as strings, are parsed here; Boolean and Date
					// values give 0.
					ret = Float.parseFloat((String) o);
				}
			}
			return ret;
		} catch (Exception e) {
		}
		return 0.0F;
	}

	public int getInt(String key) {
		try {
			// The cast truncates toward zero ("-1.9" gives -1), and the float step loses precision
			// for large integers: 16777217 comes back as 16777216.
			return (int) getFloat(key);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * For arrays the index maps to the key "item"+index; for dicts it is a position in HashMap
	 * iteration order, not the order of the file.
	 */
	public Object getItem(int index) {
		if (type.equals("array")) {
			if (value != null && (value instanceof HashMap)
					&& index < size()) {
				return ((HashMap) value).get("item" + index);
			}
		} else if (type.equals("dict")) {
			if ((value != null) && ((value instanceof HashMap))
					&& (index < size())) {
				int count = 0;
				// Walks entries until the counter reaches index, so a lookup costs up to size()
				// steps.
				Iterator it = ((HashMap) value).entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Object o = entry.getValue();
					if (index == count) {
						return o;
					}
					count++;
				}
			}
		}
		return null;
	}

	public float getFloatAt(int index) {
		try {
			float ret = 0.0F;
			Object o = getItem(index);
			if (o != null) {
				if ((o instanceof Float)) {
					ret = (Float) o;
				} else if ((o instanceof Integer)) {
					ret = ((Integer) o).intValue();
				} else if ((o instanceof String)) {
					ret = Float.parseFloat((String) o);
				}
			}
			return ret;
		} catch (Exception e) {
		}
		return 0.0F;
	}

	public int getIntAt(int index) {
		try {
			return (int) getFloatAt(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public boolean getBooleanAt(int index) {
		try {
			boolean ret = false;
			Object o = getItem(index);
			if (o != null) {
				if ((o instanceof Boolean)) {
					ret = (Boolean) o;
				} else {
					int t = getIntAt(index);
					if (t > 0) {
						ret = true;
					}
				}
			}
			return ret;
		} catch (Exception e) {
		}
		return false;
	}

	public String getStringAt(int index) {
		try {
			// A non-String item causes a ClassCastException, which is caught and turned into null.
			return (String) getItem(index);
		} catch (Exception e) {
		}
		return null;
	}

	public Object getObject(String key) {
		try {
			Object retVal = null;
			if ((value != null) && ((value instanceof HashMap))) {
				retVal = ((HashMap) value).get(key);
			} else if (value.equals(key)) {
				retVal = value;
			}
			return retVal;
		} catch (Exception e) {
		}
		return null;
	}

	public PlistValue getNode(String key) {
		try {
			Object o = getObject(key);
			if ((o instanceof PlistValue)) {
				return (PlistValue) o;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Date getDate(String key) {
		try {
			Date ret = null;
			Object o = getObject(key);
			if ((o != null) && ((o instanceof Date))) {
				ret = (Date) o;
			}
			return ret;
		} catch (Exception e) {
		}
		return null;
	}

	public String getString(String key) {
		try {
			return (String) getObject(key);
		} catch (Exception e) {
		}
		return null;
	}

	public int size() {
		int size = 0;
		if (value != null) {
			if ((value instanceof HashMap)) {
				size = ((HashMap) value).size();
			} else {
				// A single non-map value counts as one element.
				size = 1;
			}
		}
		return size;
	}

	public ValueType getType() {
		// Any type other than "dict", including an empty one, is reported as TYPE_ARRAY.
		ValueType type = ValueType.TYPE_ARRAY;
		if (this.type.equals("dict")) {
			type = ValueType.TYPE_DICT;
		}
		return type;
	}

	public void putBoolean(boolean v, String key) {
		put(new Boolean(v), key);
	}

	public void putString(String v, String key) {
		put(v, key);
	}

	public void putFloat(float v, String key) {
		put(new Float(v), key);
	}

	public void putInt(int v, String key) {
		put(new Integer(v), key);
	}

	public void put(Object o, String key) {
		// Does nothing on a node whose value is null or not a HashMap.
		if (value != null) {
			try {
				if ((value instanceof HashMap)) {
					((HashMap) value).put(key, o);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
