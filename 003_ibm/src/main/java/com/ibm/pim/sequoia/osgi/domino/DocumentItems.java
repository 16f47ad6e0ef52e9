/*
 * Copies item values out of a Domino Document into an in-memory map, so they can still be read
 * after the Notes objects are recycled. The constructor records the document's last-modified time
 * and UNID, then reads either the named items or every item. Each item's value list first goes
 * through DateTimeMapper, which swaps DateTime values for java.util.Date, then through any custom
 * mappers in order. It is stored under the item name as an unmodifiable list. The typed getters
 * read the first value and fall back to null or 0.
 */
package com.ibm.pim.sequoia.osgi.domino;

import com.hcl.pim.util.DominoUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

public class DocumentItems {
	
	// Logging-related.
	static final String CLASS_NAME = DocumentItems.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	/**
	 * Keyed by item name. A value is null when the item's getValues returned null, and names not
	 * found on the document get no key at all.
	 */
	private final Map<String, List<Object>> items;
	private final List<Mapper> mappers;
	private final DateTimeMapper dateTimeMapper;
	private final long lastModified;
	private final String unid;
	/**
	 * Set at construction and again on every getLastModified call, so getLastChecked reports when
	 * the modification time was last consulted.
	 */
	private long lastChecked;

	public DocumentItems(Document doc) throws NotesException {
		this(doc, null, null);
	}
	
	public DocumentItems(Document doc, Set<String> itemNames) throws NotesException {
		this(doc, itemNames, null);
	}
	
	/**
	 * A null itemNames reads every item on the document. A null mappers list applies only the
	 * DateTime conversion.
	 */
	public DocumentItems(Document doc, Set<String> itemNames, List<Mapper> mappers) throws NotesException {
		final String sourceMethod = "<ctor>";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { doc, itemNames, mappers });
		}
		
		// Initializations.
		this.lastChecked = System.currentTimeMillis();
		// getDocLastModified converts the Notes DateTime to a Date and recycles it, so only the
		// epoch millis are kept.
		this.lastModified = ConfigUtil.getDocLastModified(doc).getTime();
		this.unid = doc.getUniversalID();
		this.items = new HashMap<String, List<Object>>();
		this.mappers = mappers;
		dateTimeMapper = new DateTimeMapper();
		
		if (itemNames != null) {
			// Read specific list of items.
			for (String name : itemNames) {
				Item item = null;
				try {
					// getFirstItem yields null for a name the document lacks, and addItem ignores
					// null, so that name is left out of the map.
					item = doc.getFirstItem(name);
					addItem(item);
				} finally {
					DominoUtil.recycleQuietly(item);
				}
			}
		} else {
			// Read all the items.
			@SuppressWarnings("unchecked")
			Vector<Item> docItems = doc.getItems();
			try {
				for (Item item : docItems) {
					addItem(item);
				}
			} finally {
				DominoUtil.recycleQuietly(doc, (Vector<?>) docItems);
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
		
	}
	
	private void addItem(Item item) throws NotesException {
		final String sourceMethod = "addItem";
		
		// Trace and parameter logging.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { item });
		}
		
		if (item != null) {
			String name = item.getName();
			@SuppressWarnings("unchecked")
			List<Object> values = item.getValues();
			// Always map DateTime values.
			values = dateTimeMapper.map(name, values);
			// If a custom mapper was specified, call it.
			if (mappers != null) {
				// Custom mappers run after the DateTime conversion, so they see Date rather than
				// DateTime. Each mapper gets the previous mapper's output, and any of them may
				// return null.
				for (Mapper mapper : mappers) {
					values = mapper.map(name, values);
				}
			}
			// A repeated item name overwrites the earlier entry. The unmodifiable wrapper stops
			// callers from changing the stored values.
			items.put(name, values != null ? Collections.unmodifiableList(values) : null);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
		
	}

	/**
	 * @return the last modified time of the underlying document.
	 */
	public long getLastModified() {
		this.lastChecked = System.currentTimeMillis();
		return this.lastModified;
	}

	/**
	 * @return the last checked time of the underlying document.
	 */
	public long getLastChecked() {
		return lastChecked;
	}

	/**
	 * @return the unid of the underlying document
	 */
	public String getUnid() {
		return this.unid;
	}
	
	public List<?> getItemValues(String name) {
		return items.get(name);
	}
	
	public Object getItemValue(String name) {
		List<?> value = items.get(name);
		// Both a missing name and an empty value list give null.
		return (value != null && value.size() > 0) ? value.get(0) : null; 
	}
	
	public String getItemValueString(String name) {
		Object value = getItemValue(name);
		return (value != null) ? value.toString() : null; 
	}
	
	/**
	 * Only String and Integer first values convert: "42" gives 42, "4x" gives 0, and a Double 3.5
	 * also gives 0.
	 */
	public int getItemValueInteger(String name) {
		Object value = getItemValue(name);
		int result = 0;
		if (value != null) {
			if (value instanceof String) {
				try {
					result = Integer.valueOf((String) value);
				} catch (NumberFormatException e) {
					// Not an integer... Ignore.
				}
			} else if (value instanceof Integer) {
				result = ((Integer) value);
			}
		}
		return result; 
	}
	
	public double getItemValueDouble(String name) {
		Object value = getItemValue(name);
		double result = 0d;
		if (value != null) {
			if (value instanceof String) {
				try {
					result = Double.valueOf((String) value);
				} catch (NumberFormatException e) {
					// Not a double... Ignore.
				}
			} else if (value instanceof Integer) {
				// An Integer is widened, so 7 becomes 7.0. Any other type gives 0.0.
				result = new Double(((Integer) value).intValue());
			} else if (value instanceof Double) {
				result = ((Double) value);
			}
		}
		return result; 
	}
	
	public Set<String> getItemNames() {
		// Returns the live key set, which includes names whose stored value is null.
		return items.keySet();
	}
	
	/**
	 * Replaces values in place with List.set, so the list passed in must allow set. Each DateTime
	 * is recycled in the finally block even if toJavaDate throws.
	 */
	static class DateTimeMapper implements Mapper {

		@Override
		public List<Object> map(String fieldName, List<Object> values)
				throws NotesException {
			if (values != null) {
				for (int i = 0; i < values.size(); i++) {
					Object value = values.get(i);
					// Replace DateTime values with java.util.Date and recycle them.
					if (value instanceof DateTime) {
						try {
							values.set(i, ((DateTime) value).toJavaDate());
						} finally {
							DominoUtil.recycleQuietly((DateTime) value);
						}
					}
				}
			}
			return values;
		}
		
	}
	
	/**
	 * Receives the item name and its current value list. It may return the same list, a new one,
	 * or null.
	 */
	public interface Mapper {
		
		public List<Object> map(String fieldName, List<Object> values) throws NotesException;
		
	}
	
	@Override
	public String toString() {
		return CLASS_NAME + ": " + items.toString();  
	}

}
