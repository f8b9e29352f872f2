/*
 * Pairs int arrays with int constants that fit as positions into them. Each constant named
 * Prefix_x lies between 0 and the length minus one of the array named Prefix, and within one
 * prefix no two constants share a value. The same number recurs across prefixes, as 3 does for
 * needColorMask and item_bottom_margin, so a constant only means something with its own array. All
 * 31 array entries are distinct.
 */
package com.dalvilio.im.resource;

public final class StyleableIds {

	
	public StyleableIds() {
	}
	
	public static final int FixedProportionImageView_fixedProportion = 0;
	public static final int FixedProportionImageView_heightBased = 1;
	public static final int FixedProportionImageView_maskedColor = 2;
	public static final int FixedProportionImageView_needColorMask = 3;
	/**
	 * HorizontalScattered constants run 0 to 4 in the order left, top, right, bottom,
	 * row_count_limited, matching the five entries of the HorizontalScattered array.
	 */
	public static final int HorizontalScattered_item_bottom_margin = 3;
	public static final int HorizontalScattered_item_left_margin = 0;
	public static final int HorizontalScattered_item_right_margin = 2;
	public static final int HorizontalScattered_item_top_margin = 1;
	public static final int HorizontalScattered_row_count_limited = 4;
	public static final int MGWebImageViewWithCover_cover = 0;
	public static final int MGWebImageView_cornerSize = 1;
	public static final int MGWebImageView_shape = 0;
	/**
	 * The four arrays hold consecutive values: MGWebImageViewWithCover starts at 2130771968,
	 * followed by MGWebImageView, HorizontalScattered and FixedProportionImageView, and
	 * PullToRefresh continues from 2130771980.
	 */
	public static final int[] FixedProportionImageView = {
		2130771976, 2130771977, 2130771978, 2130771979
	};
	public static final int[] HorizontalScattered = {
		2130771971, 2130771972, 2130771973, 2130771974, 2130771975
	};
	public static final int[] MGWebImageView = {
		2130771969, 2130771970
	};
	public static final int[] MGWebImageViewWithCover = {
		2130771968
	};
	
	/**
	 * Traced: PullToRefresh[PullToRefresh_ptrMode] is PullToRefresh[4], the fifth entry,
	 * 2130771984. The 19 index constants below cover 0 to 18 once each.
	 */
	public static final int PullToRefresh_ptrAdapterViewBackground = 16;
	public static final int PullToRefresh_ptrAnimationStyle = 12;
	public static final int PullToRefresh_ptrDrawable = 6;
	public static final int PullToRefresh_ptrDrawableBottom = 18;
	public static final int PullToRefresh_ptrDrawableEnd = 8;
	public static final int PullToRefresh_ptrDrawableStart = 7;
	public static final int PullToRefresh_ptrDrawableTop = 17;
	public static final int PullToRefresh_ptrHeaderBackground = 1;
	public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	public static final int PullToRefresh_ptrHeaderTextColor = 2;
	public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	public static final int PullToRefresh_ptrMode = 4;
	public static final int PullToRefresh_ptrOverScroll = 9;
	public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	public static final int PullToRefresh_ptrShowIndicator = 5;
	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	public static final int[] PullToRefresh = {
		2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 
		2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 
		2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 
		2130771995, 2130771996, 2130771997, 2130771998
	};
	
}
