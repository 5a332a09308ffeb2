package com.gc.jzgpgswl.vo;

import com.gc.jzgpgswl.R;

/**
 * One car source filter option, shown as a name with a background image.
 */
public class Filter {
    // 车源筛选名称
    private String AllName;
    private String Id;
    // 车源筛选背景图片
    private int imgBg = R.drawable.sx_def;

    /**
     * @return the allName
     */
    public String getAllName() {
        return AllName;
    }

    /**
     * @param allName the allName to set
     */
    public void setAllName(String allName) {
        AllName = allName;
    }

    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        Id = id;
    }

    public int getImgBg() {
        return imgBg;
    }

    public void setImgBg(int imgBg) {
        this.imgBg = imgBg;
    }

    @Override
    public String toString() {
        return "Filter [AllName=" + AllName + ", Id=" + Id + ", imgBg=" + imgBg + "]";
    }

}
