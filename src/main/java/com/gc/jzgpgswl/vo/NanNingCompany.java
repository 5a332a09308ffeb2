/*
 * Serializable holder for one company name.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 公司
 */
public class NanNingCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CompanyName;

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		// The field name differs from the parameter only in case, so no this prefix is needed.
		CompanyName = companyName;
	}

}
