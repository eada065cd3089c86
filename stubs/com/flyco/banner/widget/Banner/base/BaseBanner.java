// Replacement for the Flyco banner widget's base class: a RelativeLayout holding a ViewPager of
// pages, one per item of the source list, which turns to the next page every five seconds (after
// the last it goes back to the first), with an indicator laid over the bottom centre.
//
// Use: setSource(list) keeps a copy of the items; startScroll() builds the pages and the
// indicator, shows the first page and starts turning (only when there is more than one item).
// A tap on a page calls the OnItemClickL given to setOnItemClickL with the page's position.
//
// A subclass (E = item type, T = the subclass itself) implements:
//   View onCreateItemView(int position)    the page for mDatas.get(position);
//   View onCreateIndicator()               the indicator view (null for none), made again on
//                                          every startScroll();
//   void setCurrentIndicator(int position) marks the shown page on the indicator; called with 0 by
//                                          startScroll() and on every page change.
// It can read mContext, mDatas (the items) and mCurrentPositon (the page shown).
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /**
     * The five-second period is fixed here, with no setter, unlike Flyco's banner, which lets
     * callers set both the delay before the first turn and the period.
     */
    private static final long PERIOD = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected int mCurrentPositon;

    private final ViewPager mViewPager;
    private View mIndicator;
    private OnItemClickL mOnItemClickL;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, PERIOD);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                setCurrentIndicator(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View onCreateItemView(int position);

    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = new ArrayList<>(list);
        return (T) this;
    }

    public void startScroll() {
        removeCallbacks(mTurn);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) {
                            mOnItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(0, false);
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = onCreateIndicator();
        if (mIndicator != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView(mIndicator, lp);
        }
        mCurrentPositon = 0;
        setCurrentIndicator(0);
        if (mDatas.size() > 1) {
            postDelayed(mTurn, PERIOD);
        }
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
