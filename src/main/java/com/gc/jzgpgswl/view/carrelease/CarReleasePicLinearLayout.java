/*
 * A grid of picture slots for a listing, with a floor of six slots and a cap of twelve. Empty
 * slots show placeholders, and once six pictures are filled a trailing add tile is appended. Slot
 * beans live in the inner adapter's list, which every public method edits and then refreshes.
 * Local pictures are decoded once into a path-keyed bitmap cache that the adapter reads while
 * drawing. A separate ordered map holds server return codes per picture path, which getAllValue
 * reads back in grid order.
 */
package com.gc.jzgpgswl.view.carrelease;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.ImgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarReleasePicLinearLayout extends LinearLayout {

    /**
     * Upper bound on both grid slots and pictures; getHasPicCount also returns it when no slot is
     * empty.
     */
    public final static int ALL_SHOW_COUNT = 12;

    /**
     * Decoded bitmaps for locally chosen pictures, keyed by file path. Network pictures are never
     * stored here because their bean carries its own bitmap. Deleting a slot and both reset
     * methods drop entries.
     */
    public final Map<String, Bitmap> mBitmapCatchMap = new HashMap<String, Bitmap>();
    private GridView mGridPicShow;
    //////////成功后的操作，将服务器返回码进行保存
    private final LinkedHashMap<String, String> mLoadPicRequestMap = new LinkedHashMap<String, String>();
    /**
     * Built at field initialisation so it already exists when the constructors call initWidget.
     */
    private final MyGridAdapter mGridAdapter = new MyGridAdapter();

    public CarReleasePicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget();
    }

    public CarReleasePicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public CarReleasePicLinearLayout(Context context) {
        super(context);
        initWidget();
    }

    private void initWidget() {
        // The layout is inflated straight into this view, so the grid id must be found within it.
        LayoutInflater.from(getContext()).inflate(R.layout.self_car_release_pic_show_layout, this);
        mGridPicShow = (GridView) findViewById(R.id.grid_car_release_pic);

        mGridPicShow.setAdapter(mGridAdapter);
    }

    /**
     * Click and long-click listeners exist only after this call. Before it, taps on the grid do
     * nothing. A null callback disables clicks, but the long-click toggle still works.
     */
    public void setItemClickLis(final GridItemLick item) {
        mGridPicShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (item != null) {
                    GridItemBean itemBean = (GridItemBean) parent.getItemAtPosition(position);
                    // A tap either reports a slot to the callback or, when the slot is in delete
                    // mode, removes its picture.
                    if (itemBean.isLastOne || !itemBean.isCanDel) {
                        if (!TextUtils.isEmpty(itemBean.picFilePath)) {
                            item.itemClick(position, true, false);
                        } else {
                            // The first empty index decides the flags. With pictures in slots 0 to
                            // 2, tapping empty slot 3 gives (true, true) and tapping slot 4 gives
                            // (true, false). If the first empty index is greater than the tapped
                            // position, nothing is reported. The add tile has no path, so it
                            // counts as empty too: six pictures plus the add tile at 6 gives
                            // (true, true) for a tap on 6.
                            int firstPo = mGridAdapter.getFirstEmptyPosition();
                            if (firstPo == -1) {
                                item.itemClick(position, false, false);
                            } else {
                                if (firstPo < position) {
                                    item.itemClick(position, true, false);
                                } else if (firstPo <= position) {
                                    item.itemClick(position, true, true);
                                }
                            }
                        }
                    } else {
                        // The bean is cleared before removal, and its cached bitmap is released by
                        // path.
                        mBitmapCatchMap.remove(itemBean.picFilePath);
                        itemBean.picFilePath = null;
                        itemBean.isCanDel = false;
                        mGridAdapter.delItemByPosition(position);
                        // The grid view is told of the removal only below, so the count checked
                        // here is the one before it. Six slots is the minimum layout, and above
                        // six the trailing add tile has to be kept right.
                        if (parent.getCount() > 6) {
                            //大于6个,有还图片，恢复
                            if (parent.getCount() == 7) {
                                // Seven before means the grid just fell from the 6-picture-plus-add
                                // layout. Index 5 then becomes a plain slot again instead of the
                                // add tile.
                                GridItemBean last = (GridItemBean) parent.getItemAtPosition(5);
                                last.isLastOne = false;
                            } else if (parent.getCount() == 12) {
                                //12个
                                GridItemBean last = (GridItemBean) parent.getItemAtPosition(10);
                                // Twelve before removal leaves eleven items. If index 10, now the
                                // last item, holds a picture, the grid had twelve pictures and no
                                // add tile, so one is appended. Counts from eight to eleven
                                // already end in an add tile, which simply shifts left.
                                if (!TextUtils.isEmpty(last.picFilePath)) {
                                    //满12张图片
                                    GridItemBean item = new GridItemBean();
                                    item.isLastOne = true;
                                    mGridAdapter.addOneItem(item);
                                }
                            }
                        } else {
                            // At six slots or fewer, a blank slot is appended so the grid keeps
                            // its six-slot floor.
                            GridItemBean item = new GridItemBean();
                            mGridAdapter.addOneItem(item);
                        }
                        mGridAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mGridPicShow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isHand = false;
                GridItemBean itemBean = (GridItemBean) parent.getItemAtPosition(position);
                // The add tile and empty slots do not take part in delete mode. Returning false
                // leaves the press unconsumed.
                if (itemBean.isLastOne || TextUtils.isEmpty(itemBean.picFilePath)) {
                    return false;
                }
                if (itemBean.isCanDel) {
                    itemBean.isCanDel = false;
                } else {
                    itemBean.isCanDel = true;
                }
                mGridAdapter.notifyDataSetChanged();
                isHand = true;
                // Consuming the long press toggles this slot's delete badge, which getView shows
                // from isCanDel.
                return isHand;
            }
        });
    }

    /**
     * The caller's list is padded or trimmed in place to a valid grid shape. Six to eleven beans
     * get a trailing add tile, so eight become nine. More than twelve are cut from the end. Fewer
     * than six are padded with blanks. Exactly twelve are kept as they are, with no add tile.
     */
    public void addAllShowList(List<GridItemBean> mShowList) {
        if (mShowList.size() >= 6 && mShowList.size() < 12) {
            //小于12，大于6 说明是 有12张未满的
            GridItemBean bean = new GridItemBean();
            bean.isLastOne = true;
            mShowList.add(bean);
        } else if (mShowList.size() > 12) {
            //多余12，只要12
            int count = mShowList.size() - 12;
            for (int i = 0; i < count; i++) {
                mShowList.remove(mShowList.size() - 1);
            }
        } else if (mShowList.size() < 6) {
            //没有12也每有6
            int count = 6 - mShowList.size();
            for (int i = 0; i < count; i++) {
                GridItemBean itemBean = new GridItemBean();
                mShowList.add(itemBean);
            }
        }
        // The cache is rebuilt from scratch so it holds only paths in the new list. Each local
        // picture is decoded once here, not in getView.
        mBitmapCatchMap.clear();
        for (int i = 0; i < mShowList.size(); i++) {
            GridItemBean item = mShowList.get(i);
            //如果如果不是来自网络
            if (!item.isFromNet && !TextUtils.isEmpty(item.picFilePath)) {
                mBitmapCatchMap.put(item.picFilePath, ImgUtils.toBitmap(item.picFilePath));
            }
        }
        mGridAdapter.setmShowList(mShowList);
        mGridAdapter.notifyDataSetChanged();
    }

    public void addShowMoreView(List<GridItemBean> showList) {
        // Free room is twelve minus the pictures already shown. With four pictures and ten
        // incoming beans, room is eight, so the last two incoming beans are removed from the
        // caller's list before adding.
        int leftPicCount = ALL_SHOW_COUNT - mGridAdapter.getHasPicCount();

        if (leftPicCount <= 0) {
            return;
        } else if (leftPicCount <= showList.size()) {
            //等于或少于现有的
            int count = showList.size() - leftPicCount;
            for (int i = 0; i < count; i++) {
                showList.remove(showList.size() - 1);
            }
            //将剩余的显示模式
            addBeanToAdapter(showList);
        } else {
            //多于现有的
            addBeanToAdapter(showList);
        }
    }

    private void addBeanToAdapter(List<GridItemBean> showList) {
        for (GridItemBean bean : showList) {
            addOnePicView(bean);
        }
    }

    /**
     * A bean without a path is ignored. Otherwise it overwrites the first empty slot, which may be
     * the add tile itself.
     */
    public void addOnePicView(GridItemBean bean) {
        if (!TextUtils.isEmpty(bean.picFilePath)) {
            //有图片数据，没图不需要
            int emtP = mGridAdapter.getFirstEmptyPosition();
            mGridAdapter.mShowList.set(emtP, bean);
            if (!bean.isFromNet && !TextUtils.isEmpty(bean.picFilePath)) {
                mBitmapCatchMap.put(bean.picFilePath, ImgUtils.toBitmap(bean.picFilePath));
            }
            // Filling index 5 completes the six-slot floor, so an add tile is appended. Beyond
            // that, the add tile was just overwritten, so a new one is appended while the grid has
            // fewer than twelve items. With eleven pictures plus the add tile at 11, filling 11
            // leaves twelve items, and no add tile is added.
            if (emtP >= 5) {
                if (emtP == 5) {
                    //六张填满了，需要再添加一个最后的添加图片状态
                    GridItemBean itemBean = new GridItemBean();
                    itemBean.isLastOne = true;
                    mGridAdapter.addOneItem(itemBean);
                } else if (mGridAdapter.getCount() < 12) {
                    //六张以上，还没到12张
                    GridItemBean itemBean = new GridItemBean();
                    itemBean.isLastOne = true;
                    mGridAdapter.addOneItem(itemBean);
                }
            }
        }
    }

    public void notifyDataChange() {
        mGridAdapter.notifyDataSetChanged();
    }


    /**
     * Resets the slots and also forgets all saved return codes; clearAllShowAndInit resets only
     * the slots.
     */
    public void initPicLinearAll() {
        mLoadPicRequestMap.clear();
        mGridAdapter.clearAllShow();
        mGridAdapter.notifyDataSetChanged();
    }

    public void clearAllShowAndInit() {
        mGridAdapter.clearAllShow();
        mGridAdapter.notifyDataSetChanged();
    }

    public LinkedHashMap<String, String> getReturnCodeMap() {
        return mLoadPicRequestMap;
    }

    /**
     * 保存返回码
     */
    public void putPicKeyAndValue(String key, String value) {
        mLoadPicRequestMap.put(key, value);
    }

    public void initPicKeyAndValue() {
        mLoadPicRequestMap.clear();
    }

    /**
     * A key mapped to an empty string counts as absent, the same as a missing key.
     */
    public boolean checkHasValueByKey(String key) {
        boolean isRes = false;
        String value = mLoadPicRequestMap.get(key);
        if (!TextUtils.isEmpty(value)) {
            isRes = true;
        }
        return isRes;
    }

    //长度不会很长，可以在UI线程
    public List<String> getAllValue() {
        // Paths come from the grid in slot order, so codes follow the current picture order, not
        // insertion order. Paths with no code or an empty code are skipped.
        List<String> valueList = new ArrayList<String>();
        for (String key : mGridAdapter.getPicPathList()) {
            String value = mLoadPicRequestMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                valueList.add(value);
            }
        }
        return valueList;
    }

    /**
     * @return 返回所有图片的文件路径
     */
    public List<String> getHasLoadPicPathList() {
        return mGridAdapter.getPicPathList();
    }

    private class MyGridAdapter extends BaseAdapter {
        private final List<GridItemBean> mShowList = new ArrayList<GridItemBean>();

        /**
         * The adapter keeps its own list, so later edits to the caller's list do not reach the
         * grid.
         */
        public void setmShowList(List<GridItemBean> list) {
            mShowList.clear();
            mShowList.addAll(list);
        }

        public List<String> getPicPathList() {
            List<String> list = new ArrayList<String>();
            for (GridItemBean item : mShowList) {
                if (!TextUtils.isEmpty(item.picFilePath)) {
                    list.add(item.picFilePath);
                }
            }
            return list;
        }

        public void addShowList(List<GridItemBean> list) {
            mShowList.addAll(list);
        }

        public void addOneItem(GridItemBean itemBean) {
            mShowList.add(itemBean);
        }

        /**
         * Resets to six blank slots and also empties the outer bitmap cache, which is shared with
         * the layout.
         */
        public void clearAllShow() {
            mShowList.clear();
            mBitmapCatchMap.clear();
            for (int i = 0; i < 6; i++) {
                GridItemBean itemBean = new GridItemBean();
                mShowList.add(itemBean);
            }
        }

        public void delItemByPosition(int position) {
            mShowList.remove(position);
        }

        /**
         * Returns -1 when every slot holds a path; the add tile is never counted as filled.
         */
        public int getFirstEmptyPosition() {
            int emptyPosition = -1;
            for (int i = 0; i < mShowList.size(); i++) {
                GridItemBean item = mShowList.get(i);
                if (TextUtils.isEmpty(item.picFilePath)) {
                    emptyPosition = i;
                    break;
                }
            }
            return emptyPosition;
        }

        /**
         * @return 返回有几张图片
         */
        public int getHasPicCount() {
            // The picture count is taken as the index of the first empty slot, so pictures placed
            // after a gap are not counted.
            int position = getFirstEmptyPosition();
            if (position == -1) {
                position = ALL_SHOW_COUNT;
            }
            return position;
        }

        @Override
        public int getCount() {
            return mShowList.size();
        }

        @Override
        public Object getItem(int position) {
            return mShowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Handle handle;
            // Each row view keeps its two image views in its tag, so recycled views skip inflation
            // and lookups.
            if (convertView == null) {
                handle = new Handle();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_car_release_pic_show_layout, null);
                handle.showPicView = (ImageView) convertView.findViewById(R.id.img_item_show_pic);
                handle.showDelPicView = (ImageView) convertView.findViewById(R.id.img_item_del);
                convertView.setTag(handle);
            } else {
                handle = (Handle) convertView.getTag();
            }
            GridItemBean gridItemBean = (GridItemBean) getItem(position);
            if (gridItemBean.isLastOne) {
                handle.showPicView.setImageResource(R.drawable.add_img);
            } else {
                if (TextUtils.isEmpty(gridItemBean.picFilePath)) {
                    // Placeholders are chosen only for positions 0 to 5.
                    switch (position) {
                        case 0:
                            handle.showPicView.setImageResource(R.drawable.img_01);
                            break;
                        case 1:
                            handle.showPicView.setImageResource(R.drawable.img_02);
                            break;
                        case 2:
                            handle.showPicView.setImageResource(R.drawable.img_03);
                            break;
                        case 3:
                            handle.showPicView.setImageResource(R.drawable.img_04);
                            break;
                        case 4:
                            handle.showPicView.setImageResource(R.drawable.img_05);
                            break;
                        case 5:
                            handle.showPicView.setImageResource(R.drawable.img_07);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (gridItemBean.isFromNet) {
                        //网络来的图片
                        handle.showPicView.setImageBitmap(gridItemBean.netBitmap);
                    } else {
                        //用户从相机，相册选的，加载过的图片直接拿过来显示
                        Bitmap bitmap = mBitmapCatchMap.get(gridItemBean.picFilePath);
                        if (bitmap != null) {
                            handle.showPicView.setImageBitmap(bitmap);
                        }
                    }
                }
            }
            // The delete badge shows only on a picture slot in delete mode, never on the add tile.
            if (gridItemBean.isLastOne || !gridItemBean.isCanDel) {
                handle.showDelPicView.setVisibility(View.GONE);
            } else {
                handle.showDelPicView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * One grid slot. An empty slot has a null path; isLastOne marks the add tile; isFromNet
     * switches drawing from the cache to netBitmap.
     */
    public static class GridItemBean {
        public boolean isCanDel = false;
        public String picFilePath = null;
        public boolean isLastOne = false;
        public boolean isFromNet = false;
        public Bitmap netBitmap = null;
    }

    class Handle {
        ImageView showPicView;
        ImageView showDelPicView;
    }

    public interface GridItemLick {
        /**
         * The flags arrive as (true, false) for a slot with a picture or a tap after the first
         * empty slot, (true, true) for the first empty slot itself, and (false, false) when no
         * slot is empty.
         */
        void itemClick(int position, boolean hasPic, boolean isEmptySlot);

        void itemLongClick();
    }
}
