/*
 * Wraps a list of UserHeadPic entries, exposed through getHeadPics and setHeadPics.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserHeadPicList extends BaseObject implements Serializable {
	/**
	 * Package-private and starts empty. The accessors use the name HeadPics, not the field name.
	 */
	List<UserHeadPic> userHeadPicList = new ArrayList<UserHeadPic>();

	public List<UserHeadPic> getHeadPics() {
		return userHeadPicList;
	}

	public void setHeadPics(List<UserHeadPic> headPics) {
		this.userHeadPicList = headPics;
	}

	@Override
	public String toString() {
		return "UserHeadPicList [userHeadPicList=" + userHeadPicList + "]";
	}
	
}
