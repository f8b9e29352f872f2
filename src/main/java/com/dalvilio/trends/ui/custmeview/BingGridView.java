package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that does not scroll: it takes the height of all its rows, to sit inside a list row. */
public class BingGridView extends GridView {

    public BingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size must fit in the rest.
        // Shifting right by 2 gives 536870911, a bound no real grid reaches.
        int allRows = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, allRows);
    }
}
