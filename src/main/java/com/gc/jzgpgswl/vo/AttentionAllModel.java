/*
 * Serializable person record with a head field, a numeric Id, a spelling, a telephone number and
 * an alias.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class AttentionAllModel implements Serializable {
	private String Head;
	/**
	 * Being an int, it reads 0 until it is set.
	 */
	private int Id;
	private String Spell;
	private String TelephoneNo;
	private String alias;
	public String getHead() {
		return Head;
	}
	public void setHead(String head) {
		Head = head;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getSpell() {
		return Spell;
	}
	public void setSpell(String spell) {
		Spell = spell;
	}
	public String getTelephoneNo() {
		return TelephoneNo;
	}
	public void setTelephoneNo(String telephoneNo) {
		TelephoneNo = telephoneNo;
	}
	public String getAlias() {
		return alias;
	}
	/**
	 * Only alias is lower case, so unlike the other setters it needs this to tell the field from
	 * the parameter.
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}
	@Override
	public String toString() {
		return "AttentionAllModel [Head=" + Head + ", Id=" + Id + ", Spell="
				+ Spell + ", TelephoneNo=" + TelephoneNo + ", alias=" + alias
				+ "]";
	}
}
