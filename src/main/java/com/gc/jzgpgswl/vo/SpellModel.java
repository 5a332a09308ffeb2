/*
 * Pairs a type code string with a list of AttentionAllModel entries.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class SpellModel implements Serializable {

	private String Type;//String 经营类型 a_运营商 b_品牌商家 c_用户
	/**
	 * The field shares its name with its element type. Java tells them apart by context, so the
	 * type in the declaration still resolves to the class.
	 */
	private List<AttentionAllModel> AttentionAllModel;//List<AttentionAllModel> 关注列表
	public List<AttentionAllModel> getAttentionAllModel() {
		return AttentionAllModel;
	}
	public void setAttentionAllModel(List<AttentionAllModel> attentionAllModel) {
		AttentionAllModel = attentionAllModel;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	
}
