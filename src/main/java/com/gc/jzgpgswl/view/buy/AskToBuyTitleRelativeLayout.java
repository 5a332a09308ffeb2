/*
 * Title bar with three tabs, each opening a dropdown PopupWindow for one search filter: a list
 * built from mToGetCarSourceList, a brand/series picker and a province/city picker. A tab click is
 * debounced and creates the shared CheckParamsValue and popup container on first use. It then
 * either shows the matching panel or, when that panel's data is missing, records the clicked view
 * and asks the CheckCallBack to fetch it. The host passes results back through the setters and
 * resumes the click with continueToDoClick. Picking an item writes into the shared
 * CheckParamsValue, dismisses the popup and calls toSearchCar; dismissal greys every tab again.
 */
package com.gc.jzgpgswl.view.buy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.view.listtitle.CarSourceRegionLinear;
import com.gc.jzgpgswl.view.listtitle.SelfBrandForPopLinear;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购标题栏控件
 */
public class AskToBuyTitleRelativeLayout extends RelativeLayout {
    /**
     * 请求及搜索的回调
     */
    private CheckCallBack mCheckCallBack;
    /**
     * 保存选择的信息值
     */
    private CheckParamsValue mCheckParamsValue;
    /**
     * 弹出显示的主界面
     */
    private View mPopShowCententView;
    /**
     * 弹窗
     */
    private PopupWindow mPopWindow;

    /**
     * 载入这些控件
     */
    private RelativeLayout mRelativeOne;
    /**
     * Each tab container gets the shared click listener; the TextView inside it carries the orange
     * or grey colour and the sort_b or sort_c arrow that mark which panel is open.
     */
    private TextView mTvOne;
    private RelativeLayout mRelativeTwo;
    private TextView mTvTwo;
    private RelativeLayout mRelativeThree;
    private TextView mTvThree;

    /**
     * 省市选择
     */
    private CarSourceRegionLinear mPronviceAndCityView;
    /**
     * 品牌选择
     */
    private SelfBrandForPopLinear mSelfBrandForPopView;
    /**
     * 弹窗内容容器
     */
    private RelativeLayout mShowContentRelative;


    /**
     * 获取来源的
     */
    private AskToBuyFragment.ToGetCarSourceList mToGetCarSourceList;
    /***
     * 省市名称
     */
    private ProvinceList mProvinceList = null;
    /**
     * Holds cities for the province picked in the region panel; toShowCityListView pushes it into
     * that panel.
     */
    private CityList mCityList = null;
    /**
     * 热门车型
     */
    private HotCarList mHotCarList = null;
    /**
     * Tab two opens its brand panel only when both mHotCarList and mMakeList are non-null.
     */
    private MakeList mMakeList = null;
    /**
     * 等待数据请求完成后需要继续处理的点击View
     */
    private View mBeforeReNetClickView = null;

