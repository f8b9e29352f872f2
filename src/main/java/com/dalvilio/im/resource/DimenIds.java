/*
 * Holds seven distinct fixed int ids as named public constants, declared in rising order from
 * 2131034117 to 2131034123 with no gap.
 */
package com.dalvilio.im.resource;

public final class DimenIds {

	
	public DimenIds() {
	}
	
	public static final int need_refresh_delta = 2131034117;
	public static final int head_view_height = 2131034118;
	public static final int indicator_right_padding = 2131034119;
	public static final int indicator_corner_radius = 2131034120;
	public static final int indicator_internal_padding = 2131034121;
	public static final int header_footer_left_right_padding = 2131034122;
	public static final int header_footer_top_bottom_padding = 2131034123;
	
}
