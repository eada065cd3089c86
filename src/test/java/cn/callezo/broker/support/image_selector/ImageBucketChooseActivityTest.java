/*
 * Drives the image picker screens end to end under Robolectric. The first test puts three images
 * into the media store under two folders and opens the album list. It taps each album to capture
 * the chooser intent it starts, then opens the DCIM chooser, checks the one-image limit, and hands
 * the chooser's result back to the album screen. The second test opens the zoom screen on a
 * prepared list and checks the page counter and that a tap closes it.
 */
package cn.callezo.broker.support.image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageBucketChooseActivityTest {

    @Test
    public void imagesChosenInAnAlbumGoBackToTheCaller() {
        insert("a.jpg", "DCIM/");
        insert("b.jpg", "DCIM/");
        insert("c.jpg", "Pictures/");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageBucketChooseActivity.class)
                .putExtra("CAN_ADD_IMAGE_SIZE", 1);
        ImageBucketChooseActivity buckets = Robolectric.buildActivity(ImageBucketChooseActivity.class, start).setup().get();
        ListView bucketList = (ListView) buckets.findViewById(R.id.bucket_list);
        Map<String, Intent> albums = new HashMap<>();
        // Tapping each row and reading the next started activity gives one chooser intent per
        // album. They are keyed by BUCKET_NAME, so the test does not depend on row order.
        for (int i = 0; i < bucketList.getAdapter().getCount(); i++) {
            bucketList.performItemClick(null, i, i);
            Intent choose = shadowOf(buckets).getNextStartedActivityForResult().intent;
            assertEquals(ImageChooseActivity.class.getName(), choose.getComponent().getClassName());
            // The CAN_ADD_IMAGE_SIZE limit is passed through unchanged to each album.
            assertEquals(1, choose.getIntExtra("CAN_ADD_IMAGE_SIZE", 0));
            albums.put(choose.getStringExtra("BUCKET_NAME"), choose);
        }
        assertEquals(1, images(albums.get("Pictures")).size());
        Intent choose = albums.get("DCIM");
        // The second DCIM image is remembered by its path, since the album's own order decides
        // which file is at grid position 1.
        String second = images(choose).get(1).sourcePath;

        ImageChooseActivity chooser = Robolectric.buildActivity(ImageChooseActivity.class, choose).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.image_grid);
        // Position 1 is tapped first and fills the one allowed slot. The next tap on position 0 is
        // refused with the limit toast and does not replace it.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        // The right title button confirms the choice and sets the chooser's result.
        chooser.findViewById(R.id.my_title_right).performClick();
        ShadowActivity chosen = shadowOf(chooser);

        // The chooser was built directly, not launched for result, so its result is handed back by
        // hand with the same intent the album screen started.
        shadowOf(buckets).receiveResult(choose, chosen.getResultCode(), chosen.getResultIntent());
        // On receiving the result, the album screen finishes and passes the chosen list on as its
        // own result.
        assertTrue(buckets.isFinishing());
        List<ImageItem> result = images(shadowOf(buckets).getResultIntent());
        assertEquals(1, result.size());
        assertEquals(second, result.get(0).sourcePath);
    }

    @Test
    public void theZoomPagesThroughTheImagesFromTheTappedOneAndATapCloses() {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            ImageItem item = new ImageItem();
            item.sourcePath = "/sdcard/DCIM/" + name;
            images.add(item);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageZoomActivity.class)
                .putExtra("IMAGE_LIST", images).putExtra("EXTRA_IMAGE_LIST_TYPE", 0).putExtra("CURRENT_IMG_POSITION", 1);
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, start).setup().get();
        TextView index = (TextView) zoom.findViewById(R.id.image_index);
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.image_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // Child 0 is whichever page view the pager holds first. Tapping it is enough to close the
        // screen.
        pager.getChildAt(0).performClick();
        assertTrue(zoom.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<ImageItem> images(Intent intent) {
        // getSerializableExtra returns null when the extra is absent.
        return (List<ImageItem>) intent.getSerializableExtra("IMAGE_LIST");
    }

    private static void insert(String name, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH sets the folder each image is filed under, and the album names "DCIM" and
        // "Pictures" used above come from it.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
