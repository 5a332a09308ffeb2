/*
 * A full-width dialog showing either one image or a swipeable pager of several. The single image
 * comes from a URL loaded by Universal Image Loader or from a drawable resource. When a URL list
 * is set, the pager shows those URLs instead. The setters only store values and onCreate reads
 * them once through initShowView, so they must be called before the first show. Tapping the single
 * image cancels the dialog.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gc.jzgpgswl.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片Dialog
 */
public class ShowImageLoadDialog extends Dialog
{
	private ImageView mImgShow;
	private ViewPager mViewPagerMore;
	
	/**
	 * Each of the two single-image setters clears the other field, so the last call decides
	 * between URL and resource id.
	 */
	private String mImgUrl="";
	private int mImgId=0;
	
	/**
	 * Null means single-image mode.
	 */
	private List<String> mListImageUrl=null;
	
	public ShowImageLoadDialog(Context context)
	{
		super(context);
	}

	public ShowImageLoadDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	public ShowImageLoadDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_dialog_show_img_layout);
		mImgShow=(ImageView) findViewById(R.id.img_popup_dialog_show);
		mViewPagerMore=(ViewPager) findViewById(R.id.pager_popup_dialog_showimg);
		//设置监听
		mImgShow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShowImageLoadDialog.this.cancel();
			}
		});
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.y = 0;
		getWindow().setAttributes(lp);
		this.onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
		initShowView();
	}
	
	
	
	/**
	 * 设置图片图片
	 * @param id
	 */
	public void setShowImg(int id){
		mImgId=id;
		mImgUrl="";
	}
	
	/**
	 * 设置显示图片Url
	 * @param imgUrl
	 */
	public void setShowImgUrl(String imgUrl){
		this.mImgUrl=imgUrl;
		mImgId=0;
	}
	
	/**
	 * 设置多张图片List
	 * @param imgLists
	 */
	public void setImageList(List<String> imgLists){
		// Clearing acts on the list object passed in earlier. A null argument therefore leaves
		// that emptied list set, which initShowView treats as zero pages.
		if(mListImageUrl!=null){
			mListImageUrl.clear();
		}
		if(imgLists!=null){
			mListImageUrl=imgLists;
		}
	}
	
	/**
	 * 设置显示图片
	 */
	private void initShowView(){
		
		
		//单张图片
		if(mListImageUrl==null){
			mImgShow.setVisibility(View.VISIBLE);
			mViewPagerMore.setVisibility(View.GONE);
			//先做网络处理
			if(!TextUtils.isEmpty(mImgUrl)&&mImgId==0){
				ImageLoader.getInstance().displayImage(mImgUrl, mImgShow);
				mImgShow.setImageResource(0);
			}else{
				// With neither value set, id 0 shows no drawable. Any pending load on this view is
				// cancelled so it cannot replace the resource.
				mImgShow.setImageResource(mImgId);
				ImageLoader.getInstance().cancelDisplayTask(mImgShow);
			}
		}else{
			if(mImgShow.getVisibility()!=View.VISIBLE){
				mImgShow.setVisibility(View.VISIBLE);
			}
			if(mViewPagerMore.getVisibility()!=View.GONE){
				mViewPagerMore.setVisibility(View.GONE);
			}
			// An empty list falls back to the single image view, which is given no image here.
			if(mListImageUrl.size()==0){
				return ;
			}
			//使用ViewPager
			mImgShow.setVisibility(View.GONE);
			mViewPagerMore.setVisibility(View.VISIBLE);
			
			// One ImageView per URL is built up front; each image loads only when the pager
			// instantiates its page.
			final List<View> mListView=new ArrayList<View>();
			mListView.clear();
			for(String url:mListImageUrl){
				ImageView iv=new ImageView(getContext());
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(lp);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mListView.add(iv);
			}
			mViewPagerMore.setAdapter(new PagerAdapter()
			{
				
				@Override
				public boolean isViewFromObject(View view, Object arg1)
				{
					// Pages are the views themselves, so comparing identity is enough.
					return view==arg1;
				}
				
				@Override
				public int getCount()
				{
					return mListView.size();
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object)
				{
					container.removeView(mListView.get(position));
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position)
				{
					ImageView iv=(ImageView) mListView.get(position);
					container.addView(iv,0);
					// The load starts each time a page is instantiated, including when it is
					// rebuilt after being destroyed.
					ImageLoader.getInstance().displayImage(mListImageUrl.get(position), iv);
					return iv;
				}
			});
		}
		
		
	}
}
