/*
 * Holds a total count and a list of SpellModel entries under BaseObject.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class AllAttentionList extends BaseObject implements Serializable{
	
	/**
	 * Set separately from SpellModel, so it is not kept equal to that list's size.
	 */
	private int AttentionPersonAllCount;
	private List<SpellModel> SpellModel;
	
	
	
	public int getAttentionPersonAllCount() {
		return AttentionPersonAllCount;
	}
	public void setAttentionPersonAllCount(int attentionPersonAllCount) {
		AttentionPersonAllCount = attentionPersonAllCount;
	}
	public List<SpellModel> getSpellModel() {
		return SpellModel;
	}
	public void setSpellModel(List<SpellModel> spellModel) {
		SpellModel = spellModel;
	}



}
