// Stand-in for the product server core: SearchResultInvalidTypeException, part of the search query engine.
package com.ibm.ccd.search.exceptions;

public class SearchResultInvalidTypeException extends RuntimeException {
}
