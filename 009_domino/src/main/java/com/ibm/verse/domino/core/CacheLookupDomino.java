/*
 * Resolves a user's mail file path and maps Notes names to Internet addresses and back, keeping
 * each answer in one of three bounded Guava caches whose entries expire eight hours after being
 * written. On a miss, each lookup asks the session's directory for the user's mail information
 * vector through _getMailInfo, and the loaders also fill the opposite name cache so a later
 * reverse lookup can hit without another directory call. The single enum instance holds the
 * caches, so all callers share them, and building it reads cache sizes from Config.SETTINGS, which
 * runs that enum's lazy initialization.
 */
package com.ibm.verse.domino.core;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.gson.stream.JsonWriter;
import com.ibm.verse.domino.backend.DominoUtils;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import lotus.domino.Directory;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * 
 *         An enum implementation of the Domino specific
 *         CacheLookup interface
 *
 */
public enum CacheLookupDomino implements CacheLookup {
	
	INSTANCE;
	
	private final Logger logger = Logger.getLogger(getClass().getName());
   
    private final Cache<String, String> _dbPathCache;
    private final Cache<String, String> _notesToInetCache;
	private final Cache<String, String> _inetToNotesCache;
   
	private final MailCache _mailCache;

    private CacheLookupDomino(){
    	 _dbPathCache = CacheBuilder.newBuilder() //
	                    .maximumSize(Config.SETTINGS.getDbPathCacheSize()) //
	                    .expireAfterWrite(8, TimeUnit.HOURS) //
	                    .build();
    	 _notesToInetCache = CacheBuilder.newBuilder().maximumSize(Config.SETTINGS.getNameCacheSize()) //
                .expireAfterWrite(8, TimeUnit.HOURS) //
                .build();
    	 _inetToNotesCache = CacheBuilder.newBuilder().maximumSize(Config.SETTINGS.getNameCacheSize()) //
                 .expireAfterWrite(8, TimeUnit.HOURS) //
                 .build();
    	_mailCache = new MailCache();
    }
    
    
    

    @Override
    public String getMailFilePath(final Session session){
    	String result=null;
       try {
          final String userName = session.getEffectiveUserName();
          final String abbrName = Utils.getAbbreviatedName(session,userName);
          // Cache.get runs the loader only when abbrName is absent; if the loader throws, nothing
          // is cached, the exception is logged below and null is returned.
          result = _dbPathCache.get(abbrName, new Callable<String>() {
             @Override
             public String call() throws Exception {
            	 
            	// Element 3 of the directory vector is cached as the path, and element 7,
            	// lowercased, is stored in both name caches against the abbreviated name.
            	Vector<String> mailInfo = _getMailInfo(session, abbrName);
                String mailFile = mailInfo.get(3);
                // while we're here, also make sure to pre-load the Inet name
                try {
                	String inet = mailInfo.get(7).toLowerCase();
                	if (!inet.isEmpty()){
                		_notesToInetCache.put(abbrName, inet);
                		_inetToNotesCache.put(inet, abbrName);
                	}
                }
                catch (Exception e) {
                	// not that big a deal if we can't get the inet name
                }
                return mailFile;
             }

          });
       }
       catch (Exception e) {
          Utils.logError(logger, e);
       }
       return result;

    }
    
    private static Vector<String> _getMailInfo(Session session, String userName) throws NotesException{
    	Directory directory=null;
    	Vector<String> result = null;
    	try {
    		
	    	// The directory handle is released in the finally block even when getMailInfo throws,
	    	// and the exception still reaches the cache loader.
	    	directory = session.getDirectory();
	    	result = directory.getMailInfo(userName, false, false);
    	}
    	finally {
    		DominoUtils.shred(directory);
    	}
    	return result;
    }
    
