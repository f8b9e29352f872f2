/*
 * Holds four distinct fixed int ids, 2130968577 to 2130968580, as named public constants, and the
 * class keeps no state.
 */
package com.dalvilio.im.resource;

public final class AnimIds {
	public AnimIds() {
		
	}
	
	public static final int slide_out_to_top = 2130968580;
	public static final int slide_out_to_bottom = 2130968579;
	public static final int slide_in_from_bottom = 2130968577;
	public static final int slide_in_from_top = 2130968578;
}
