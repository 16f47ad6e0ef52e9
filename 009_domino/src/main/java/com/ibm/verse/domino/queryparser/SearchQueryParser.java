/*
 * Translates a Lucene classic query string into a tree of QueryExecutor objects that drive the
 * registered term handlers. parse runs the string through a QueryParser with whitespace analysis,
 * default field "body" and default operator AND, then translateQuery dispatches on the Lucene
 * query type. Body clauses are rewritten into full-text syntax, and neighbouring body clauses in a
 * boolean query are merged into one body search. An inetfrom or inetprincipalorfrom term directly
 * followed by a maildate range is merged into one combined handler. Any failure makes parse return
 * null, which callers treat as an invalid query.
 */
package com.ibm.verse.domino.queryparser;

import com.ibm.verse.domino.core.Utils;
import com.ibm.verse.domino.query.BooleanQueryClause;
import com.ibm.verse.domino.query.BooleanQueryClause.Occur;
import com.ibm.verse.domino.query.BooleanQueryTermHandler;
import com.ibm.verse.domino.query.KeyRange;
import com.ibm.verse.domino.query.QueryParam;
import com.ibm.verse.domino.query.QueryTermHandler;
import com.ibm.verse.domino.query.QueryTermHandlerFactory;
import com.ibm.verse.domino.query.SearchDocuments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.MultiTermQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TermRangeQuery;
import org.apache.lucene.search.WildcardQuery;

public class SearchQueryParser {
	
	// Log
	private final Logger logger = Logger.getLogger(this.getClass().getName());
	
	/**
	 * Whitespace analysis splits only on whitespace and keeps case, so body text reaches the
	 * full-text handler as typed.
	 */
	private final Analyzer mAnalyzer;
	private final QueryParser mParser;
	
	/**
	 * Full-text operator words; a body term equal to one of these, ignoring case, is quoted so it
	 * is searched as a literal word.
	 */
	private final Set<String> FT_KEYWORDS;
	
	public SearchQueryParser() {
		mAnalyzer = new WhitespaceAnalyzer();
		// Unqualified terms go to "body", and with AND as default "a b" needs both words.
		mParser = new QueryParser("body", mAnalyzer);
		mParser.setDefaultOperator( QueryParser.Operator.AND );
		// Lets terms such as "*foo" through, which the classic parser rejects by default.
		mParser.setAllowLeadingWildcard( true );
		FT_KEYWORDS = new HashSet<String>(Arrays.asList("ACCRUE", "AND", "OR", "NOT", "PARAGRAPH", "SENTENCE", "TERMWEIGHT", "FUZZY", "NEAR", "FIELD", "EXACTCASE", "CONTAINS"));
	}
	
	public QueryExecutor parse( final SearchDocuments query ) {
		QueryExecutor executor = null;
		
		try {
			// Restores '+' from its URL-encoded form %2B so it reaches the parser as the
			// required-clause operator; a null query string throws here and is caught below.
			String queryString = query.getQuery().replaceAll("%2B","+");
			Query solrQuery = mParser.parse( queryString );
			executor = translateQuery( solrQuery, query );
		}
		catch( Exception e ) {
			Utils.logError(logger, e );
		}
		
		return executor;
	}
	
	/**
	 * Returns null when the field is empty, no handler is registered for it, or the text is empty,
	 * so the caller drops the clause.
	 */
	private QueryExecutor constructTextQueryExecutor( final Query query, final String field, final int softdeletion ){
		if( query == null || field == null || field.isEmpty() ) {
			return null;
		}
		
		// toString(field) leaves out the field prefix, so subject:hello yields "hello" for the
		// "subject" handler.
		String text = field.equals( "body" ) ? getBodyQueryText( query ) : query.toString(field) ;
		QueryTermHandler handler = QueryTermHandlerFactory.getInstance().getTermHandler( field );
		
		if( handler == null || text == null || text.isEmpty() ) {
			return null;
		}
		
		QueryParam param = new QueryParam(text, softdeletion );
		return new QueryExecutor( handler, param );		
	}
		
	private QueryExecutor translateTermQuery( final TermQuery query, final int softdeletion ) {
		String field = query.getTerm().field();
		return constructTextQueryExecutor( query, field, softdeletion );
	}
	
	private QueryExecutor translatePrefixQuery( final PrefixQuery query, final int softdeletion ) {
		String field = query.getField();
		return constructTextQueryExecutor( query, field, softdeletion );
	}
	
	private QueryExecutor translateWildcardQuery( final WildcardQuery query, final int softdeletion ) {
		String field = query.getField();
		return constructTextQueryExecutor( query, field, softdeletion );		
	}
	
