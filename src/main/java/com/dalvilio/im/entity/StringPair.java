/*
 * A key string and a value string, exposed through getters only.
 */
package com.dalvilio.im.entity;

public class StringPair {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
