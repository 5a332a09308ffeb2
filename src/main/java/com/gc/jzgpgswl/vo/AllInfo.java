/*
 * BaseObject holding two lists of Information entries, InfoList and InfoTop, filled either through
 * the constructor or the setters.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class AllInfo extends BaseObject implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<Information> InfoList;
	private List<Information> InfoTop;
	
	public AllInfo() {
		super();
	}
	public AllInfo(List<Information> infoList, List<Information> infoTop) {
		super();
		InfoList = infoList;
		InfoTop = infoTop;
	}
	public List<Information> getInfoList() {
		return InfoList;
	}
	public void setInfoList(List<Information> infoList) {
		InfoList = infoList;
	}
	public List<Information> getInfoTop() {
		return InfoTop;
	}
	public void setInfoTop(List<Information> infoTop) {
		InfoTop = infoTop;
	}
	/**
	 * Nested lists print through their own toString, so the output depends on how Information
	 * formats itself.
	 */
	@Override
	public String toString() {
		return "AllInfo [InfoList=" + InfoList + ", InfoTop=" + InfoTop + "]";
	}
	
	

}
