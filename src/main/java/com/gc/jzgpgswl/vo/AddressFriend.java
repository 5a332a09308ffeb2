/*
 * Serializable contact entry with six String fields: two names, a mobile number, a relation, a
 * spelling and an id. It can be built empty and filled by setters, or filled at once by the full
 * constructor.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class AddressFriend implements Serializable{
	/**
	 * A fixed version id keeps previously serialized instances readable after edits that leave the
	 * field layout compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String GyName;
	private String Mobile;
	private String Relation;
	private String Spell;
	private String TxlName;
	private String UId;
	public AddressFriend() {
		super();
	}
	/**
	 * Arguments are assigned in field order; every field keeps the reference it is given, with no
	 * checks, so null is accepted.
	 */
	public AddressFriend(String gyName, String mobile, String relation,
			String spell, String txlName, String uId) {
		super();
		GyName = gyName;
		Mobile = mobile;
		Relation = relation;
		Spell = spell;
		TxlName = txlName;
		UId = uId;
	}
	public String getGyName() {
		return GyName;
	}
	public void setGyName(String gyName) {
		GyName = gyName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getRelation() {
		return Relation;
	}
	public void setRelation(String relation) {
		Relation = relation;
	}
	public String getSpell() {
		return Spell;
	}
	public void setSpell(String spell) {
		Spell = spell;
	}
	public String getTxlName() {
		return TxlName;
	}
	public void setTxlName(String txlName) {
		TxlName = txlName;
	}
	public String getUId() {
		return UId;
	}
	public void setUId(String uId) {
		UId = uId;
	}
	/**
	 * Prints every field in declaration order, showing null for unset ones.
	 */
	@Override
	public String toString() {
		return "AddressFriend [GyName=" + GyName + ", Mobile=" + Mobile
				+ ", Relation=" + Relation + ", Spell=" + Spell + ", TxlName="
				+ TxlName + ", UId=" + UId + "]";
	}
	

}
