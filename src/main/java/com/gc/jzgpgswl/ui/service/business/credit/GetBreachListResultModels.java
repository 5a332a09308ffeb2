/*
 * Parses the breach-list reply. setResult lets Gson fill a temporary instance from the JSON
 * string, then copies status, msg and breachList onto this one.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 违约列表: 每条违约的时间和内容
 */
public class GetBreachListResultModels extends BaseResultModels {

	private static final long serialVersionUID = 1L;

	private List<ItemBean> breachList;

	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		GetBreachListResultModels resultModels = gson.fromJson((String) result,
				GetBreachListResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
		// Stays null when the reply has no breachList key, so readers must check for null, as
		// BreachListActivity does.
		this.breachList = resultModels.getBreachList();
	}

	@Override
	public String toResultString() {
		return null;
	}

	public List<ItemBean> getBreachList() {
		return breachList;
	}

	/**
	 * 一条违约: 时间和违约内容
	 */
	public static class ItemBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Gson fills time and content from JSON keys of the same names; there are no setters.
		 */
		private String time;

		private String content;

		public String getTime() {
			return time;
		}

		public String getContent() {
			return content;
		}
	}
}
