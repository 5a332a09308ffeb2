/*
 * Carries one page of the user's auction entries: a total count, a status code and message, and a
 * list of TaskCarListEntity rows, each holding display strings and an id for one car. Values are
 * filled through the setters and read back through the getters, and no method checks or converts
 * them.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

//我的拍卖
public class MyAuction implements Serializable{
	/**
	 * Fixed at 1 so the stream version stays the same after edits, but default serialization still
	 * writes fields by name, so renaming a field breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	private int TotalCount;
	private int status;
	private String msg;
	/**
	 * Null until setTaskCarList is called. The getter hands back this same list, so changes made
	 * through it show here.
	 */
	private List<TaskCarListEntity> TaskCarList;
	
	public void setTotalCount(int TotalCount) {
		this.TotalCount = TotalCount;
	}
	public void setTaskCarList(List<TaskCarListEntity> TaskCarList) {
		this.TaskCarList = TaskCarList;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public List<TaskCarListEntity> getTaskCarList() {
		return TaskCarList;
	}
	public int getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	/**
	 * Declares no serialVersionUID, so the JVM computes one from the class shape and any change to
	 * its members alters it.
	 */
	public static class TaskCarListEntity implements Serializable{
		private int Over1Day;   //0 未过期 1 已过期
		private String RemainingTime;
		private String CityName;
		private String MileageString;
		/**
		 * Price and MyPrice are kept as text. Code that compares or sums them must parse them
		 * first and handle null or non-numeric text.
		 */
		private String Price;
		private String MyPrice;
		private String PublishTime;
		private String RegDateString;
		private String PicPath;
		private String FullName;
		private String DetailLink;
		/**
		 * Defaults to 0 until setId is called.
		 */
		private int Id;
		public void setRegDateString(String RegDateString) {
			this.RegDateString = RegDateString;
		}
		public void setMyPrice(String MyPrice) {
			this.MyPrice = MyPrice;
		}
		public void setMileageString(String MileageString) {
			this.MileageString = MileageString;
		}
		public void setPublishTime(String PublishTime) {
			this.PublishTime = PublishTime;
		}
		public void setPicPath(String PicPath) {
			this.PicPath = PicPath;
		}
		public void setDetailLink(String DetailLink) {
			this.DetailLink = DetailLink;
		}
		public void setFullName(String FullName) {
			this.FullName = FullName;
		}
		public void setCityName(String CityName) {
			this.CityName = CityName;
		}
		public void setPrice(String Price) {
			this.Price = Price;
		}
		public void setOver1Day(int Over1Day) {
			this.Over1Day = Over1Day;
		}
		public void setId(int Id) {
			this.Id = Id;
		}
		public void setRemainingTime(String RemainingTime) {
			this.RemainingTime = RemainingTime;
		}
		public String getRegDateString() {
			return RegDateString;
		}
		public String getMyPrice() {
			return MyPrice;
		}
		public String getMileageString() {
			return MileageString;
		}
		public String getPublishTime() {
			return PublishTime;
		}
		public String getPicPath() {
			return PicPath;
		}
		public String getDetailLink() {
			return DetailLink;
		}
		public String getFullName() {
			return FullName;
		}
		public String getCityName() {
			return CityName;
		}
		public String getPrice() {
			return Price;
		}
		public int getOver1Day() {
			return Over1Day;
		}
		public int getId() {
			return Id;
		}
		public String getRemainingTime() {
			return RemainingTime;
		}
	}
}
