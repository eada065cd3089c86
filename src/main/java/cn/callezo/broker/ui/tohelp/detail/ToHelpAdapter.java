/*
 * Shows a grid of images for a list of ImageItem objects, inflating an item layout for each
 * position and loading the picture into it with the shared ImageLoader. The item's sourcePath
 * decides whether it loads as a remote address or as a local file. The list can be replaced later
 * through setmDataList.
 */
package cn.callezo.broker.ui.tohelp.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ToHelpAdapter extends BaseAdapter {

    private List<ImageItem> mDataList = new ArrayList<>();

    private Context mContext;

	private DisplayImageOptions options;

    public ToHelpAdapter(Context context, List<ImageItem> list) {
        mContext = context;
		// Keeps the caller's list object rather than a copy, so changes the caller makes to it
		// appear once the adapter is notified.
		this.mDataList = list;
		// Turns off both memory and disk caching, so each displayImage call loads the picture
		// again from its source.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.build();;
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
        // The position doubles as the item id.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.item_image_grid, null);
        ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
		ImageItem item = mDataList.get(position);
		if (item.sourcePath.contains("http")) {
			ImageLoader.getInstance().displayImage(item.sourcePath
					, imageIv, options);
		} else {
			ImageLoader.getInstance().displayImage("file://"
					+ item.sourcePath, imageIv, options);
		}
        return convertView;
    }


    private boolean isShowAddItem(int position) {
        // Returns true only for the slot one past the last item. A null list counts as size 0, so
        // position 0 then matches.
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

	/**
	 * 隐藏“加号”图片
	 *
	 * @param imageView 所要隐藏item中的imageview
     */
	public void hideAddItem(ImageView imageView) {
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Swaps the list reference without notifying, so the grid changes only after
	 * notifyDataSetChanged is called.
	 */
	public void setmDataList(List<ImageItem> mDataList) {
		this.mDataList = mDataList;
	}
}
