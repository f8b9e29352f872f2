/*
 * Shows the interest names as a multiple-choice grid, pre-checking the ids passed as "interest",
 * and on submit sends the checked ids to the server as a comma-separated string through TrendsApi.
 * Interest ids are 1-based: id n is grid position n-1. The reply goes to
 * FavoriteSelectResponseHandler, and the skip or back button to its own listener.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvilio.im.config.InterestUtils;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

/** Interest picker: results 101 = saved, 100 = left without saving. */
public class FavoriteSelectActivity extends Activity {
    /**
     * Filled by submit() with the checked 1-based ids, in grid order.
     */
    int[] selectedInterest;
    private String uid;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_select);
        uid = getIntent().getStringExtra("uid");
        boolean needBack = getIntent().getBooleanExtra("need_back_action", false);
        gridView = (GridView) findViewById(R.id.favorite_grid);
        gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                InterestUtils.interestNames));
        int[] interest = getIntent().getIntArrayExtra("interest");
        if (interest != null) {
            for (int id : interest) {
                // Ids outside 1..interestNames.length are ignored rather than checked.
                if (id > 0 && id <= InterestUtils.interestNames.length) {
                    gridView.setItemChecked(id - 1, true);
                }
            }
        }
        TextView skip = (TextView) findViewById(R.id.favorite_skip);
        skip.setText(needBack ? R.string.favorite_back : R.string.favorite_skip);
        skip.setOnClickListener(new FavoriteSelectSkipClickListener(this));
        findViewById(R.id.favorite_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        // Sized by the checked count, which equals the number of positions that test true below,
        // so n stays within the array.
        selectedInterest = new int[gridView.getCheckedItemCount()];
        StringBuilder interest = new StringBuilder();
        for (int i = 0, n = 0; i < InterestUtils.interestNames.length; i++) {
            if (checked.get(i)) {
                selectedInterest[n++] = i + 1;
                // A comma goes only before the second and later ids, e.g. positions 0 and 3
                // checked give ids {1, 4} and the string "1,4".
                interest.append(n > 1 ? "," : "").append(i + 1);
            }
        }
        TrendsApi.changeInterest(uid, interest.toString(), new FavoriteSelectResponseHandler(this));
    }
}
