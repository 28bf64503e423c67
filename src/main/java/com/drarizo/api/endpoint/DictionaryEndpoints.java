/*
 * Holds one relative route path under the /Dictionary prefix.
 */
package com.drarizo.api.endpoint;

public class DictionaryEndpoints {

    public final static String getPageDtoByType = "/Dictionary/GetPageDtoByType";


}
