// Stand-in for the vn.tungdx mediapicker library's picker screen
// (vn.tungdx.mediapicker.activities.MediaPickerActivity), which no registry serves. Lists the device's
// videos (MediaStore.Video; images when the options do not ask for videos) in a grid with Glide
// thumbnails; the user ticks one item (several when the options allow) and presses 完成.
// Result: RESULT_OK with the picks (read them with getMediaItemSelected(Intent)); back = RESULT_CANCELED. No camera
// capture. Layout built in code.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_OPTIONS = "extra_media_options";
    private static final String EXTRA_SELECTED = "extra_media_selected";

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private MediaOptions options;
    private int cellSize;
    private Button btnOk;
    private GridAdapter adapter;

    /** Opens the picker for a result. */
    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Reads the picks from the result intent (empty when there are none). */
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        List<MediaItem> items = new ArrayList<>();
        ArrayList<String> picked = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED);
        if (picked != null) {
            for (String path : picked) {
                items.add(new MediaItem(path));
            }
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = new MediaOptions.Builder().selectVideo().build();
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (12 * dp), 0, (int) (8 * dp), 0);
        TextView title = new TextView(this);
        title.setText(options.isVideos() ? "选择视频" : "选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnOk = new Button(this);
        btnOk.setText("完成");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(btnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * dp)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else {
                    if (!options.isMultiple()) {
                        selected.clear();
                    }
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                btnOk.setEnabled(!selected.isEmpty());
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadMedia();
        btnOk.setEnabled(false);
    }

    private void loadMedia() {
        Uri uri = options.isVideos() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (SecurityException ex) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MediaPickerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            }
            String path = paths.get(position);
            // A ticked item gets a coloured frame.
            boolean ticked = selected.contains(path);
            int pad = ticked ? cellSize / 16 : 0;
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setBackgroundColor(ticked ? Color.parseColor("#2FDFBD") : Color.TRANSPARENT);
            // Glide draws a video's first frame from a local file.
            Glide.with(MediaPickerActivity.this).load(Uri.fromFile(new File(path))).centerCrop().into(imageView);
            return imageView;
        }
    }
}
