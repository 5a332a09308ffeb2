/*
 * Shows one name per row for either a list of Market or a list of NanNingCompany. The list is held
 * untyped, and getView picks the name getter by checking each item's runtime type. The two
 * constructors differ only in parameter type, which decides which kind of list a caller can pass.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.NanNingCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of markets or of companies, one per row.
 */
public class CompanyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<?> list; // Market or NanNingCompany items

	/**
	 * An ArrayList<Market> also lands here, because the ArrayList<NanNingCompany> overload does
	 * not accept it.
	 */
	public CompanyAdapter(Context context, List<Market> markets) {
		this.inflater = LayoutInflater.from(context);
		this.list = markets;
	}

	public CompanyAdapter(Context context, ArrayList<NanNingCompany> companies) {
		this.inflater = LayoutInflater.from(context);
		this.list = companies;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company, parent, false);
		}
		Object item = list.get(position);
		// Any item that is not a Market is cast to NanNingCompany, so a list holding some other
		// type throws ClassCastException when a row is drawn.
		String name = item instanceof Market ? ((Market) item).getMarketName()
				: ((NanNingCompany) item).getCompanyName();
		((TextView) convertView.findViewById(R.id.companyList_itemTxt)).setText(name);
		return convertView;
	}
}
