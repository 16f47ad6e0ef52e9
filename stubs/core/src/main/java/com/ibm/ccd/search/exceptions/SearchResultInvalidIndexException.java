// Stand-in for the product server core: SearchResultInvalidIndexException, part of the search query engine.
package com.ibm.ccd.search.exceptions;

public class SearchResultInvalidIndexException extends RuntimeException {
}
