/*
 * Holds twelve distinct fixed int ids as named public constants. Only static members exist, so an
 * instance made with the empty public constructor carries nothing.
 */
package com.dalvilio.im.resource;

public final class DrawableIds {

	
	public DrawableIds() {
	}
	
	/**
	 * Values do not follow declaration order: default_ptr_rotate is one above default_ptr_flip.
	 */
	public static final int default_ptr_rotate = 2130837553;
	public static final int default_ptr_flip = 2130837552;
	public static final int shadow_left = 2130837716;
	public static final int shadow_right = 2130837717;
	public static final int shadow_bottom = 2130837715;
	public static final int indicator_bg_top = 2130837594;
	public static final int indicator_bg_bottom = 2130837593;
	public static final int indicator_arrow = 2130837592;
	public static final int ic_launcher = 2130837582;
	public static final int captcha_lib_image_layout_shape = 2130837526;
	public static final int pull_to_refresh_indicator_bg = 2130837669;
	public static final int pull_to_refresh_indicator = 2130837668;
}
