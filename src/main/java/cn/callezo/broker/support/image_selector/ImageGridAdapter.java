/*
 * Shows a list of local images in a grid, one image per cell, and shows or hides a check mark in
 * each cell according to the image's isSelected flag.
 */
package cn.callezo.broker.support.image_selector;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

/**
 * 相册图片网格：每格显示一张本地图片，选中的右上角带勾
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Activity mContext;
    /**
     * Holds the caller's list by reference, not as a copy, so changes to isSelected show up after
     * the caller calls notifyDataSetChanged.
     */
    private final List<ImageItem> mDataList;
    /**
     * Caching in memory keeps thumbnails from being decoded again as cells scroll back into view.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    public ImageGridAdapter(Activity context, List<ImageItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when there is none to reuse, and both the image and the check
        // mark are reset for every position.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.v_image_choose_grid_item, null);
        }
        ImageItem item = mDataList.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.sourcePath,
                (ImageView) convertView.findViewById(R.id.image), mOptions);
        // Sets visibility in both branches, so a recycled cell never keeps the check mark of the
        // image it showed before.
        convertView.findViewById(R.id.selected_tag).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
