/*
 * A Response subclass that adds no members of its own.
 */
package com.dalvilio.im.net.base;

public class SimpleResponse extends Response {
}
