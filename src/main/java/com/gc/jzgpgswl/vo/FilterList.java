/*
 * Holds the list of car-source Filter entries under the CarSourceList property, passing it in and
 * out unchanged.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class FilterList extends BaseObject implements Serializable {

    private List<Filter> CarSourceList;

    /**
     * @return the carSourceList
     */
    public List<Filter> getCarSourceList() {
        return CarSourceList;
    }

    /**
     * @param carSourceList the carSourceList to set
     */
    public void setCarSourceList(List<Filter> carSourceList) {
        // Stores the given reference, so a null argument leaves getCarSourceList returning null.
        CarSourceList = carSourceList;
    }

    @Override
    public String toString() {
        return "FilterList [CarSourceList=" + CarSourceList + "]";
    }

}
