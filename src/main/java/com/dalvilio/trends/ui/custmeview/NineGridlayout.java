/*
 * Rebuilds its children from a list of images and sizes them itself: onMeasure fixes every child
 * to the same square cell and adds rows and gaps into its height, and onLayout places each child
 * by its index in row-major order. Both passes work the cell out from the width, so they agree
 * while the width given to layout is the measured one. The click listener is kept in a field so
 * children added later get it too.
 */
package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linknock.im.R;

import java.util.List;

/**
 * Up to nine pictures in a grid: three a row (two a row for four pictures), square cells filling the width.
 * Each picture is tagged with the layout's own tag (R.id.ninegridlayout_tag_first, set by the caller with setTag
 * before setImagesData) and its index (R.id.ninegridlayout_tag_second), and gets the click listener.
 */
public class NineGridlayout extends ViewGroup {

    private static final int GAP_DP = 4;
    private static final int MAX_IMAGES = 9;

    /**
     * Gap in pixels, 4 dp rounded to nearest: at density 1.5 that is (int) (6 + 0.5) = 6.
     */
    private final int gap;
    private OnClickListener clickListener;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    public void setImagesData(List<NineGridImage> images) {
        // Old children go first, so each call shows only the new list; images past the ninth are
        // left out.
        removeAllViews();
        for (int i = 0; i < images.size() && i < MAX_IMAGES; i++) {
            CustomImageView image = new CustomImageView(getContext(), null);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setTag(R.id.ninegridlayout_tag_first, getTag());
            image.setTag(R.id.ninegridlayout_tag_second, i);
            image.setOnClickListener(clickListener);
            addView(image);
            image.setImageUrl(images.get(i).getUrl());
        }
    }

    private int columns() {
        // Four pictures go two by two; any other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // The cell is always a third of the width less two gaps, even with two columns. Example:
        // width 300 and gap 6 give (300 - 12) / 3 = 96.
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        // Ceiling division: 5 children in 3 columns give (5 + 2) / 3 = 2 rows; no children give 0.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Gaps come only between rows, so 2 rows of 96 with gap 6 give 198; zero rows give a
        // height of only the padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major: with 3 columns, child 4 is column 1, row 1, so for cell 96 and gap 6 both
            // left and top are the padding plus 102.
            int left = getPaddingLeft() + (i % columns()) * (cell + gap);
            int top = getPaddingTop() + (i / columns()) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
