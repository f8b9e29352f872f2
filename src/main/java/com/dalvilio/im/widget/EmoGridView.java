/*
 * Pages the emoji set as a ViewPager of grids. loadEmojis builds an EmojiPagerAdapter over
 * EmojiHelper's id array; that adapter creates one GridView per page, each backed by a PageAdapter
 * over a PAGE_SIZE slice plus a trailing delete cell. A touched cell is reported as the page's
 * first index plus the cell index, so a delete cell reports the index just after its page's last
 * emoji. The click handler reads the listener field when a cell is touched, so the listener can be
 * set before or after loadEmojis.
 */
package com.dalvilio.im.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.linknock.im.R;

/** The emoji panel: pages of EmojiHelper.PAGE_SIZE emojis, seven a row, each page ending with a delete cell. */
public class EmoGridView extends ViewPager {

    private static final int COLUMNS = 7;
    /**
     * Cell height in dp, converted to pixels in getView with the same rounding as DensityUtil.
     */
    private static final int CELL_DP = 40;

    private OnEmojiSelectedListener listener;

    public EmoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmoGridViewItemClick(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    /** Builds the pages from the emoji of EmojiHelper. */
    public void loadEmojis() {
        setAdapter(new EmojiPagerAdapter(EmojiHelper.getInstance(getContext()).getEmojiIds()));
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        private final int[] ids;

        EmojiPagerAdapter(int[] ids) {
            this.ids = ids;
        }

        @Override
        public int getCount() {
            // Ceiling division: with PAGE_SIZE 20, 45 ids give (45 + 19) / 20 = 3 pages, and zero
            // ids give no pages.
            return (ids.length + EmojiHelper.PAGE_SIZE - 1) / EmojiHelper.PAGE_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new PageAdapter(ids, page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
                    if (listener != null) {
                        // page is captured per grid. With PAGE_SIZE 20, cell 3 on page 1 reports
                        // position 23.
                        listener.onEmojiSelected(page * EmojiHelper.PAGE_SIZE + cell, page);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** One page: its emojis, then the delete cell. */
    private static class PageAdapter extends BaseAdapter {
        private final int[] ids;
        private final int first;
        private final int emojiCount;

        PageAdapter(int[] ids, int page) {
            this.ids = ids;
            this.first = page * EmojiHelper.PAGE_SIZE;
            // The last page may be short: 45 ids with PAGE_SIZE 20 put page 2's first at 40 and
            // its count at min(20, 5) = 5.
            this.emojiCount = Math.min(EmojiHelper.PAGE_SIZE, ids.length - first);
        }

        @Override
        public int getCount() {
            // One extra cell for delete.
            return emojiCount + 1;
        }

        @Override
        public Object getItem(int cell) {
            return getItemId(cell);
        }

        @Override
        public long getItemId(int cell) {
            // Past the emojis the id is the delete drawable. getView passes this value to
            // setImageResource, so ids holds drawable resource ids.
            return cell < emojiCount ? ids[first + cell] : R.drawable.emoji_delete;
        }

        @Override
        public View getView(int cell, View convertView, ViewGroup parent) {
            // Reuses the ImageView the grid offers for recycling, if any.
            ImageView image = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = (int) (CELL_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setImageResource((int) getItemId(cell));
            return image;
        }
    }
}
