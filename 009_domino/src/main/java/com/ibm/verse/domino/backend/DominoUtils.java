package com.ibm.verse.domino.backend;

import com.ibm.verse.domino.core.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.MIMEEntity;
import lotus.domino.MIMEHeader;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class DominoUtils {

    private static final String CLASS = DominoUtils.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS);

    /**
     * Get all of the instances of links (http, https, ftp, file or notes)
     *     found in the MIME text of the given field
     * @param doc
     * @param fieldName
     * @return List of the links found
     */
	public static List<String> getLinksFromDoc(Document doc, String fieldName) throws NotesException {
		String sourceMethod = "getLinksFromDoc"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER); 
		
		if (isTraceLogging)	{
			LOGGER.entering(CLASS, sourceMethod, new Object[]{doc, fieldName});
		}

		List<String> result = new ArrayList<String>();
		
		String htmlString = DominoUtils.getMIMEForDocument(doc, fieldName);

		String regex = "(?i)\\b(https?|ftp|file|notes)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";  //$NON-NLS-1$
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(htmlString);

		// Matches are kept in document order, duplicates included. An empty or absent field gives
		// an empty list.
		while (m.find())
		{
			result.add(m.group());
		}

		if (isTraceLogging)	{
			LOGGER.exiting(CLASS, sourceMethod, result);		
		}

		return result;
	}
	
	/**
	 * Get all the text in the MIME part of this field.
	 * However the text can be in different formats
	 *     - RT
	 *     - Attachment (not supported at this stage)
	 *     - MIME field
	 * @param doc
	 * @param itemName - the name of the field that contains this data
	 * @return String (that might be HTML)
	 * @throws NotesException
	 */
    @SuppressWarnings({"deprecation", "unused"})
	public static String getMIMEForDocument(Document doc, String itemName) throws NotesException {
		String sourceMethod = "getMIMEForDocument"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER); 
		
		if (isTraceLogging)	{
			LOGGER.entering(CLASS, sourceMethod, new Object[]{doc, itemName});
		}

		StringBuffer retVal = new StringBuffer();
        Database db = doc.getParentDatabase();
        Session sess = db.getParent();
        boolean convertMime = sess.isConvertMIME();
        Document tempDoc = null;
        MIMEEntity mime = null;
        // MIME items must be read as MIME rather than converted to rich text, or the MIME entity
        // calls below would not see them.
        sess.setConvertMime(false);
        Item it = doc.getFirstItem(itemName);
        if (it != null) {
	        // 1 = rich text item, 25 = MIME part item
	        if (it.getType() == 1) {
	            // The rich text is converted on a copy in a temporary document, so the caller's
	            // document is not changed by convertToMIME.
	            tempDoc = db.createDocument();
	            it.copyItemToDocument(tempDoc, itemName);
	            tempDoc.convertToMIME(2);
	            mime = tempDoc.getMIMEEntity(itemName );
	        } else if (it.getType() == 25) {
	            mime = doc.getMIMEEntity(itemName);
	        } 
	        if (mime != null) {
	        	try {
		            // On IOException the text gathered so far is still returned.
		            getMIMEAsText(mime, retVal);	        		
	        	} catch (IOException ioe)
	        	{
	        		Utils.log(LOGGER, Level.SEVERE, CLASS, sourceMethod, ioe);
	        	}
	        }
        }       
        // Nulls are skipped, so this is fine when the item is missing or of another type.
        DominoUtils.shred(tempDoc, mime);
        sess.setConvertMime(convertMime);
        
		String result = retVal.toString();

		if (isTraceLogging)	{
			LOGGER.exiting(CLASS, sourceMethod, result);		
		}
		
        return result;
    }       
    
   
    /**
     * Release the Domino back-end resources associated with this object.
     * 
     * This could be out of cycle with the Java GC. Because there is a minimal
     * amount of memory associated with creating these objects, it is possible
     * that Domino objects could be not be disposed before OOM.
     * 
     * It is recommended that garbage collection be performed on a regular basis
     * to ensure the Domino back-end resources are released in a timely manner.
     * 
     * Since recycle method must be called on each object individually reduce the
     * frequency would increase the amount of resources used at one time.  
     * 
     * @param morituri Domino Base objects
     */
    public static void shred(Base... morituri) {
		String sourceMethod = "shred"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
				
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] {morituri});
		}

    	if (morituri != null) {
			for(Base obsoleteObject : morituri) {
				try {
					if (obsoleteObject != null) {
						obsoleteObject.recycle();
					}
				} catch (NotesException ne) {
					// A failed recycle is only logged at FINE, and the remaining objects are still
					// recycled.
					Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, ne);
				} finally {
					obsoleteObject = null;
    			}
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
    }

    public static void shred(Collection<Object> morituri) {
		String sourceMethod = "shred"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
				
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] {morituri});
		}

    	if (morituri != null) {
			for(Object obsoleteObject : morituri) {
				try {
					if (obsoleteObject != null) {
						if (obsoleteObject instanceof Base) {
							((Base) obsoleteObject).recycle();
						} else if (obsoleteObject instanceof Collection) {
							// Nested collections are recycled recursively. Elements that are
							// neither Base nor Collection are ignored.
							shred((Collection) obsoleteObject);
						}						
					}
				} catch (NotesException ne) {
					Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, ne);
				} finally {
					obsoleteObject = null;
    			}
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
    }

    @SuppressWarnings("deprecation")
	private static MIMEEntity getMIMEAsText(MIMEEntity m, StringBuffer sb) throws NotesException, IOException {
		String sourceMethod = "getMIMEAsText"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER); 
		
		if (isTraceLogging)	{
			LOGGER.entering(CLASS, sourceMethod, new Object[]{m, sb});
		}

        // An entity without a Content-Type header adds nothing, and its children are not visited.
        MIMEHeader header = m.getNthHeader("Content-Type"); //$NON-NLS-1$
        if (header != null) {
            String contentType = header.getHeaderVal();
            // An HTML part is appended and its children are not walked. The caller's loop still
            // visits its siblings, so several HTML parts are concatenated.
            if (contentType.startsWith("text/html")) { //$NON-NLS-1$
                m.decodeContent();
                sb.append(m.getContentAsText());
				if (isTraceLogging)	{
					LOGGER.exiting(CLASS, sourceMethod, m);
				}
                return m;
            }
            MIMEEntity childMime = m.getFirstChildEntity();
            while (childMime != null) {
                getMIMEAsText(childMime, sb);
                // The next sibling is taken from the current child only after that child's subtree
                // has been processed.
                MIMEEntity nextChildMime = childMime.getNextSibling();
                childMime = nextChildMime;
            }
        }
        
        DominoUtils.shred(header);
        
		if (isTraceLogging)	{
			LOGGER.exiting(CLASS, sourceMethod, null);		
		}

        return null;
    }
}
