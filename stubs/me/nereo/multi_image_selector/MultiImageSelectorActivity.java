// Stands in for the MultiImageSelector library's MultiImageSelectorActivity (me.nereo.multi_image_selector).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files of a folder (the JVM setting image.dir, else the external Pictures folder), newest first,
 * lets the user tick up to "max_select_count" of them ("select_count_mode" 0: one tap picks one) and returns their
 * paths as the String list extra "select_result". There is no camera cell ("show_camera" is read by no one).
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;

    private final List<String> paths = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    /** Starts the selector for a result: request code, most images, mode (0 single, 1 multi), camera, ticked paths. */
    public static void startForResult(Activity activity, int requestCode, int maxCount, int mode, boolean showCamera,
            ArrayList<String> selected) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        if (selected != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, selected);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        boolean single = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1) == MODE_SINGLE;
        paths.addAll(listImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        listView = new ListView(this);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        // Rows show only the file names, where the library shows a grid of image thumbnails.
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        if (single) {
            listView.setOnItemClickListener(new PickOneListener());
        } else {
            root.addView(doneButton);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ArrayList<String> ticked = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            for (int i = 0; ticked != null && i < paths.size(); i++) {
                listView.setItemChecked(i, ticked.contains(paths.get(i)));
            }
            listView.setOnItemClickListener(new TickListener());
            doneButton.setOnClickListener(new DoneListener());
            updateDoneButton();
        }
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private List<String> listImages() {
        String dir = System.getProperty("image.dir");
        File folder = dir != null ? new File(dir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the files directly in this one folder are listed, where the library gathers the
        // device's images from every folder through the media store.
        File[] files = folder.listFiles();
        List<String> images = new ArrayList<>();
        if (files == null) {
            return images;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"))) {
                images.add(file.getAbsolutePath());
            }
        }
        return images;
    }

    private ArrayList<String> tickedPaths() {
        ArrayList<String> ticked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                ticked.add(paths.get(i));
            }
        }
        return ticked;
    }

    private void updateDoneButton() {
        int count = tickedPaths().size();
        doneButton.setText("完成(" + count + "/" + maxCount + ")");
        doneButton.setEnabled(count > 0);
    }

    private void finishWith(ArrayList<String> chosen) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
        finish();
    }

    private class PickOneListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            finishWith(new ArrayList<>(Arrays.asList(paths.get(position))));
        }
    }

    private class TickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listView.isItemChecked(position) && tickedPaths().size() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片",
                        Toast.LENGTH_SHORT).show();
            }
            updateDoneButton();
        }
    }

    private class DoneListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finishWith(tickedPaths());
        }
    }
}
