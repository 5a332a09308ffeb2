/*
 * Builds the list of body colors from two parallel arrays and shows it with CarColorAdapter. A tap
 * stores the chosen CarColor on the app-wide release data, returns result code 2 and closes. The
 * back button just closes.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarColorAdapter;
import com.gc.jzgpgswl.vo.CarColor;

import java.util.ArrayList;

/**
 * 车身颜色选择，选中后写入发布信息并返回
 */
public class CarColorActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView carColorList;
	private Button returnBtn;
	ArrayList<CarColor> colors;
	CarColor carcolor = null;
	/**
	 * Matched to names by index; the final entry reuses the white icon.
	 */
	int[] pics = {R.drawable.black,R.drawable.white,R.drawable.silver,R.drawable.gray,R.drawable.red1,
			R.drawable.brown,R.drawable.recst,R.drawable.blue,R.drawable.maroon,R.drawable.gold,R.drawable.orange,R.drawable.beige,R.drawable.yellow,R.drawable.purple,R.drawable.cyan,R.drawable.green,R.drawable.white};
	String[] names = {"黑色","白色","银色","灰色","红色","棕色","褐色","蓝色","栗色","金色","橙色","米色","黄色","紫色","蓝绿色","绿色","其他"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_color_layout);
		carColorList = (ListView) findViewById(R.id.carColorList);
		carColorList.setOnItemClickListener(this);
		returnBtn = (Button) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		colors = new ArrayList<CarColor>();
		
		
		
		// Both arrays hold 17 entries. Ids are 1-based strings, so index 0 gets "1" and the last
		// entry gets "17".
		for(int i = 0; i < 17; i++){
			carcolor = new CarColor();
			carcolor.setColorPic(pics[i]);
			carcolor.setColorName(names[i]);
			carcolor.setCarColorId(i+1+"");
			colors.add(carcolor);
		}
		
		carColorList.setAdapter(new CarColorAdapter(this,colors));
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ListView has no header, so the position indexes colors directly.
		CarColor carColor = colors.get(position);
		appContext.getCarRelease().setCarColor(carColor);
		// Result code 2 signals a chosen color to the caller; the back button returns without
		// setting a result.
		setResult(2);
		finish();
		
	}
}
