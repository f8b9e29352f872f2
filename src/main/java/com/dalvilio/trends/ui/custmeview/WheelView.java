/*
 * Shows the 24 whole hours as labels on a NumberPicker whose value is the hour index, and converts
 * between index and label both ways.
 */
package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Arrays;

/**
 * 时间滚轮: 00:00 ~ 23:00
 */
public class WheelView extends NumberPicker {
	private static final String[] ITEMS = new String[24];

	static {
		for (int i = 0; i < ITEMS.length; i++) {
			ITEMS[i] = String.format("%02d:00", i);
		}
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinValue(0);
		setMaxValue(ITEMS.length - 1);
		setDisplayedValues(ITEMS);
	}

	public String getSeletedItem() {
		return ITEMS[getValue()];
	}

	public void setSeletedItem(String item) {
		// An unknown label gives indexOf -1, raised to 0, so the picker falls back to 00:00.
		setValue(Math.max(0, Arrays.asList(ITEMS).indexOf(item)));
	}
}
