/*
 * A Request subclass that adds no members of its own.
 */
package com.dalvilio.im.net.base;

public class SimpleRequest extends Request {
}
