/*
 * Holds 27 distinct fixed int ids as named public constants, and the class keeps no state.
 */
package com.dalvilio.im.resource;

public final class ViewIds {


	public ViewIds() {
	}
	
	/**
	 * The fourteen constants down to pullFromStart lie in 2131165184 to 2131165199, and 2131165187
	 * and 2131165188 are not assigned in this class.
	 */
	public static final int flip = 2131165198;
	public static final int both = 2131165191;
	public static final int circle = 2131165189;
	public static final int round_corner = 2131165190;
	public static final int webview = 2131165185;
	public static final int scrollview = 2131165186;
	public static final int gridview = 2131165184;
	public static final int disabled = 2131165192;
	public static final int manualOnly = 2131165193;
	public static final int pullDownFromTop = 2131165194;
	public static final int rotate = 2131165199;
	public static final int pullFromEnd = 2131165195;
	public static final int pullUpFromBottom = 2131165197;
	public static final int pullFromStart = 2131165196;
	/**
	 * The rest sit in two separate runs, 2131165437 to 2131165440 and 2131165450 to 2131165458,
	 * each filled without a gap.
	 */
	public static final int fl_inner = 2131165453;
	public static final int pull_to_refresh_image = 2131165454;
	public static final int pull_to_refresh_progress = 2131165455;
	public static final int pull_to_refresh_sub_text = 2131165458;
	public static final int pull_to_refresh_text = 2131165457;
	public static final int scroll_layout = 2131165450;
	public static final int head_ly = 2131165451;
	public static final int foot_ly = 2131165452;
	/**
	 * These are declared from image4 down, yet the values rise with the number: image1 is
	 * 2131165437 and image4 is 2131165440.
	 */
	public static final int image4 = 2131165440;
	public static final int image3 = 2131165439;
	public static final int image2 = 2131165438;
	public static final int image1 = 2131165437;
	public static final int text_layout = 2131165456;
}
