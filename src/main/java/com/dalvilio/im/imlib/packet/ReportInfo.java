/*
 * Plain holder for a single text value.
 */
package com.dalvilio.im.imlib.packet;

public class ReportInfo {

    public String text;
}
