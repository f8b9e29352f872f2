/*
 * Holder for a reply's header, which is null until setHeader assigns it.
 */
package com.dalvilio.im.net.base;

public class Response {

    protected Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
