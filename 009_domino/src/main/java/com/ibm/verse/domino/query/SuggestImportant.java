/*
 * Holds a suggest-important query plus a set of strings to exclude, filled from a comma-separated
 * "excludelist" request value before the shared BaseQuery fields are applied.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class SuggestImportant extends BaseQuery implements DominoJSON{
		
	public static SuggestImportant getQuery( Map<String,String> payload ) {
		
		SuggestImportant suggestImportant = new SuggestImportant();
	
		Map<String,String> map = BaseQuery.sanitizeMap( payload );
		
		// Apply excludelist
		if( map.containsKey( "excludelist" ) ) {
			String value = map.get( "excludelist" );
			// The split does not trim, so "a, b" yields "a" and " b"; duplicates collapse in the
			// backing HashSet.
			suggestImportant.setExcludelist( Arrays.asList(value.split(",")) );
		}

		// The original payload, not the sanitized map, is passed on for the common fields.
		return (SuggestImportant)BaseQuery.getQuery( payload, suggestImportant );
	}
		
	/**
	 * The set is never replaced; setExcludelist clears and refills it, so a collection obtained
	 * from the getter sees later changes.
	 */
	private final Collection<String> excludelist;

	public SuggestImportant() {
		super();
		excludelist = new HashSet<String>();
	}
	
	public SuggestImportant( BaseQuery query ) {
		super(query);
		excludelist = new HashSet<String>();
	}
	
	public SuggestImportant addExclusion( Collection<String> excludelist ) {
		this.excludelist.addAll( excludelist );
		return this;
	}
	
	public SuggestImportant addExclusion( String exclude ) {
		excludelist.add( exclude );
		return this;
	}	
	/**
	 * Returns the live set, so changes made by the caller alter this query.
	 */
	public Collection<String> getExcludelist( ) {
		
		return this.excludelist;
	}		
	
	/**
	 * Clears then refills, so passing the set returned by getExcludelist would empty it before the
	 * copy.
	 */
	public SuggestImportant setExcludelist( Collection<String> excludelist ) {
		this.excludelist.clear();
		
		return addExclusion( excludelist );
	}
}
