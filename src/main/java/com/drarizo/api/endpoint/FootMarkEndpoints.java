/*
 * Holds four relative route paths under the /FootMark prefix: one add, one paged list and two
 * delete routes.
 */
package com.drarizo.api.endpoint;

public class FootMarkEndpoints {

    public final static String add = "/FootMark/Add";

    public final static String getListPage = "/FootMark/GetListPage";

    public final static String deleteAll = "/FootMark/DeleteAll";

    public final static String deleteGroup = "/FootMark/DeleteGroup";


}
