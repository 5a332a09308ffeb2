/*
 * Wraps a bankingList of FinanceItemModel entries, stored and returned by reference without
 * copying or null checks, and toString embeds the list's own string form.
 */
package com.gc.jzgpgswl.vo;

import java.util.List;

public class FinanceListResult extends BaseObject {

    private static final long serialVersionUID = 1L;

    private List<FinanceItemModel> bankingList;

    public List<FinanceItemModel> getBankingList() {
        return bankingList;
    }

    public void setBankingList(List<FinanceItemModel> bankingList) {
        this.bankingList = bankingList;
    }

    @Override
    public String toString() {
        return "FinanceListResult [bankingList=" + bankingList + "]";
    }


}
