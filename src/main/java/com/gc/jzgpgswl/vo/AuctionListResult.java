/*
 * BaseObject result that pairs a list of AuctionItemModel entries with a TotalCount.
 */
package com.gc.jzgpgswl.vo;

import java.util.List;

public class AuctionListResult extends BaseObject {

	private static final long serialVersionUID = 1L;
	private List<AuctionItemModel> TaskCarList;
	/**
	 * Stored as a String and set separately, so it is not tied to the size of TaskCarList.
	 */
	private String TotalCount;
	public List<AuctionItemModel> getTaskCarList() {
		return TaskCarList;
	}
	public void setTaskCarList(List<AuctionItemModel> taskCarList) {
		TaskCarList = taskCarList;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	@Override
	public String toString() {
		return "AuctionListResult [TaskCarList=" + TaskCarList
				+ ", TotalCount=" + TotalCount + "]";
	}
	

}
