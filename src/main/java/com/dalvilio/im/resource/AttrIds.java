/*
 * Declares no constants, and its public constructor does nothing.
 */
package com.dalvilio.im.resource;

public final class AttrIds {

	public AttrIds() {
	}
}
