/*
 * Shows a list of AddressInfo entries as RecyclerView rows and handles the actions on each row.
 * onCreateViewHolder inflates a row, and AddressHolder binds its views. onBindViewHolder fills the
 * row through bindCommmentViewHolder and attaches the host's checkbox and row-click listeners when
 * they were set. The adapter holds the same list reference the caller passed in, so deleteInfo
 * removes from the caller's list directly once the server confirms. Editing opens
 * AddAddressActivity; deleting goes through a confirm dialog and then a POST request.
 */
package cn.callezo.broker.ui.address.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.DialogUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.ui.address.add.AddAddressActivity;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class AddressListAdapter extends RecyclerView.Adapter {

	private List<AddressInfo> mListItems;
	private OnItemClickLitener mOnItemClickLitener;
	private Activity context;
	/**
	 * Time of the last accepted row click, in milliseconds. It is one field for the whole adapter,
	 * so the 1500 ms guard applies across all rows rather than per row.
	 */
	public long lastClickTime = 0;
	/**
	 * Kept as a field so the dialog's own button listeners can dismiss the dialog they belong to.
	 */
	private Dialog alertDialog;
	public OnClickLitener mOnClickLitener;

	public AddressListAdapter(Activity context, List<AddressInfo> mListItems) {
		this.context = context;
		this.mListItems = mListItems;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself; parent is still
		// passed so the root's layout params apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.address_item_layout, parent, false);
		return new AddressHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		bindCommmentViewHolder(holder, position);
		// The checkbox listener is attached only if setOnClickLitener was called before this row
		// was bound. It captures position at bind time.
		if (mOnClickLitener != null) {
			final AddressHolder _holder = (AddressHolder) holder;
			_holder.checkboxSelect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hands over the row layout and the address text view so the host can restyle
					// that row directly.
					mOnClickLitener.onClick(_holder.item_all_layout, _holder.address, position);

				}
			});
		}
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drops clicks that come within 1500 ms of the last accepted one. Example:
					// clicks at t=10000 and t=11000 differ by 1000, so the second is ignored. A
					// third click at t=11600 differs by 1600 and goes through.
					if ((System.currentTimeMillis() - lastClickTime) > 1500) {
						lastClickTime = System.currentTimeMillis();
						mOnItemClickLitener.onItemClick(holder.itemView,
								position);
					}
				}
			});
		}
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift whenever an item is removed.
		return position;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mListItems == null ? 0 : mListItems.size();
	}

	/**
	 * Holds the row views, which ButterKnife.bind fills in the constructor. The fields are
	 * package-private so the binder class in this package can assign them.
	 */
	public class AddressHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.item_edit)
		ImageView editBtn;
		@Bind(R.id.item_delete)
		ImageView deleteBtn;
		@Bind(R.id.txt_name)
		TextView txtName;
		@Bind(R.id.txt_phone)
		TextView txtPhone;
		@Bind(R.id.txt_address)
		TextView address;
		@Bind(R.id.checkbox_select)
		CheckBox checkboxSelect;
		@Bind(R.id.item_all_layout)
		LinearLayout item_all_layout;

		public AddressHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Fills the name, phone, address, default marker, background and checkbox of one row, then
	 * attaches the edit and delete listeners. Any exception, including the one thrown for a null
	 * list, is printed and the row keeps whatever it showed before.
	 */
	private void bindCommmentViewHolder(RecyclerView.ViewHolder _holder,
			final int position) {
		try {
			AddressHolder holder = (AddressHolder) _holder;
			if (mListItems == null)
				throw new NullPointerException("mListItems == null");
			final AddressInfo add = mListItems.get(position);
			holder.txtName.setText(add.getLinkman());
			holder.txtPhone.setText(add.getMobile());
			String value;
			// 设置地址
			if (TextUtils.isEmpty(add.getCountry_id_show())) {
				holder.address.setVisibility(View.GONE);
			} else {
				holder.address.setVisibility(View.VISIBLE);
				value = add.getCountry_id_show() + add.getProvince_id_show()
						+ add.getCity_id_show() + add.getAddress();
				if (add.isChecked()) {
					// The red span below runs from 0 to 4. It covers the four characters of the
					// bracketed prefix and leaves the trailing space and the address uncolored.
					value = "[默认] " + value; // 4个字长度
					SpannableStringBuilder builder = new SpannableStringBuilder(
							value);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(
							Color.RED);
					builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.address.setText(builder);
					// The default row gets the default_back background and other rows get white.
					// Rows are recycled, so both branches must set it.
					holder.item_all_layout.setBackgroundResource(R.color.default_back);
				} else {
					holder.address.setText(value);
					holder.item_all_layout.setBackgroundResource(R.color.white);
				}
			}

			holder.checkboxSelect.setVisibility(View.VISIBLE);
			// The checkbox mirrors isChecked, the same flag that selects the default styling
			// above.
			if (add.isChecked())
				holder.checkboxSelect.setChecked(true);
			else
				holder.checkboxSelect.setChecked(false);

			final int pos = position;
			holder.editBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							AddAddressActivity.class);
					// Type 1 tells AddAddressActivity to edit the address; the host activity
					// passes 0 when adding.
					intent.putExtra("ADD_OR_EDIT_ADDRESS_FROM_TYPE", 1);
					intent.putExtra("addressId", add.getId());
          			intent.putExtra("position",pos); //如果是修改标识，才有值
					context.startActivity(intent);
				}
			});
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only opens the confirm dialog. The item is removed later, in deleteInfo,
					// once the server answers.
					deleteDialog(add.getId(), pos);
					notifyDataSetChanged();
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// 设置默认地址
	private void setDefaultAddress(final List<AddressInfo> mListItems, final int position) {

		// Posts the id of the address at position. On code 0 with data 1, it checks only that item
		// and unchecks all others. It does not refresh the view.
		AddressInfo addressInfo = mListItems.get(position);
		OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
				.addParams("id", addressInfo.getId())
				.url("https://www.broker.example/BrokerApi/My/change_default_address").build()
				.execute(new JSONOBjectCallback(true, context) {
					@Override
					public void onError(Call call, Exception e) {
						ToastUtil.showCentertoast("错误了...");
					}

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.e("response", "url : " + response.toString());
						// Any other code shows the server's msg. Code 0 with data other than 1
						// changes nothing.
						if (response.optInt("code") == 0) {
							try {
								int size = mListItems.size();
								if (response.optInt("data") == 1) {
									for (int i = 0; i < size; i++) {
										AddressInfo item = mListItems.get(i);
										if (i == position) {
											item.setChecked(true);
										} else {
											item.setChecked(false);
										}
									}
								}
							} catch (Exception e) {
							}
						} else {
							ToastUtil.showBottomtoast(response
									.optString("msg"));
						}
					}
				});
	}

	/**
	 * Both buttons dismiss through the alertDialog field, which each call replaces with the newly
	 * shown dialog.
	 */
	private void deleteDialog(final String addressId, final int pos) {
		alertDialog = DialogUtil.showDialog("确定", "取消", "确认删除地址吗？",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						deleteInfo(addressId, pos);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();
					}
				}, context);

	}

	/**
	 * Sends the delete request for addressId. On code 0 it removes the item at pos from the shared
	 * list and redraws all rows; on any other code it shows the server's msg.
	 */
	private void deleteInfo(String addressId, final int pos) {
		OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
				.addParams("id", addressId)
				.url("https://www.broker.example/BrokerApi/My/delete_address").build()
				.execute(new JSONOBjectCallback(context) {
					@Override
					public void onError(Call call, Exception e) {
						ToastUtil.showBottomtoast("网络不给力哦");
					}

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.e("response", "url : " + response.toString());
						int code = response.optInt("code");
						if (code == 0) {
							try {
								ToastUtil.showCentertoast(response
										.optString("msg"));
								// pos was captured when the row was bound, so it must still point
								// at the same item when the reply arrives. An out-of-range index
								// throws here and is caught, leaving the list unchanged.
								mListItems.remove(pos);
								AddressListAdapter.this.notifyDataSetChanged();
							} catch (Exception e) {
							}
						} else {
							ToastUtil.showBottomtoast(response
									.optString("msg"));
						}

					}
				});
	}

	/**
	 * Set this before rows are bound, because onBindViewHolder reads it when attaching the
	 * checkbox listener.
	 */
	public void setOnClickLitener(OnClickLitener mOnClickLitener) {
		this.mOnClickLitener = mOnClickLitener;
	}

	/**
	 * Receives the row's layout and address view, along with the position of the checkbox that was
	 * clicked.
	 */
	public interface OnClickLitener {
		// 当前点击第几个
		void onClick(LinearLayout layout, TextView textView, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * Called only for row clicks that pass the 1500 ms guard.
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
}
