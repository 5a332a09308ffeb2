/*
 * Wraps a list of NewFriend entries. The no-argument constructor leaves the list null until
 * setAllFriend is called.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class SearchAllFriend extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<NewFriend> AllFriend;
	
	public SearchAllFriend(){
		
	}

	public SearchAllFriend(List<NewFriend> allFriend) {
		super();
		AllFriend = allFriend;
	}

	public List<NewFriend> getAllFriend() {
		return AllFriend;
	}

	public void setAllFriend(List<NewFriend> allFriend) {
		AllFriend = allFriend;
	}

	@Override
	public String toString() {
		// Prints each entry through NewFriend.toString.
		return "SearchAllFriend [AllFriend=" + AllFriend + "]";
	}
	
	
}
