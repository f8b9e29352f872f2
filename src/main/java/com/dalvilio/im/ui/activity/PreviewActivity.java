/*
 * Shows every selected album photo as its own page in a ViewPager and keeps a select icon and a
 * done count in step with the page being shown. Pages are built once in onCreate from a snapshot
 * of the selection map's keys, so page index i always stands for keys.get(i). The selection state
 * is the grid's own adapter object, not a copy. Back and done go through the same listener.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.im.adapter.album.ImageSelectionState;
import com.dalvilio.im.ui.cache.BitmapCache;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The selected photos, a page each: the icon unselects or selects the page's photo; done (or back) keeps the choice.
 */
public class PreviewActivity extends Activity {

    /**
     * The same object as ImageGridActivity.imageAdapter, so both screens read and write one
     * selection map.
     */
    ImageSelectionState selectionState;
    final Map<Integer, Integer> deselected = new HashMap<Integer, Integer>();
    /**
     * The selection-map key of the page on screen, not the pager index.
     */
    int position;
    ImageView selectIcon;
    View[] pageViews;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        selectionState = ImageGridActivity.imageAdapter;
        // A fixed snapshot of the keys, so page order does not shift if the map changes while the
        // preview is open.
        final List<Integer> keys = new ArrayList<Integer>(selectionState.getSelectedMap().keySet());
        pageViews = new View[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            ImageView page = new ImageView(this);
            // BitmapCache returns null when a file cannot be decoded, and that page then stays
            // empty.
            page.setImageBitmap(BitmapCache.getInstance(this).getBitmap(
                    selectionState.getSelectedMap().get(keys.get(i)).getImagePath()));
            pageViews[i] = page;
        }
        selectIcon = (ImageView) findViewById(R.id.preview_select);
        selectIcon.setOnClickListener(new PreviewSelectClickListener(this));
        countView = (TextView) findViewById(R.id.preview_done);
        countView.setOnClickListener(new PreviewDoneClickListener(this));
        findViewById(R.id.preview_back).setOnClickListener(new PreviewDoneClickListener(this));
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PreviewPagerAdapter(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The pager reports an index, and it is turned back into a map key here.
                showPage(keys.get(page));
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // At least one photo must be selected, because keys.get(0) throws on an empty list.
        showPage(keys.get(0));
        updateSelectedCount(selectionState.getSelectedCount());
    }

    @Override
    public void onBackPressed() {
        // Hardware back runs the on-screen back button's listener, which is the done listener, so
        // both exits keep the choice.
        findViewById(R.id.preview_back).performClick();
    }

    private void showPage(int key) {
        position = key;
        selectIcon.setImageResource(selectionState.getSelectedMap().get(key).isSelected()
                ? R.drawable.tt_album_img_selected : R.drawable.tt_album_img_select_nor);
    }

    /** The done button's label: "完成(n)". */
    void updateSelectedCount(int n) {
        countView.setText("完成(" + n + ")");
    }
}
