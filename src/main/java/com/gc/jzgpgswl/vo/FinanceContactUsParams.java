package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title:金融，联系我们实体类bean
 * </p>
 * 
 * @Class FinanceContactUsParams
 */
public class FinanceContactUsParams implements Serializable {

    private static final long serialVersionUID = 1L;

    public int getSuccessId() {
        return successId;
    }

    public void setSuccessId(int successId) {
        this.successId = successId;
    }

    /**
     * An int that stays 0 until it is set.
     */
    private int successId;

    public int getFailId() {
        return failId;
    }

    public void setFailId(int failId) {
        this.failId = failId;
    }

    /**
     * Kept beside successId and also stays 0 until it is set.
     */
    private int failId;

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    /**
     * 姓名
     */
    private String bUserName;

    /**
     * @return the bUserName
     */
    public String getbUserName() {
        // The lower-case b after get and set follows the field names bUserName and the others, so
        // the accessor names must keep that spelling.
        return bUserName;
    }

    /**
     * @param bUserName the bUserName to set
     */
    public void setbUserName(String bUserName) {
        this.bUserName = bUserName;
    }

    /**
     * @return the bMobile
     */
    public String getbMobile() {
        return bMobile;
    }

    /**
     * @param bMobile the bMobile to set
     */
    public void setbMobile(String bMobile) {
        this.bMobile = bMobile;
    }

    /**
     * @return the bProvinceId
     */
    public String getbProvinceId() {
        return bProvinceId;
    }

    /**
     * @param bProvinceId the bProvinceId to set
     */
    public void setbProvinceId(String bProvinceId) {
        this.bProvinceId = bProvinceId;
    }

    /**
     * @return the bCityId
     */
    public String getbCityId() {
        return bCityId;
    }

    /**
     * @param bCityId the bCityId to set
     */
    public void setbCityId(String bCityId) {
        this.bCityId = bCityId;
    }

    /**
     * 联系电话
     */
    private String bMobile;

    /**
     * 省份ID
     */
    private String bProvinceId;

    /**
     * 城市ID
     */
    private String bCityId;

    @Override
    public String toString() {
        // Puts the name and mobile number into the text, so logging this object records them.
        return "FinanceContactUsParams [successId=" + successId + ", failId=" + failId + ", userId="
               + userId + ", bUserName=" + bUserName + ", bMobile=" + bMobile + ", bProvinceId="
               + bProvinceId + ", bCityId=" + bCityId + "]";
    }

}
