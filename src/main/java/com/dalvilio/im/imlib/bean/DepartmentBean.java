/*
 * Holds a department name, which ImUiHelper.matches searches for a key.
 */
package com.dalvilio.im.imlib.bean;

public class DepartmentBean {

    public String name;
}
