/*
 * BaseObject wrapper around a list of BBS entries, typed as ArrayList, so the setter only accepts
 * an ArrayList.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSList extends BaseObject implements Serializable {

	private ArrayList<BBS> bbsItems;

	public ArrayList<BBS> getBbsItems() {
		return bbsItems;
	}

	public void setBbsItems(ArrayList<BBS> bbsItems) {
		this.bbsItems = bbsItems;
	}
}
