/*
 * A RecyclerView that can place one header row above an adapter's items by wrapping that adapter.
 * setHeaderView must be called before setAdapter, because setAdapter only wraps when a header is
 * already set. The wrapper shifts positions by one, so the inner adapter still sees its own
 * indexes. getLayoutManager casts to LinearLayoutManager, so a linear layout manager has to be
 * set.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;

/**
 * 可带一个头部的 RecyclerView：setHeaderView 后再 setAdapter，头部排在第一行，
 * 业务 Adapter 仍按自己的数据下标绑定
 */
public class MSRecyclerView extends RecyclerView {
    /**
     * Integer.MIN_VALUE is used as the header's view type so that it stays apart from the types
     * the inner adapter returns.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private View mHeaderView;

    public MSRecyclerView(Context context) {
        super(context);
    }

    public void setHeaderView(View headerView) {
        // Full-width, content-height layout params, so the header spans the list.
        headerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView = headerView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(mHeaderView == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) super.getLayoutManager();
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // An onChanged from the inner adapter becomes a full refresh of the wrapper.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header; with an empty inner adapter, only the header shows.
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header; for example, position 3 maps to inner position 2.
            return position == 0 ? TYPE_HEADER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the single header
                // view.
                return new ViewHolder(mHeaderView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header holder has nothing to bind, so position 0 is skipped.
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
