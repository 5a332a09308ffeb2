/*
 * Holds one detailed demand record as a plain Serializable bean: catalogue and location ids,
 * contact data, counters, several time strings and a list of picture entries of the inner type
 * BuyCarDemandPicListEntity. No method computes anything. Every setter stores its argument
 * unchanged and every getter returns the stored value, so any range or null check falls to the
 * code that fills the object. Reference fields, the picture list included, start as null, and int
 * fields start as 0 until set.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class BuyDetails implements Serializable {

    /**
     * Starts as null, so callers must check it before iterating. The setter stores the caller's
     * list itself and the getter hands that same list back, so a change made through either
     * reference shows up in both.
     */
    private List<BuyCarDemandPicListEntity> BuyCarDemandPicList;
    /**
     * CityId, ProvinceId, MakeId, ModelId and StyleId are separate ints with no link enforced
     * between them here, and CityName, MakeName, ModelName and StyleName are set apart from their
     * ids.
     */
    private int CityId;
    private int ModelId;
    private int ConllectCount;  //收藏量
    private String CityName;       //限定城市
    private int ProvinceId;
    private int UId;
    private String FullName;
    private int ViewCount;
    //发布日期
    private String CreateTimeString;
    private String ContactMobile;
    private int MakeId;
    private int UserType;
    private String Description;
    private int status;
    private String ContactName;
    /**
     * IsCollection and IsAuto are plain ints rather than booleans. An unset value reads as 0,
     * which callers cannot tell apart from an explicit 0; the same holds for status and the
     * counters.
     */
    private int IsCollection;
    private String StyleName;
    private int IsAuto;
    /**
     * Several time values sit side by side as separate strings, and none is derived from another
     * here, so each must be set on its own.
     */
    private String ModifyTime;
    private String ModifyTimeString;
    private int DemandType;
    private String HeadPic;
    private String msg;
    private String Title;
    private String MakeName;
    private int PublishArea;
    private String ModelName;
    private String CreateTime;
    private int Id;
    private String ModifyTimeShow;   //发布时间
    private String ModelImageUrl;
    private String UserNameShow;
    private int StyleId;
    private String OperatorNo;
    private int DetailStatus; //售卖状态
    private String Usercityname;//车源所在城市
    private String CurrUserName;//用户用户名
    private String DueDateShow;

    public String getDueDateShow() {
        return DueDateShow;
    }

    /**
     * The parameter name differs from the field only in its first letter, so the plain assignment
     * reaches the field without this.
     */
    public void setDueDateShow(String dueDateShow) {
        DueDateShow = dueDateShow;
    }

    public String getUsercityname() {
        return Usercityname;
    }

    public void setUsercityname(String usercityname) {
        Usercityname = usercityname;
    }

    public String getOperatorNo() {
        return OperatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        OperatorNo = operatorNo;
    }

    public int getIsAuto() {
        return IsAuto;
    }

    public void setIsAuto(int isAuto) {
        IsAuto = isAuto;
    }

    public void setDetailStatus(int detailStatus) {
        DetailStatus = detailStatus;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so this. is what makes the
     * assignment reach the field. Dropping it would assign the parameter to itself and leave
     * CityId at 0.
     */
    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public void setModelId(int ModelId) {
        this.ModelId = ModelId;
    }

    public void setConllectCount(int ConllectCount) {
        this.ConllectCount = ConllectCount;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setProvinceId(int ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public void setUId(int UId) {
        this.UId = UId;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public void setCreateTimeString(String CreateTimeString) {
        this.CreateTimeString = CreateTimeString;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

    public void setMakeId(int MakeId) {
        this.MakeId = MakeId;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void setIsCollection(int IsCollection) {
        this.IsCollection = IsCollection;
    }

    public void setStyleName(String StyleName) {
        this.StyleName = StyleName;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setModifyTimeString(String ModifyTimeString) {
        this.ModifyTimeString = ModifyTimeString;
    }

    /**
     * Stores the given list reference, null included, without copying, so the caller keeps a live
     * handle on this object's pictures.
     */
    public void setBuyCarDemandPicList(List<BuyCarDemandPicListEntity> BuyCarDemandPicList) {
        this.BuyCarDemandPicList = BuyCarDemandPicList;
    }

    public void setDemandType(int DemandType) {
        this.DemandType = DemandType;
    }

    public void setHeadPic(String HeadPic) {
        this.HeadPic = HeadPic;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setMakeName(String MakeName) {
        this.MakeName = MakeName;
    }

    public void setPublishArea(int PublishArea) {
        this.PublishArea = PublishArea;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setModifyTimeShow(String ModifyTimeShow) {
        this.ModifyTimeShow = ModifyTimeShow;
    }

    public void setModelImageUrl(String ModelImageUrl) {
        this.ModelImageUrl = ModelImageUrl;
    }

    public void setUserNameShow(String UserNameShow) {
        this.UserNameShow = UserNameShow;
    }

    public void setStyleId(int StyleId) {
        this.StyleId = StyleId;
    }

    public int getDetailStatus() {
        return DetailStatus;
    }

    public int getCityId() {
        return CityId;
    }

    public int getModelId() {
        return ModelId;
    }

    public int getConllectCount() {
        return ConllectCount;
    }

    public String getCityName() {
        return CityName;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public int getUId() {
        return UId;
    }

    public String getFullName() {
        return FullName;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public String getCreateTimeString() {
        return CreateTimeString;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public int getMakeId() {
        return MakeId;
    }

    public int getUserType() {
        return UserType;
    }

    public String getDescription() {
        return Description;
    }

    public int getStatus() {
        return status;
    }

    public String getContactName() {
        return ContactName;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public String getStyleName() {
        return StyleName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getModifyTimeString() {
        return ModifyTimeString;
    }

    /**
     * Returns the stored list itself, or null if setBuyCarDemandPicList was never called.
     */
    public List<BuyCarDemandPicListEntity> getBuyCarDemandPicList() {
        return BuyCarDemandPicList;
    }

    public int getDemandType() {
        return DemandType;
    }

    public String getHeadPic() {
        return HeadPic;
    }


    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return Title;
    }

    public String getMakeName() {
        return MakeName;
    }

    public int getPublishArea() {
        return PublishArea;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getId() {
        return Id;
    }

    public String getModifyTimeShow() {
        return ModifyTimeShow;
    }

    public String getModelImageUrl() {
        return ModelImageUrl;
    }

    public String getUserNameShow() {
        return UserNameShow;
    }

    public int getStyleId() {
        return StyleId;
    }


    public String getCurrUserName() {
        return CurrUserName;
    }

    public void setCurrUserName(String currUserName) {
        CurrUserName = currUserName;
    }

    /**
     * Picture entry of a demand record. As an inner, non-static class, each instance is tied to an
     * enclosing BuyDetails object, so code outside BuyDetails must create it as outer.new
     * BuyCarDemandPicListEntity(). Java serialization of an entry also writes that enclosing
     * object.
     */
    public class BuyCarDemandPicListEntity implements Serializable{

        private String PicPath;
        /**
         * PicOrder is an int that defaults to 0. Nothing here sorts the list by it, so any
         * ordering is up to the code that reads the entries.
         */
        private int PicOrder;
        /**
         * Held as a separate int; nothing in this class keeps it equal to the Id of the enclosing
         * BuyDetails.
         */
        private int BuyCarDemandId;
        private String CreateTime;
        private int Id;
        /**
         * PicPathBig sits next to PicPath as a second, independent path string, and neither is
         * derived from the other.
         */
        private String PicPathBig;

        public void setPicPath(String PicPath) {
            this.PicPath = PicPath;
        }

        public void setPicOrder(int PicOrder) {
            this.PicOrder = PicOrder;
        }

        public void setBuyCarDemandId(int BuyCarDemandId) {
            this.BuyCarDemandId = BuyCarDemandId;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setPicPathBig(String PicPathBig) {
           this.PicPathBig = PicPathBig;
        }

        public String getPicPath() {
            return PicPath;
        }

        public int getPicOrder() {
            return PicOrder;
        }

        public int getBuyCarDemandId() {
            return BuyCarDemandId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getId() {
            return Id;
        }

        public String getPicPathBig() {
            return PicPathBig;
        }
    }
}
