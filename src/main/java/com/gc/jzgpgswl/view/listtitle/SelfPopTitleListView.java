/*
 * A ListView that shows one column of coloured text options for car age, sell price, mileage or
 * market choices. Each init method turns its value objects into ChangeTextColor pairs of label and
 * colour resource id. It hands them to the single MyAdapter, reattaches it and refreshes it, so
 * each call replaces the rows the previous call showed. MyAdapter builds every row in code and
 * reuses recycled rows through a ListHolder tag.
 */
package com.gc.jzgpgswl.view.listtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.CarAge;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.Mileage;
import com.gc.jzgpgswl.vo.SellPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 对下部分折叠的资源进供查找
 * 
 */
public class SelfPopTitleListView extends ListView {

	
	/**
	 * Created in every constructor and shared by all init methods, so only one option set is shown
	 * at a time.
	 */
	private final MyAdapter mListAdapter;// 专属数据适配器
	

	public SelfPopTitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mListAdapter = new MyAdapter();
		initThis();
	}

	public SelfPopTitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListAdapter = new MyAdapter();
		initThis();
	}

	public SelfPopTitleListView(Context context) {
		super(context);
		mListAdapter = new MyAdapter();
		initThis();
	}

	private void initThis() {
		// Rows are separated by the short_line drawable instead of the default divider.
		setDivider(getResources().getDrawable(R.drawable.short_line));
	}
	 

	/*
	 * 这里是第一项的初始化方法
	 */
	public void initAdapterAndData(List<String> data) {
		 
		// Attaches the adapter and refreshes it with whatever rows it already holds.
		setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();
	}

	/*
	 * 车龄选项初始化显示
	 */
	public void initCarAgeAndData(List<CarAge> data) {

		// getTextColor must give a colour resource id, since getView passes it to
		// getResources().getColor.
		final List<ChangeTextColor> mColorList = new ArrayList<ChangeTextColor>();
		for (int i = 0; i < data.size(); i++) {
			ChangeTextColor color = new ChangeTextColor(data.get(i).getDescription(), data.get(i)
					.getTextColor());
			mColorList.add(color);
		}
		mListAdapter.setColorListData(mColorList);
		// Setting the adapter again after the data swap rebinds the list, and notify redraws rows
		// already on screen.
		setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();

	}

	/*
	 * 报价选项初始化显示
	 */

	public void initSellPriceAndData(List<SellPrice> data) {

		// Same conversion as for car ages: description as label, getTextColor as colour resource
		// id.
		final List<ChangeTextColor> mColorList = new ArrayList<ChangeTextColor>();
		for (int i = 0; i < data.size(); i++) {
			ChangeTextColor color = new ChangeTextColor(data.get(i).getDescription(), data.get(i)
					.getTextColor());
			mColorList.add(color);
		}
		mListAdapter.setColorListData(mColorList);
		setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();

	}

	/*
	 * 里程选项初始化显示
	 */
	public void initMileageAndData(List<Mileage> data) {

		// Same conversion again for mileage ranges.
		final List<ChangeTextColor> mColorList = new ArrayList<ChangeTextColor>();
		for (int i = 0; i < data.size(); i++) {
			ChangeTextColor color = new ChangeTextColor(data.get(i).getDescription(), data.get(i)
					.getTextColor());
			mColorList.add(color);
		}
		mListAdapter.setColorListData(mColorList);
		setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();

	}

	
	/**
	 * 市场选项初始化显示
	 */
	public void initMarketAndData(List<Market> data) {

		// Markets use getMarketName as the label, where the other three option types use
		// getDescription.
		final List<ChangeTextColor> mColorList = new ArrayList<ChangeTextColor>();
		for (int i = 0; i < data.size(); i++) {
			ChangeTextColor color = new ChangeTextColor(data.get(i).getMarketName(), data.get(i)
					.getTextColor());
			mColorList.add(color);
		}
		mListAdapter.setColorListData(mColorList);
		setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();
	}
	
	private class MyAdapter extends BaseAdapter{
		
		private final List<ChangeTextColor> mColorList = new ArrayList<ChangeTextColor>();

			/**
			 * Copies the caller's entries into the adapter's own list, so later changes to the
			 * caller's list do not alter the rows; an empty list clears them.
			 */
			public void setColorListData(List<ChangeTextColor> colors){
				mColorList.clear();
				mColorList.addAll(colors);
			}
			
			@Override
			public int getCount() {
				return mColorList.size();
			}

			@Override
			public Object getItem(int position) {
				return mColorList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Row ids are just positions.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ListHolder holder = null;
				// A new row is a horizontal LinearLayout holding one TextView, with padding in
				// pixels and text size 17 sp. The holder is stored as the tag so recycled rows
				// skip this setup.
				if (convertView == null) {
					holder = new ListHolder();
					LinearLayout view = new LinearLayout(getContext());
					view.setOrientation(LinearLayout.HORIZONTAL);

					view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					view.setGravity(Gravity.CENTER_VERTICAL);
					view.setPadding(20, 20, 5, 20);

					TextView t = new TextView(getContext());
					t.setTextSize(17f);
					t.setText("");
					holder.tv = t;
					view.addView(t);
					convertView = view;
					convertView.setTag(holder);
				} else {
					holder = (ListHolder) convertView.getTag();
				}
				// Text and colour are set on every bind, since a recycled row still carries the
				// previous option's values.
				holder.tv.setText(mColorList.get(position).getInText());
				holder.tv.setTextColor(getResources().getColor(
						mColorList.get(position).getInTextColor()));
				return convertView;
			}
		 
	}

	/*
	 * 选项中字体颜色改变用的去
	 */
	class ChangeTextColor {
		/**
		 * Label and colour resource id for one row.
		 */
		String inText;
		int inTextColor;

		public ChangeTextColor(String inText, int inTextColor) {
			super();
			this.inText = inText;
			this.inTextColor = inTextColor;
		}

		public String getInText() {
			return inText;
		}

		public void setInText(String inText) {
			this.inText = inText;
		}

		public int getInTextColor() {
			return inTextColor;
		}

		public void setInTextColor(int inTextColor) {
			this.inTextColor = inTextColor;
		}

		@Override
		public String toString() {
			return "ChangeTextColor [inText=" + inText + ", inTextColor=" + inTextColor + "]";
		}

	}

	class ListHolder {
		/**
		 * The row's TextView, read back through the row's tag.
		 */
		TextView tv;
	}

}
