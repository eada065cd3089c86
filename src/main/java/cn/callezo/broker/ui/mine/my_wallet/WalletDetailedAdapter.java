/*
 * Recycler adapter for wallet records. Each row shows a label, a signed amount and a creation
 * time, and a tap is passed to the registered listener with the row position. The list comes in at
 * construction and is swapped by setList, after which the caller must call notifyDataSetChanged,
 * as WalletDetailedActivity does.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.WalletDetail;

import java.util.List;

public class WalletDetailedAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<WalletDetail> walletDetailList;

    /**
     * Time of the last accepted row tap. It is shared by all rows, so the 1.5 second guard applies
     * across the whole list.
     */
    public long lastClickTime = 0;

    public WalletDetailedAdapter(Activity activity, List<WalletDetail> walletDetailList) {
        this.activity = activity;
        this.walletDetailList = walletDetailList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_time)
        TextView tv_time;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // 加载布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_detailed, parent, false);
        return new ViewHolder(view);
    }

    public void setList(List<WalletDetail> walletDetailList) {
        this.walletDetailList = null;
        this.walletDetailList = walletDetailList;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindSearchViewHolder(holder, position);
        // The tap listener is attached only if one was registered before this row was bound. Rows
        // bound earlier get none.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // E.g. a tap at t is accepted, a tap at t+800 ms is ignored, and one at t+1600
                    // ms is accepted. The first tap always passes, because lastClickTime starts at
                    // 0.
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    private void bindSearchViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        try {
            final ViewHolder holder = (ViewHolder) baseHolder;
            WalletDetail walletDetail = walletDetailList.get(position);

            holder.tv_title.setText(walletDetail.getBill_type_show());
            // E.g. "12.50" shows as "+12.50" in red, while "-3.00" and "0" show as given in the
            // default color. An unparsable or null amount throws, is caught below, and leaves
            // money and time unset for that row.
            if (Float.parseFloat(walletDetail.getAmount()) > 0) {
                holder.tv_money.setText("+" + walletDetail.getAmount());
                holder.tv_money.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            } else {
                holder.tv_money.setText(walletDetail.getAmount());
            }
            holder.tv_time.setText(walletDetail.getCreated());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return walletDetailList == null ? 0 : walletDetailList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is never reused for another position
        // and the red set above never carries over to a non-positive row.
        return position;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}
