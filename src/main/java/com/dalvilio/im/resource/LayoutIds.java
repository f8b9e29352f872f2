/*
 * Holds four distinct fixed int ids, between 2130903113 and 2130903118, as named public constants,
 * and the class keeps no state.
 */
package com.dalvilio.im.resource;

public final class LayoutIds {

	public LayoutIds() {
	}
	
	public static final int picutre_borad = 2130903113;
	public static final int pull_refresh_scroll_view = 2130903116;
	public static final int pull_to_refresh_header_vertical = 2130903118;
	public static final int pull_to_refresh_header_horizontal = 2130903117;
	
}
