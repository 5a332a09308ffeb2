/*
 * Serializable holder for one activity's text fields: picture, creation time, a date format, start
 * and end dates, input content and prize content. The dates are kept as plain Strings, and nothing
 * here parses them or checks them against DateFormat.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class Active implements Serializable{

	/**
	 * Field names start with capitals and differ from the setter parameters only in case, so the
	 * setters can assign them without this.
	 */
	private String Activitypicture;
	private String CreateTime;
	private String DateFormat;
	private String EndDate;
	private String InputContent;
	private String PrizeContent;
	private String StartDate;
	
	public String getActivitypicture() {
		return Activitypicture;
	}
	public void setActivitypicture(String activitypicture) {
		Activitypicture = activitypicture;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getDateFormat() {
		return DateFormat;
	}
	public void setDateFormat(String dateFormat) {
		DateFormat = dateFormat;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getInputContent() {
		return InputContent;
	}
	public void setInputContent(String inputContent) {
		InputContent = inputContent;
	}
	public String getPrizeContent() {
		return PrizeContent;
	}
	public void setPrizeContent(String prizeContent) {
		PrizeContent = prizeContent;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	/**
	 * Builds a one-line dump of all seven fields in bracket form; unset fields print as null
	 * through string concatenation.
	 */
	@Override
	public String toString() {
		return "Activite [Activitypicture=" + Activitypicture
				+ ", CreateTime=" + CreateTime + ", DateFormat=" + DateFormat
				+ ", EndDate=" + EndDate + ", InputContent=" + InputContent
				+ ", PrizeContent=" + PrizeContent + ", StartDate=" + StartDate
				+ "]";
	}
	
}
