// Part of the ImageSelector stand-in: a plain picker listing the device's images (MediaStore, and
// the app's external Pictures folder). Single mode returns the tapped image at once; otherwise
// taps toggle images up to the limit and "确定" (confirm) returns them.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.donkingliang.imageselector.utils.ImageSelector;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's picker shows the images as a grid that can be switched between folders; this stub
 * lists them in a single column with no folder switching.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_MAX_COUNT = "max_count";

    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        List<String> images = findImages();
        int thumb = Math.round(64 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        ListView list = new ListView(this);
        list.setChoiceMode(single ? AbsListView.CHOICE_MODE_NONE : AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                String path = getItem(position);
                row.setText(new File(path).getName());
                if (single) row.setCheckMarkDrawable(null);
                Bitmap bitmap = thumbnail(path, thumb);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        bitmap == null ? null : new BitmapDrawable(getResources(), bitmap), null, null, null);
                row.setCompoundDrawablePadding(thumb / 4);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (single) {
                chosen.add(path);
                finishWithResult();
            } else if (chosen.remove(path)) {
                list.setItemChecked(position, false);
            } else if (max > 0 && chosen.size() >= max) {
                list.setItemChecked(position, false);
            } else {
                chosen.add(path);
                list.setItemChecked(position, true);
            }
            confirm.setText(confirmText(max));
        });
        confirm.setText(confirmText(max));
        confirm.setVisibility(single ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> finishWithResult());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private String confirmText(int max) {
        return "确定(" + chosen.size() + (max > 0 ? "/" + max : "") + ")";
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        finish();
    }

    /** Newest MediaStore images first, then the files in the app's own Pictures folder. */
    private List<String> findImages() {
        List<String> paths = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) paths.add(path);
            }
        } catch (RuntimeException e) {
            // no media provider or no permission to read it: only the app's own folder is listed
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !paths.contains(file.getPath())) paths.add(file.getPath());
            }
        }
        return paths;
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
