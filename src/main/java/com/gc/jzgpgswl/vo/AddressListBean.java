/*
 * Outer BaseObject wrapper for a contact list: it holds AddressFriendType groups, each holding
 * AddressFriend entries.
 */
package com.gc.jzgpgswl.vo;

import java.util.List;

public class AddressListBean extends BaseObject {
	private static final long serialVersionUID = 1L;
	private List<AddressFriendType> SpellMobilePhoneData;
	public AddressListBean() {
		super();
	}
	/**
	 * Keeps the caller's list reference as given.
	 */
	public AddressListBean(List<AddressFriendType> spellMobilePhoneData) {
		super();
		SpellMobilePhoneData = spellMobilePhoneData;
	}
	public List<AddressFriendType> getSpellMobilePhoneData() {
		return SpellMobilePhoneData;
	}
	public void setSpellMobilePhoneData(
			List<AddressFriendType> spellMobilePhoneData) {
		SpellMobilePhoneData = spellMobilePhoneData;
	}
	
}