	private QueryExecutor translatePhraseQuery( final PhraseQuery query, final int softdeletion ) {
		Term[] terms = query.getTerms();
		if( terms.length > 0 ) {
			// Assume that all terms have the same field.
			String field = terms[0].field();
			return constructTextQueryExecutor( query, field, softdeletion );		
		}
		// A phrase with no terms yields no executor.
		return null;
	}

	/**
	 * This function translates the body query to FT query.
	 * Here we assume that the query only finds document by its body.
	 * The syntax is the same, adding quot for FT searches by keywords.
	 * The exist/not exist is denoted by the boolean operator.
	 */
	private final String getBodyQueryText( final Query query ) {
		
		// Example: the clause body:and gives "and", whose upper case AND is in FT_KEYWORDS, so
		// "\"and\"" is returned.
		String rawQueryText = query.toString( "body" );
		
		// Handle phrase query
		if( rawQueryText.startsWith( "\"" ) && rawQueryText.endsWith( "\"") ) {
			return rawQueryText;
		}
		
		// If the text contains full text search keywords, add quot.
		if( FT_KEYWORDS.contains(rawQueryText.toUpperCase()) ) {
			return String.format( "\"%s\"", rawQueryText );
		}
		
		// Handle special character in the query text
		String text = rawQueryText.replaceAll("[\\<\\>\\=]", " ");
		// Example: the term "a<b" becomes "a b", while a term made only of such characters, like
		// "=", turns blank and falls back to "*".
		return text.trim().isEmpty() ? "*" : text;
	}
	
	/**
	 * Only TermQuery, PhraseQuery, PrefixQuery and WildcardQuery clauses can count as body
	 * clauses, since getClauseField gives "" for every other type.
	 */
	private boolean isBodySearchClause( final BooleanClause clause ) {
		
		String field = getClauseField(clause);
		return ( field.equals( "body" ) );
	}
	
	private String getClauseField( final BooleanClause clause ) {
		
		Query query = clause.getQuery();
		// Nested boolean, range and match-all queries and empty phrases keep this "" result.
		String field = "";
		if( query instanceof TermQuery ) {
			TermQuery termQuery = (TermQuery)query;
			field = termQuery.getTerm().field();
		}
		else if( query instanceof PhraseQuery ) {
			PhraseQuery phraseQuery = (PhraseQuery)query;
			Term[] terms = phraseQuery.getTerms();
			if( terms.length > 0 ) {
				field = terms[0].field();
			}
		}
		else if( query instanceof PrefixQuery || query instanceof WildcardQuery ) {
			field = ( (MultiTermQuery)query ).getField();
		}
		
		return field;
	}
	
	/**
	 * Joins a sender term and a maildate range into one executor whose parameter map holds the
	 * sender under inetKey and the date range under "maildate". A null bound means an open end,
	 * and the inclusive flags come from the range. Bounds are upper-cased so "now-7days" parses
	 * like "NOW-7DAYS", resolved in the payload's timezone.
	 */
	private QueryExecutor combineInetfromAndMaildateQueries( final TermQuery inetfromQuery, 
			final TermRangeQuery maildateQuery, final SearchDocuments payload, final String inetKey ) {
		
		String timezone = payload.getTimezone();
		String inetfrom = inetfromQuery.toString( inetfromQuery.getTerm().field() );
		
		Date startDate = ( maildateQuery.getLowerTerm() != null ) ? 
				SolrDateFormatUtil.parseMath( null, maildateQuery.getLowerTerm().utf8ToString().toUpperCase(), timezone ) : null;
		Date endDate = ( maildateQuery.getUpperTerm() != null ) ?
				SolrDateFormatUtil.parseMath( null, maildateQuery.getUpperTerm().utf8ToString().toUpperCase(), timezone ) : null;
		
		KeyRange<Date> dateRange = new KeyRange<Date>( startDate, endDate, maildateQuery.includesLower(),  maildateQuery.includesUpper() );
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(inetKey, inetfrom);
		params.put( "maildate", dateRange);
		
		QueryParam param = new QueryParam(params, payload.getSoftdeletion());
		QueryTermHandler handler = null;
		if(inetKey.equals("inetfrom")) {
			handler = QueryTermHandlerFactory.getInstance().getTermHandler( "inetfrom+maildate" );
		} else if(inetKey.equals("inetprincipalorfrom")) {
			handler = QueryTermHandlerFactory.getInstance().getTermHandler( "inetprincipalorfrom+maildate" );
		}
		return new QueryExecutor( handler, param );	
	}
	
