/*
 * Lists the device's image folders and lets the user pick one. loadBuckets reads every image from
 * MediaStore once in onCreate and groups the images by bucket name into two parallel lists that
 * share the same index. Tapping a row opens ImageChooseActivity with that folder's images, its
 * name and the remaining pick count. When the child finishes with RESULT_IMAGE_CHOSEN, its result
 * intent is forwarded unchanged to the caller and this page closes; any other result leaves the
 * list open.
 */
package cn.callezo.broker.support.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

/**
 * 相册列表：列出手机上有图片的相册（按文件夹，最新的图片在前），点开进入 ImageChooseActivity 选图，
 * 选好后把结果（IMAGE_LIST）原样交回给打开本页的页面
 */
public class ImageBucketChooseActivity extends Activity {
    /**
     * Request code used to recognise the reply from ImageChooseActivity in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 1;
    /**
     * Result code that both the child and this page use to signal a completed selection; only this
     * value is forwarded.
     */
    private static final int RESULT_IMAGE_CHOSEN = 1017;

    /**
     * mBucketNames and mBuckets are filled together from one map, so index i of one always matches
     * index i of the other, and the adapter and click handler rely on that pairing.
     */
    private final List<String> mBucketNames = new ArrayList<String>();
    private final List<ArrayList<ImageItem>> mBuckets = new ArrayList<ArrayList<ImageItem>>();
    /**
     * The number of images that may still be added; it is passed through unchanged to the chooser.
     */
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_bucket_choose);
        // Defaults to 3 when the caller sends no CAN_ADD_IMAGE_SIZE extra.
        availableSize = getIntent().getIntExtra("CAN_ADD_IMAGE_SIZE", 3);
        ((TextView) findViewById(R.id.my_title)).setText("相册");
        findViewById(R.id.my_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapter is attached, because the adapter reads the lists directly
        // and nothing notifies it of later changes.
        loadBuckets();
        ListView listView = (ListView) findViewById(R.id.bucket_list);
        listView.setAdapter(new BucketAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                // Hands over the bucket's own list, built in loadBuckets, holding that folder's
                // images with the newest first.
                intent.putExtra("IMAGE_LIST", mBuckets.get(position));
                intent.putExtra("BUCKET_NAME", mBucketNames.get(position));
                intent.putExtra("CAN_ADD_IMAGE_SIZE", availableSize);
                startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
            }
        });
    }

    private void loadBuckets() {
        // Sorting by DATE_MODIFIED descending makes the first image of each bucket its most
        // recently modified one, which the adapter then uses as the cover.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // LinkedHashMap keeps the order in which buckets are first seen, so the folders are listed
        // by their newest image. For example, if rows arrive for Camera, Screenshots and then
        // Camera again, the list shows Camera (2) followed by Screenshots (1).
        LinkedHashMap<String, ArrayList<ImageItem>> buckets = new LinkedHashMap<String, ArrayList<ImageItem>>();
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.sourcePath = cursor.getString(1);
            String name = cursor.getString(2);
            // A bucket is created only when an image for it is being added, so no bucket list is
            // ever empty.
            if (!buckets.containsKey(name)) {
                buckets.put(name, new ArrayList<ImageItem>());
            }
            buckets.get(name).add(item);
        }
        // The cursor is closed after the loop, because every value has already been copied into
        // ImageItem objects.
        cursor.close();
        // keySet and values iterate in the same order, which is what keeps the two parallel lists
        // aligned.
        mBucketNames.addAll(buckets.keySet());
        mBuckets.addAll(buckets.values());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; if the user backs out of the chooser, this page stays open so
        // another folder can be picked.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == RESULT_IMAGE_CHOSEN) {
            // Forwards the child's data intent as it is, so the caller receives the IMAGE_LIST
            // result directly.
            setResult(RESULT_IMAGE_CHOSEN, data);
            finish();
        }
    }

    /**
     * Reads the parallel lists by position, so getCount and each row always agree with the click
     * handler's indices.
     */
    private class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBuckets.size();
        }

        @Override
        public Object getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; every view inside it is set again below, so no data from
            // an earlier position remains.
            if (convertView == null) {
                convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.v_image_bucket_item, null);
            }
            List<ImageItem> images = mBuckets.get(position);
            ImageLoader.getInstance().displayImage("file://" + images.get(0).sourcePath,
                    (ImageView) convertView.findViewById(R.id.bucket_cover));
            ((TextView) convertView.findViewById(R.id.bucket_name)).setText(mBucketNames.get(position));
            ((TextView) convertView.findViewById(R.id.bucket_count)).setText(images.size() + "张");
            return convertView;
        }
    }
}
