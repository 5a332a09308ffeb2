/*
 * Binds a list of auction items to rows showing a picture, name, mileage, registration year, city,
 * a price line and a remaining-time label. Besides the usual row views, the adapter keeps
 * mTextList, one time label per list position, so refreshLeftTime can rewrite the countdowns of
 * visible rows without rebinding them. getView moves a recycled row's time label into its new
 * position's slot. Both methods format time the same way: expired when zero, whole days when the
 * item's over-one-day flag is "1", otherwise HH:MM:SS.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.AuctionItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CarSourceAuctionAdapter extends BaseAdapter {



	private List<AuctionItemModel> mList;
	private DisplayImageOptions mOptions; 
	/**
	 * Indexed by list position; a slot holds either the bound row's time label or a detached
	 * placeholder, and writes to a placeholder are never seen.
	 */
	private final List<TextView> mTextList = new ArrayList<TextView>();
	private Context mContext;
	/**
	 * Seeds mTextList with one detached placeholder per item, so refreshLeftTime can write to
	 * every position before any row is bound.
	 */
	public CarSourceAuctionAdapter(List<AuctionItemModel> mList,Context context) {
		super();
		this.mList = mList;
		this.mContext=context;
		for(int i=0;i<mList.size();i++){
			TextView timeText=new TextView(context);
			mTextList.add(timeText);
		}
		// Uses the same placeholder for loading, empty URI and failure, with memory and disk
		// caching; a corner radius of 0 keeps the corners square.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.no_car2) 
		.showImageForEmptyUri(R.drawable.no_car2)
		.showImageOnFail(R.drawable.no_car2) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	}
	
	/**
	 * Stops at the shorter of the two lists, because setmList can change mList without resizing
	 * mTextList.
	 */
	public void refreshLeftTime(){
		for(int i=0;i<mTextList.size()&&mList.size()>i;i++){
			long leftTime=mList.get(i).getRemainingTime();
			if(leftTime==0){
				mTextList.get(i).setText("已过期");
			}else{
				// The whole-day count rounds down, e.g. 200000 seconds gives 200000/86400 = 2
				// days.
				if(mList.get(i).getOver1Day().equals("1")){
					mTextList.get(i).setText("剩余时间:"+leftTime/(60*60*24)+"天");
				}else{
					// e.g. 3725 seconds gives h=1, minute=2, second=5, shown as "01:02:05".
					long h=	leftTime/3600;
					long minute=leftTime%3600/60;
					long secondNums=leftTime%3600%60;
					String hour =h+":";
					if(h<10){
						hour = "0"+h+":";
					}
					String minu=minute+":";
					if(minute<10){
						minu ="0"+minute+":";
					}
					String second=secondNums+"";
					if(secondNums<10){
						second="0"+second;
					}
					String timeString="剩余时间："+hour+minu+second;
					mTextList.get(i).setText(timeString);
				}
			}
		}
	}
	
	/**
	 * Leaves mTextList untouched; getView re-slots time labels as rows are bound again.
	 */
	public void setmList(List<AuctionItemModel> mList) {
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_car_auction, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_auction_image);
			holder.fullName = (TextView) convertView.findViewById(R.id.item_auction_name);
			holder.mileage = (TextView) convertView.findViewById(R.id.item_auction_mileage);
			holder.year = (TextView) convertView.findViewById(R.id.item_auction_year);
			holder.city = (TextView) convertView.findViewById(R.id.item_auction_city);
			holder.leftTime=(TextView)convertView.findViewById(R.id.item_auction_lefttime);
			holder.auctionPrice=(TextView)convertView.findViewById(R.id.item_auction_price);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// refreshLeftTime writes to mTextList, so the row's time view takes this position's
		// slot there, and a recycled one leaves a detached view in its old slot.
		int bound=mTextList.indexOf(holder.leftTime);
		// e.g. a recycled label sitting in slot 3 and bound to position 7: slot 3 gets a new
		// placeholder, the list grows to size 8, and slot 7 takes the label.
		if(bound!=position){
			if(bound>=0){
				mTextList.set(bound, new TextView(mContext));
			}
			while(mTextList.size()<=position){
				mTextList.add(new TextView(mContext));
			}
			mTextList.set(position, holder.leftTime);
		}
		AuctionItemModel item=mList.get(position);
		// An empty path shows the placeholder directly instead of passing it to the loader.
		if (TextUtils.isEmpty(item.getPicPath())) {
			holder.icon.setImageResource(R.drawable.no_car2);
		} else {
			ImageLoader.getInstance().displayImage(item.getPicPath(), holder.icon,mOptions);
		}
		holder.fullName.setText(item.getFullName());
		holder.mileage.setText(item.getMileageString());
		holder.year.setText(item.getRegDateString());
		holder.city.setText(item.getCityName());
		// A positive own bid is shown in place of the auction's base price.
		if(Double.valueOf(item.getMyPrice())>0){
			holder.auctionPrice.setText("我的出价:"+item.getMyPrice()+"万");
		}else{
			holder.auctionPrice.setText("竞拍底价:"+item.getPrice()+"万");
		}
		// Repeats refreshLeftTime's formatting so a newly bound row is correct before the next
		// refresh.
		long leftTime=item.getRemainingTime();
		if(leftTime==0){
			holder.leftTime.setText("已过期");
		}else{
			if(item.getOver1Day().equals("1")){
				holder.leftTime.setText("剩余时间:"+leftTime/(60*60*24)+"天");
			}else{
				long h=	leftTime/3600;
				long minute=leftTime%3600/60;
				long secondNums=leftTime%3600%60;
				String hour =h+":";
				if(h<10){
					hour = "0"+h+":";
				}
				String minu=minute+":";
				if(minute<10){
					minu ="0"+minute+":";
				}
				String second=secondNums+"";
				if(secondNums<10){
					second="0"+second;
				}
				String timeString="剩余时间："+hour+minu+second;
				holder.leftTime.setText(timeString);
			}
		}
		return convertView ;
		
	}

	class ViewHolder {
		ImageView icon;
		TextView fullName;
		TextView mileage;
		TextView year;
		TextView city;
		TextView leftTime;
		TextView auctionPrice;
	}
}
