/*
 * Holds a contact name, its phone numbers and an index string.
 */
package com.drarizo.bean;

import java.util.List;

public class ContactModel {
    public String name;
    public List<String> mobiles;
    public String index;
}
