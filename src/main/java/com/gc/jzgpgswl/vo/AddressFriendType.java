/*
 * Serializable group that pairs a Type label with the AddressFriend entries filed under it.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class AddressFriendType implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<AddressFriend> MobilePhoneData;
	private String Type;
	public AddressFriendType() {
		super();
	}
	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getMobilePhoneData.
	 */
	public AddressFriendType(List<AddressFriend> mobilePhoneData, String type) {
		super();
		MobilePhoneData = mobilePhoneData;
		Type = type;
	}
	public List<AddressFriend> getMobilePhoneData() {
		return MobilePhoneData;
	}
	public void setMobilePhoneData(List<AddressFriend> mobilePhoneData) {
		MobilePhoneData = mobilePhoneData;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}

	

}
