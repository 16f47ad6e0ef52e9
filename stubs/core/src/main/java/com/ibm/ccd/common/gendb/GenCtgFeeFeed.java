// Stand-in for the product server core: GenCtgFeeFeed, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgFeeFeed {
}
