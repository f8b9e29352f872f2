/*
 * Holder for an outgoing packet's header. The header stays null until setHeader is called.
 */
package com.dalvilio.im.net.base;

public class Request {

    protected Header header;

    public Request() {
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