	private QueryExecutor combineInetfromAndMaildateQueries( final TermQuery inetfromQuery, 
			final TermRangeQuery maildateQuery, final SearchDocuments payload ) {
		return combineInetfromAndMaildateQueries(inetfromQuery, maildateQuery, payload, "inetfrom");
	}
	
	private QueryExecutor combineInetprincipalorfromAndMaildateQueries( final TermQuery inetprincipalorfromQuery, 
			final TermRangeQuery maildateQuery, final SearchDocuments payload ) {
		return combineInetfromAndMaildateQueries(inetprincipalorfromQuery, maildateQuery, payload, "inetprincipalorfrom");
	}
	
	private QueryExecutor translateBooleanQuery( final BooleanQuery query, final SearchDocuments payload ) {
		// Run the optimization to combine the body term query
		if( query.toString( "body" ).equals( "form:Appointment form:Notice" ) ) {
			QueryTermHandler handler = QueryTermHandlerFactory.getInstance().getTermHandler("appointment+notice");
			return new QueryExecutor( handler, new QueryParam("true", payload.getSoftdeletion()) );
		}
		else {
			BooleanQueryTermHandler handler = new BooleanQueryTermHandler();
			
			ArrayList<BooleanQueryClause> queryClauses = new ArrayList<BooleanQueryClause>();
			// Clauses are walked by index because one step can consume several clauses.
			BooleanClause[] clauses = query.clauses().toArray( new BooleanClause[0] );
			int pos = 0;
			while( pos < clauses.length ) {
				BooleanClause clause = clauses[pos];
				QueryExecutor executor = null;
				
				// isScoring is true only for MUST and SHOULD, so a run of body clauses never
				// starts at a MUST_NOT clause.
				if( isBodySearchClause( clause ) && clause.isScoring() ) {
					StringBuffer bodyQueryText = new StringBuffer();
					// The whole merged run takes the occurrence of its first clause.
					Occur occur = ( clause.getOccur() == BooleanClause.Occur.SHOULD ) ? Occur.SHOULD : Occur.MUST;
					String subQueryText = getBodyQueryText( clause.getQuery() );
					bodyQueryText.append( subQueryText );
					
					int nextPos = pos + 1;
					// Following body clauses, MUST_NOT ones included, are appended with operators;
					// "a b -c" parses to +a +b -c and becomes the single MUST body text "a AND b
					// AND NOT c".
					while( nextPos < clauses.length ) {
						BooleanClause nextClause = clauses[nextPos];
						// The run ends at the first clause on another field; a later body clause
						// starts a new run.
						if( !isBodySearchClause(nextClause) ) {
							break;
						}
						
						subQueryText = getBodyQueryText( nextClause.getQuery() );
						String prefix = "";
						switch( nextClause.getOccur() ) {
							case MUST_NOT: 
								prefix = "AND NOT";
								break;
							case SHOULD:
								prefix = "OR";
								break;
							default:
								prefix = "AND";
						}
						bodyQueryText.append(String.format(" %s %s", prefix, subQueryText));
						++nextPos;
					}
					
					QueryTermHandler bodyQueryHandler = QueryTermHandlerFactory.getInstance()
							.getTermHandler( "body" );
					BooleanQueryClause queryClause = new BooleanQueryClause(
							new QueryExecutor( bodyQueryHandler, new QueryParam(bodyQueryText.toString(), payload.getSoftdeletion()) ), occur );
					queryClauses.add( queryClause );
					
					// Moves past every clause merged into this body search.
					pos = nextPos;
			
				}
				else { // Try others
					executor = null;
					
					// If the clause is a TermQuery on "from" or "principal" field, and the next clause is a 
					// TermRangeQuery on "maildate", combine these clauses together.
					String clauseStr = getClauseField( clause );
					// Merging needs a scoring sender TermQuery immediately followed by a scoring
					// maildate range, so "maildate:[...] inetfrom:x" is translated clause by
					// clause instead.
					if( ( clauseStr.equals( "inetfrom" ) || clauseStr.equals( "inetprincipalorfrom" ) ) && clause.isScoring() && ( clause.getQuery() instanceof TermQuery ) && pos + 1 < clauses.length ) {
						BooleanClause nextClause = clauses[pos+1];
						Query nextQuery = clauses[pos+1].getQuery();
						if( nextClause.isScoring() && ( nextQuery instanceof TermRangeQuery ) && 
							( (TermRangeQuery)nextQuery).getField().equals( "maildate" ) ) {
							if (clauseStr.equals("inetfrom")) {
								executor = this.combineInetfromAndMaildateQueries((TermQuery)clause.getQuery(), (TermRangeQuery)nextQuery, payload);
							}
							else if (clauseStr.equals("inetprincipalorfrom")) {
								executor = this.combineInetprincipalorfromAndMaildateQueries((TermQuery)clause.getQuery(), (TermRangeQuery)nextQuery, payload);
							}
							if( executor != null ) {
								Occur occur = ( clause.getOccur() == BooleanClause.Occur.SHOULD ) ? Occur.SHOULD : Occur.MUST;
								queryClauses.add( new BooleanQueryClause(executor, occur) );
								// Both the sender clause and the range clause are consumed.
								pos = pos + 2;
								continue;
							}
						}
					}
					
					// Nested boolean clauses recurse through translateQuery; a clause that
					// translates to null is left out of the clause list.
					executor = translateQuery( clause.getQuery(), payload );
					if( executor != null ) {
						switch( clause.getOccur() ) {
							case MUST_NOT:
								queryClauses.add(new BooleanQueryClause(executor, Occur.MUST_NOT));
								break;
							case MUST:
								queryClauses.add(new BooleanQueryClause(executor, Occur.MUST));
								break;
							default: // SHOULD
								queryClauses.add(new BooleanQueryClause(executor, Occur.SHOULD));
						}
					}
					
					++pos;
				}
			}
			
			// The boolean handler is created directly, not taken from the factory, and receives
			// the clauses in query order.
			return new QueryExecutor( handler, new QueryParam(queryClauses, payload.getSoftdeletion()) );
		}
		
	}
	