    public String getInetName(final Session session, String notesName){
		String result=null;
		Monitor mon = MonitorFactory.start("CacheLookup#getInetName");
		if (notesName != null && !notesName.isEmpty()){
			// The name is abbreviated and everything from the first '@' on is dropped, so
			// "User/Org@Dom" and "User/Org" share one cache key.
			String abbrName1 = Utils.getAbbreviatedName(session, notesName);
			int atSignPos = abbrName1.indexOf('@');
			final String abbrName = atSignPos == -1 ? abbrName1 : abbrName1.substring(0, atSignPos);
			
        try {
        	result = _notesToInetCache.get(abbrName, new Callable<String>() {
                     @Override
                     public String call() throws Exception {
                    	 // A failed directory call is swallowed and the empty string is cached, so
                    	 // the name stays unresolved until the entry expires; callers get null
                    	 // because an empty result is mapped to null below.
                    	 String inet = "";
                    	 try {
                    	 Vector<String> mailInfo = _getMailInfo(session, abbrName);
                    	 inet = mailInfo.get(7).toLowerCase();
                    	 if (!inet.isEmpty()){
                    		 // The reverse entry points to the abbreviated form of element 6 of
                    		 // the directory vector, not necessarily to the key used for this
                    		 // lookup.
                    		 String abbrName = Utils.getAbbreviatedName(session, mailInfo.get(6));
                    		 _inetToNotesCache.put(inet,  abbrName);
                    	 }
                    	 }
                    	 catch (Exception e){};
                    	 return inet;
                     }

        	});
        	if (result.isEmpty()){
        		result = null;
        	}

        }
        catch (Exception e) {
            Utils.logError(logger, e);
        }
		}
		// The monitor is also stopped when the input was null or empty, so those calls are timed
		// too.
		mon.stop();
        return result;
    }
	
	public String getNotesName(final Session session, final String inet){
		Monitor mon = MonitorFactory.start("CacheLookup#getNotesName");
		String result=null;
		
		if (inet != null && !inet.isEmpty()) {
			// Lowercasing the key makes lookups case-insensitive and matches the lowercased
			// Internet names stored by the other loaders.
			final String inetLower = inet.toLowerCase();
		 try {
        	result = _inetToNotesCache.get(inetLower, new Callable<String>() {
                     @Override
                     public String call() throws Exception {
                    	 String name ="";
                    	 try {
                    	 // The lowercased address itself is the directory lookup name; unlike
                    	 // getInetName, this loader does not fill the opposite cache.
                    	 Vector<String> mailInfo = _getMailInfo(session, inetLower);
                    	 name = Utils.getAbbreviatedName(session,mailInfo.get(6));
                    	 }
                    	 catch (Exception e){};
                    	 return name;
                     }

        	});
        	if (result.isEmpty()){
        		result = null;
        	}

        }
        catch (Exception e) {
            Utils.logError(logger, e);
        }
	}
		mon.stop();
        return result;
    }
	
	@Override
	public MailCache getMailCache() {
		return _mailCache;
	}
    
 // ==========================for purposes of statistical reporting/troubleshooting
 	public void provideInfo(JsonWriter j, boolean reset) {
 		// Writes one JSON object with the three name-cache sizes, the configured mail-cache limit
 		// and the MailCache counters; an IOException is logged rather than thrown.
 		try {
 			j.beginObject();
 			j.name("dbPathCacheSize").value(_dbPathCache.size());
 			j.name("notesToInetCacheSize").value(_notesToInetCache.size());
 			j.name("inetToNotesCacheSize").value(_inetToNotesCache.size());
 			MailCache.CacheInfo cacheInfo = _mailCache.getCacheInfo();
 			j.name("mailCache.maxCacheEntries").value(Config.SETTINGS.getMaxDbCacheEntries());
 			j.name("mailCache.cacheEntries").value(cacheInfo.cacheEntries);
 			j.name("mailCache.cacheHit").value(cacheInfo.cacheHit);
 			j.name("mailCache.cacheMiss").value(cacheInfo.cacheMiss);
 			j.name("mailCache.idTableCount").value(cacheInfo.idTableCount);
 			j.name("mailCache.idTableMemorySize").value(cacheInfo.idTableMemorySize);
 			j.endObject();
 		}
 		catch (IOException e) {
 			Utils.logError(logger, e);
 		}
 	}

 	// ============ informing this class to have the db path cached ============
 	public void setMailFilePath(String userName, String filePath) {
 		// The key should be the abbreviated effective user name, because getMailFilePath looks up
 		// by that form; a put replaces any cached value and restarts its eight-hour expiry.
 		_dbPathCache.put(userName, filePath);
 	}
     
}