    /************************
     * 调用这个方法弹出选择想要的结果
     *******************************/
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks within one second of the last accepted one are dropped. Otherwise the
            // container is emptied before dispatch, so the new panel does not stack on the
            // previous one.
            if (!clickTimeDo()) {
                if (mCheckParamsValue == null) {
                    mCheckParamsValue = new CheckParamsValue();
                    mCheckParamsValue.initParams();
                }

                initPopContentView();
                onClickViewGoOn(v);
            }
        }
    };

    public AskToBuyTitleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AskToBuyTitleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AskToBuyTitleRelativeLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflation must come first, because initWidget looks the tab ids up among the inflated
     * children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.self_ask_to_buy_title_layout, this);
        initWidget();
        initListener();
    }

    private void initWidget() {
        mRelativeOne = (RelativeLayout) findViewById(R.id.relative_self_ask_buy_title_one);
        mTvOne = (TextView) findViewById(R.id.tv_self_ask_buy_title_one);

        mRelativeTwo = (RelativeLayout) findViewById(R.id.relative_self_ask_buy_title_two);
        mTvTwo = (TextView) findViewById(R.id.tv_self_ask_buy_title_two);


        mRelativeThree = (RelativeLayout) findViewById(R.id.relative_self_ask_buy_title_three);
        mTvThree = (TextView) findViewById(R.id.tv_self_ask_buy_title_three);
    }

    private void initListener() {
        mRelativeOne.setOnClickListener(mOnClickListener);
        mRelativeTwo.setOnClickListener(mOnClickListener);
        mRelativeThree.setOnClickListener(mOnClickListener);
    }

    /**
     * 继续处理上次因等待数据而中断的点击，并清空
     */
    public boolean continueToDoClick() {
        // Re-runs the pending click after the host has delivered data. The field is cleared after
        // the re-run, so a view recorded again during it is dropped too.
        if (mBeforeReNetClickView == null) {
            return false;
        } else {
            onClickViewGoOn(mBeforeReNetClickView);
            mBeforeReNetClickView = null;
            return true;
        }
    }

    /**
     * 继续处理上次的点击，不清空
     */
    public boolean continueToDoClickNoClear() {
        // Same re-run, but it keeps mBeforeReNetClickView, so the click can be resumed again after
        // a later fetch. Tab two, for example, waits first for mHotCarList and then for mMakeList.
        if (mBeforeReNetClickView == null) {
            return false;
        } else {
            onClickViewGoOn(mBeforeReNetClickView);
            return true;
        }
    }

    /**
     * 设置省列表
     */
    public void setProvinceList(ProvinceList provinceList) {
        mProvinceList = provinceList;
    }

    public void setCityList(CityList cityList) {
        mCityList = cityList;
    }

    /**
     * Needs mPronviceAndCityView, which exists only after initPopView3 has run. Cities asked for
     * through toRequestCityList appear only when this is called after setCityList.
     */
    public void toShowCityListView() {
        mPronviceAndCityView.initCityListViewData(mCityList);
    }

    /**
     * 设置获取到的热门车型
     */
    public void setHotCarList(HotCarList list) {
        mHotCarList = list;
    }

    public void setMakeList(MakeList makeList) {
        mMakeList = makeList;
    }

    /**
     * 这个是点击请求的回调
     */
    public void setCheckCallBack(CheckCallBack callBack) {
        mCheckCallBack = callBack;
    }

    /**
     * 设置出让类型数据来源
     */
    public void setToGetCarSourceList(AskToBuyFragment.ToGetCarSourceList toGetCarSourceList) {
        mToGetCarSourceList = toGetCarSourceList;
    }

    /**
     * 执行设置 View
     */
    public void setView() {
        // Adds the source list into the container that tab one's click already shows, then
        // highlights tab one. It relies on mShowContentRelative, which initPopContentView creates
        // on the first tab click.
        mShowContentRelative.addView(initSourceView());
        mTvOne.setTextColor(getResources().getColor(R.color.orange));
        mTvOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_b, 0);
    }

    /**
     * 点击事件的处理的
     */
    private void onClickViewGoOn(final View v) {
        switch (v.getId()) {
            case R.id.relative_self_ask_buy_title_one:
                // Tab one requests fresh source data on every click while a callback is set. It
                // passes the dealer flag as a string plus the user id, or two empty strings when
                // there is no login result. It adds no panel itself; setView supplies the content
                // later.
                AppContext appContext = (AppContext) AppContext.applicationContext;
                if (mCheckCallBack != null) {
                    mBeforeReNetClickView = v;
                    if (appContext.getmLoginResultModels() != null) {
                        mCheckCallBack.toRequestCarSource(appContext.getmLoginResultModels().getIfDealer() + "", appContext.getmLoginResultModels().getUId());
                    } else {
                        mCheckCallBack.toRequestCarSource("", "");
                    }
                }
                break;
            case R.id.relative_self_ask_buy_title_two:
                // Fetches are chained: hot cars first, then makes. Each returns early without
                // showing the popup, and with no callback the click does nothing.
                if (mHotCarList == null) {
                    if (mCheckCallBack != null) {
                        mBeforeReNetClickView = v;
                        mCheckCallBack.toRequestHotCarList();
                    }
                    return;
                }
                if (mMakeList == null) {
                    if (mCheckCallBack != null) {
                        mBeforeReNetClickView = v;
                        mCheckCallBack.toRequestMakCarList();
                    }
                    return;
                }
                mTvTwo.setTextColor(getResources().getColor(R.color.orange));
                mTvTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_b, 0);
                mShowContentRelative.addView(initPopView1());
                break;
            case R.id.relative_self_ask_buy_title_three:
                // Only provinces are needed up front; the panel fetches cities per province
                // through toRequestCityList.
                if (mProvinceList == null) {
                    if (mCheckCallBack != null) {
                        mBeforeReNetClickView = v;
                        mCheckCallBack.toRequestProvinceList();
                    }
                    return;
                }
                mTvThree.setTextColor(getResources().getColor(R.color.orange));
                mTvThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_b, 0);
                mShowContentRelative.addView(initPopView3());
                break;
        }
        // Reached for tab one, and for tabs two and three once their data exists; the early
        // returns above skip it.
        showPopWindow(this, mPopShowCententView);
    }

    /****************************
     * 车系列表
     ****************************/
    private ModelList mCarSeriesModelList = null;

    /**
     * Series arrive in answer to toRequestCarSeries; the brand panel shows them only when
     * toShowCarSeriesModelList runs.
     */
    public void setCarSeriesModelList(ModelList carSeriesModelList) {
        mCarSeriesModelList = carSeriesModelList;
    }

    public void toShowCarSeriesModelList() {
        // Needs mSelfBrandForPopView, which initPopView1 creates on the first opening of tab two.
        mSelfBrandForPopView.initCarSeriesListData(mCarSeriesModelList);
    }

    /**
     * 出让内容View
     */
    private View mCTypeView;
    /**
     * One adapter lives as long as this view, so each rebuild of the items only swaps its data.
     */
    private MyListAdapter mMyListAdapter = new MyListAdapter();

    private View initSourceView() {
        // The ListView and its item listener are built once and reused on later openings.
        if (mCTypeView == null) {
            ListView listView = new ListView(getContext());
            listView.setAdapter(mMyListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same one-second debounce as the tabs applies. The popup closes before
                    // the search runs.
                    if (!clickTimeDo()) {
                        dismissPopWin();

                        if (mCheckParamsValue == null) {
                            mCheckParamsValue = new CheckParamsValue();
                            mCheckParamsValue.initParams();
                        }

                        CarSourceItemBean itemBean = (CarSourceItemBean) parent.getItemAtPosition(position);
                        // Only publishArea changes here; brand, series, province and city values
                        // chosen in other panels are kept, so the search combines every filter
                        // picked so far.
                        mCheckParamsValue.publishArea = itemBean.value;
                        if (mCheckCallBack != null) {
                            if (mCheckParamsValue != null)
                                mCheckCallBack.toSearchCar(mCheckParamsValue);
                        }
                    }
                }
            });
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCTypeView = listView;
        }

        List<CarSourceItemBean> list = new ArrayList<CarSourceItemBean>();
        // Items are rebuilt from mToGetCarSourceList on each call, so it must already be set
        // through setToGetCarSourceList. textColor stores a colour resource id, not a colour
        // value.
        for (int i = 0; i < mToGetCarSourceList.getPublishareaList().size(); i++) {
            CarSourceItemBean item = new CarSourceItemBean();
            AskToBuyFragment.ItemCarSourceValue itemCarSourceValue = mToGetCarSourceList.getPublishareaList().get(i);
            item.mObj = itemCarSourceValue;
            item.title = itemCarSourceValue.getName();
            item.value = itemCarSourceValue.getId();
            item.textColor = R.color.grey3;

            // The first item doubles as the default. With entries "x", "y", "z" and publishArea
            // empty, "x" turns orange; with publishArea "y", only "y" does.
            if (i == 0) {
                if (mCheckParamsValue == null || TextUtils.isEmpty(mCheckParamsValue.publishArea)) {
                    item.textColor = R.color.orange;
                } else if (item.value.equals(mCheckParamsValue.publishArea)) {
                    item.textColor = R.color.orange;
                }
            } else if (item.value.equals(mCheckParamsValue.publishArea)) {
                item.textColor = R.color.orange;
            }
            list.add(item);
        }

        // Copies the freshly built items into the adapter, replacing the ones from the previous
        // opening.
        mMyListAdapter.setShowData(list);
        return mCTypeView;
    }

    private View initPopView1() {
        // The brand panel and its callback are created once; later openings only refresh its
        // hot-car and make data.
        if (mSelfBrandForPopView == null) {
            mSelfBrandForPopView = new SelfBrandForPopLinear(getContext());
            //设置品牌回调请求方法
            mSelfBrandForPopView.setBrandCallBack(new SelfBrandForPopLinear.ForBrandCallBack() {
                @Override
                public void toSetHasClickItemSeriesId(String brandId, String seriesId) {
                    // mCheckParamsValue already exists, because the tab click that opened this
                    // panel created it. The brand and series ids overwrite the previous pair and
                    // then the search runs.
                    dismissPopWin();
                    mCheckParamsValue.brandID = brandId;
                    mCheckParamsValue.modeID = seriesId;
                    if (mCheckCallBack != null) {
                        if (mCheckParamsValue != null)
                            mCheckCallBack.toSearchCar(mCheckParamsValue);
                    }
                }

                @Override
                public void toRequestCarSeries(String brandId) {
                    // Only forwards the brand id; the series come back through
                    // setCarSeriesModelList and toShowCarSeriesModelList.
                    if (mCheckCallBack != null) {
                        mCheckCallBack.toRequestCarSeriesList(brandId);
                    }
                }
            });
        }

        // The lists are reapplied on every opening, so data set since the last opening is shown.
        mSelfBrandForPopView.setHotCarList(mHotCarList);
        mSelfBrandForPopView.setMakeList(mMakeList);
        return mSelfBrandForPopView;
    }

    private View initPopView3() {
        // The region panel is created once, like the brand panel.
        if (mPronviceAndCityView == null) {
            mPronviceAndCityView = new CarSourceRegionLinear(getContext());
            mPronviceAndCityView.setItemClickCallBack(new CarSourceRegionLinear.ItemClickCallBack() {
                @Override
                public void toSetHasClickItemProvinceAndCityId(String provinceId, String cityId) {
                    dismissPopWin();
                    // Province and city are stored together and trigger a search; the other
                    // filters are kept.
                    mCheckParamsValue.areaID = provinceId;
                    mCheckParamsValue.cityID = cityId;
                    if (mCheckCallBack != null) {
                        if (mCheckParamsValue != null)
                            mCheckCallBack.toSearchCar(mCheckParamsValue);
                    }
                }

                @Override
                public void toSetHasClickItemCityId(String cityId) {
                    // Picking only a city closes the popup without touching mCheckParamsValue or
                    // searching.
                    dismissPopWin();
                }

                @Override
                public void toClearHasRequestCompany() {
                }

                @Override
                public void toRequestCityList(int position) {
                    // The panel's list position is passed on unchanged as the provinceId argument
                    // of toRequestCityList.
                    if (mCheckCallBack != null) {
                        mCheckCallBack.toRequestCityList(position);
                    }
                }
            });
        }

        // Refreshes the province list on each opening with the current mProvinceList.
        mPronviceAndCityView.initProvinceListView(mProvinceList);
        return mPronviceAndCityView;
    }

    /**
     * 初始化POP
     */
    private void initPopContentView() {
        // The popup frame is inflated once. Its bottom area closes the popup when tapped.
        if (mPopShowCententView == null) {
            mPopShowCententView = LayoutInflater.from(getContext()).inflate(R.layout.self_pop_show_bg_layout, null);
            mShowContentRelative = (RelativeLayout) mPopShowCententView.findViewById(R.id.rl_self_pop_show_centent_bg);
            mPopShowCententView.findViewById(R.id.v_pop_show_bottom_dis).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDismissPopWin();
                }
            });
        }

        // Emptying the container is what lets each tab show just its own panel; the panel views
        // themselves are kept for reuse.
        mShowContentRelative.removeAllViews();

        // Re-attaches the listener that resets the tab styles when the popup closes.
        if (mPopWindow != null) {
            mPopWindow.setOnDismissListener(mPopDismissListener);
        }
    }

    /**
     * 弹出来的事件
     */
    private void showPopWindow(View anchor, View content) {
        if (content != null) {
            // The popup is created on first use, filling the screen with a transparent background
            // and its own animation style.
            if (mPopWindow == null) {
                mPopWindow = new PopupWindow(getContext());
                mPopWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                mPopWindow.setAnimationStyle(R.style.self_pop_car_source_title_ani);
                mPopWindow.setOnDismissListener(mPopDismissListener);
            } else if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            // Focusable, so the popup takes key events such as back; touches outside it are not
            // treated as a close.
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(false);

            // The back key closes the popup, and returning false leaves the event unconsumed.
            content.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopWindow.dismiss();
                        return false;
                    }
                    return false;
                }
            });
            mPopWindow.setContentView(content);
            // Drops the popup straight below the whole title bar, with no offset.
            mPopWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    public void toDismissPopWin() {
        dismissPopWin();
    }

    /**
     * Safe to call when the popup was never created or is already closed.
     */
    private void dismissPopWin() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Runs on every close, whatever caused it, and puts all three tabs back to grey text with the
     * sort_c arrow.
     */
    private final PopupWindow.OnDismissListener mPopDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mTvOne.setTextColor(getResources().getColor(R.color.grey3));
            mTvOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_c, 0);

            mTvTwo.setTextColor(getResources().getColor(R.color.grey3));
            mTvTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_c, 0);

            mTvThree.setTextColor(getResources().getColor(R.color.grey3));
            mTvThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_c, 0);
        }
    };

    private long mOldClickTime = 0;

    /**
     * Returns true when less than one second has passed since the last accepted click. Otherwise
     * it records the time and returns false. Starting from 0, the first click always passes.
     */
    private boolean clickTimeDo() {
        long curTime = System.currentTimeMillis();
        if (curTime - mOldClickTime > 1000) {
            mOldClickTime = curTime;
            return false;
        }
        return true;
    }

    private class MyListAdapter extends BaseAdapter {
        private final List<CarSourceItemBean> list = new ArrayList<CarSourceItemBean>();

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list do not affect it, then invalidates the views.
         */
        public void setShowData(List<CarSourceItemBean> carlist) {
            list.clear();
            list.addAll(carlist);
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int location) {
            return list.get(location);
        }

        @Override
        public long getItemId(int location) {
            return location;
        }

        @Override
        public View getView(int location, View contextView, ViewGroup viewGroup) {
            // Rows are plain TextViews reused across positions. The padding is in pixels and the
            // text size in scaled pixels.
            if (contextView == null) {
                contextView = new TextView(getContext());
                contextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contextView.setPadding(50, 20, 20, 20);
            }
            TextView tv = (TextView) contextView;
            tv.setTextSize(18);
            CarSourceItemBean bean = (CarSourceItemBean) getItem(location);
            tv.setText(bean.title);
            // The stored resource id is resolved to a colour here, for each row.
            tv.setTextColor(getResources().getColor(bean.textColor));
            return contextView;
        }
    }

    /*************************************************************
     * 选择项
     *********************************************************************/
    public class CarSourceItemBean {
        /**
         * One row of the source list: title is displayed, value becomes publishArea when picked,
         * and mObj keeps the source entry it came from.
         */
        public String title;
        public String value;
        public Object mObj;
        public int textColor;

        public CarSourceItemBean() {
        }
    }

    /*************************************************************
     * 请求数据及搜索的回调
     *********************************************************************/
    public interface CheckCallBack {
        /**
         * Each request method asks the host for data. The panels read that data only after the
         * host passes it back through the matching setter and resumes with continueToDoClick or
         * the toShow methods. toSearchCar receives the shared, accumulated parameter object
         * itself.
         */
        void toRequestCarSource(String type, String uid);

        //热门车型
        void toRequestHotCarList();

        //品牌
        void toRequestMakCarList();

        //省市
        void toRequestProvinceList();

        //根据品牌id请求车系
        void toRequestCarSeriesList(String makeId);

        //根据provinceid请求城市
        void toRequestCityList(int provinceId);

        //提交
        void toSearchCar(CheckParamsValue checkParamsValue);
    }

    /**
     * 检查的参数值
     */
    public static class CheckParamsValue {
        //出让类型
        public String publishArea;
        //品牌
        public String brandID = "";

        //车系
        public String modeID = "";

        //省ID
        public String areaID = "";

        //市ID
        public String cityID = "";

        /**
         * 重置这个操作
         */
        public void initParams() {
            // publishArea otherwise starts as null, unlike the other fields. initSourceView treats
            // null and empty alike through TextUtils.isEmpty.
            publishArea = "";
            //品牌
            brandID = "";
            //车系
            modeID = "";
            //省ID
            areaID = "";
            //市ID
            cityID = "";

        }
    }
}