	/**
	 * Match-all (*:*) uses the folder handler with an empty key, the same lookup
	 * SoftDeletionQueryTermHandler makes.
	 */
	private QueryExecutor translateMatchAllDocsQuery( final MatchAllDocsQuery query, final SearchDocuments payload ) {
		QueryTermHandler handler = QueryTermHandlerFactory.getInstance()
				.getTermHandler( "folderunid" );
		
		return new QueryExecutor( handler, new QueryParam("", payload.getSoftdeletion()) );	
	}
	
	private QueryExecutor translateTermRangeQuery( final TermRangeQuery query, final SearchDocuments payload ) {
		// The field is lower-cased for handler lookup and comparisons, so MailDate:[...] behaves
		// like maildate:[...].
		String field = query.getField().toLowerCase();
		QueryTermHandler handler = QueryTermHandlerFactory.getInstance()
				.getTermHandler(field);
		String timezone = payload.getTimezone();		
		if (handler != null) {
			if (field.equals("maildate") || field.equals("followupdate")) {

				// A "*" bound parses to null, leaving that end of the range open.
				Date startDate = query.getLowerTerm() != null ? 
						SolrDateFormatUtil.parseMath( null, query.getLowerTerm().utf8ToString().toUpperCase(), timezone ) : null;
				Date endDate = query.getUpperTerm() != null ? 
						SolrDateFormatUtil.parseMath( null, query.getUpperTerm().utf8ToString().toUpperCase(), timezone ) : null;
				
				QueryParam param = new QueryParam(new KeyRange<Date>(startDate, endDate, query.includesLower(), query.includesUpper()), payload.getSoftdeletion() );
				return new QueryExecutor( handler, param );
			}
			else if (field.equals("inetprincipal") && query.getLowerTerm() != null && query.getLowerTerm().utf8ToString().equals( "''" ) && query.getUpperTerm() == null ) {
				// inetprincipal:'' with no upper bound matches any principal
				return new QueryExecutor( handler, new QueryParam("*", payload.getSoftdeletion()));
			}
		}
		
		// Ranges on other fields, or on fields without a registered handler, yield null.
		return null;	
	}
	
	/**
	 * Unhandled query types, such as fuzzy queries, return null and are dropped by the caller.
	 */
	protected QueryExecutor translateQuery( final Query query, final SearchDocuments payload ) {
		int softdeletion = payload.getSoftdeletion();
		if( query instanceof TermQuery ) {
			return translateTermQuery( (TermQuery)query, softdeletion );
		}
		else if( query instanceof PhraseQuery ) {
			return translatePhraseQuery( (PhraseQuery)query, softdeletion );
		}
		else if( query instanceof PrefixQuery ) {
			return translatePrefixQuery( (PrefixQuery)query, softdeletion );
		}
		else if( query instanceof WildcardQuery ) {
			return translateWildcardQuery( (WildcardQuery)query, softdeletion );
		}
		else if( query instanceof TermRangeQuery ) {
			return translateTermRangeQuery( (TermRangeQuery)query, payload );
		}
		else if( query instanceof MatchAllDocsQuery ) {
			return translateMatchAllDocsQuery( (MatchAllDocsQuery)query, payload );
		}
		else if( query instanceof BooleanQuery ) {
			return translateBooleanQuery( (BooleanQuery)query, payload );
		}		
		return null;
	}

}
