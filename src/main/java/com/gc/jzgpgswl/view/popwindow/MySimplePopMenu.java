/*
 * Builds a full-width drop-down popup that lists filters, with an extra entry placed first, plus a
 * button that opens the filter settings screen. The constructor inflates the view, wires this
 * object as the click listener for both the list rows and the button, and then wraps the view in a
 * PopupWindow. This class never shows the window itself: callers get it from getMenu and show it.
 * Tapping a row or the button first closes the popup, then either reports the row to the
 * OnPopItemClickListener or starts FilterSettingActivity.
 */
package com.gc.jzgpgswl.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FilterListAdapter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.ui.FilterSettingActivity;
import com.gc.jzgpgswl.vo.Filter;

import java.util.List;

public class MySimplePopMenu implements FilterListAdapter.OnImgClickListener,View.OnClickListener,AdapterView.OnItemClickListener {
    private final PopupWindow popupWindow;
    private Activity mParent;
    private List<Filter> filters;
    private Button filBtn;
    private OnPopItemClickListener onPopItemClickListener;
    /**
     * The filters list passed in is changed in place: initMenuView inserts the extra entry at
     * index 0 of that same list, so each construction with the same list adds one more such entry
     * at the front.
     */
    public MySimplePopMenu(Activity activity,List<Filter> filters,OnPopItemClickListener onPopItemClickListener){
        mParent = activity;
        this.filters = filters;
        this.onPopItemClickListener = onPopItemClickListener;
        View menu = initMenuView(activity);
        popupWindow = new PopupWindow(menu,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, such as the back key, while it is open.
        popupWindow.setFocusable(true);
        // 退出的动画
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        // 点击外面的控件也可以使得PopUpWindow dimiss
        popupWindow.setOutsideTouchable(true);
        // 不设置这个点击外部控件就不会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Inserts the extra entry before building the adapter, so adapter positions and filters
     * indexes match, which onItemClick relies on.
     */
    private View initMenuView(Activity activity){
        View menuView = activity.getLayoutInflater().inflate(R.layout.my_simple_popupwindow_menu,null);
        ListView listView = (ListView) menuView.findViewById(R.id.filterList);
        Filter allFilter = new Filter();
        allFilter.setAllName("全部车源");
        allFilter.setId("N");
        filters.add(0,allFilter);
        FilterListAdapter filterListAdapter = new FilterListAdapter(activity.getLayoutInflater(),filters,this,false);
        listView.setAdapter(filterListAdapter);
        filBtn = (Button) menuView.findViewById(R.id.filBtn);
        filBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        return menuView;
    }


    @Override
    public void onImgClick(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filBtn:
                dismiss();
                ActivityHelp.startActivity(mParent, FilterSettingActivity.class);
                break;
        }
    }



    /**
     * Position indexes the list that holds the inserted entry: tapping row 0 reports (0, "N"), and
     * tapping row 2 reports (2, id of what was index 1 in the caller's list).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        onPopItemClickListener.onPopItemCilck(position,filters.get(position).getId());
    }

    /**
     * Closes the window only while it is showing, so clicks on an already closed popup do nothing
     * here.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getMenu() {
        return popupWindow;
    }

    public interface OnPopItemClickListener{
        void onPopItemCilck(int position,String typeId);
    }
}
