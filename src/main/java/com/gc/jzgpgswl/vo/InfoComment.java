package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 资讯评论
 * @ClassName: InfoComment
 * 
 */
public class InfoComment implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private String Content;
    
    /**
     * CreateTime, CreateTimeShow and CreateTimeString are three separate String forms of the time;
     * no code here derives one from another.
     */
    private String CreateTime;
    
    private String CreateTimeShow;
    
    private String CreateTimeString;

    /**
     * @return the createTimeString
     */
    public String getCreateTimeString() {
        return CreateTimeString;
    }

    /**
     * @param createTimeString the createTimeString to set
     */
    public void setCreateTimeString(String createTimeString) {
        CreateTimeString = createTimeString;
    }

    /**
     * 头像
     */
    private String PicPath;

    /**
     * @return the picPath
     */
    public String getPicPath() {
        return PicPath;
    }

    /**
     * @param picPath the picPath to set
     */
    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    /**
     * 图像
     */
    private String UserHead;

    /**
     * @return the userHead
     */
    public String getUserHead() {
        return UserHead;
    }

    /**
     * @param userHead the userHead to set
     */
    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    private String UserInfoString;

    /**
     * @return the userInfoString
     */
    public String getUserInfoString() {
        return UserInfoString;
    }

    /**
     * @param userInfoString the userInfoString to set
     */
    public void setUserInfoString(String userInfoString) {
        UserInfoString = userInfoString;
    }

    /**
     * 用户真实姓名
     */
    private String UserTrueName;

    /**
     * @return the userTrueName
     */
    public String getUserTrueName() {
        return UserTrueName;
    }

    /**
     * @param userTrueName the userTrueName to set
     */
    public void setUserTrueName(String userTrueName) {
        UserTrueName = userTrueName;
    }

    /**
     * 用户ID
     */
    private String UId;

    /**
     * @return the uId
     */
    public String getUId() {
        return UId;
    }

    /**
     * @param uId the uId to set
     */
    public void setUId(String uId) {
        UId = uId;
    }

    /**
     * @return the refId
     */
    public int getRefId() {
        return RefId;
    }

    /**
     * @param refId the refId to set
     */
    public void setRefId(int refId) {
        RefId = refId;
    }

    /**
     * @return the isGood
     */
    public int getIsGood() {
        return IsGood;
    }

    /**
     * @param isGood the isGood to set
     */
    public void setIsGood(int isGood) {
        IsGood = isGood;
    }


    /**
     * RefId, IsGood and InformationId are ints and are 0 until set.
     */
    private int RefId;
    
    /**
     * Kept as an int, not a boolean, so it follows the incoming value's form.
     */
    private int IsGood;
    
    private int InformationId;

    /**
     * @return the informationId
     */
    public int getInformationId() {
        return InformationId;
    }

    /**
     * @param informationId the informationId to set
     */
    public void setInformationId(int informationId) {
        InformationId = informationId;
    }

    private String RefContent;
    
    private String UserName;
    
    private int Id;

    /**
     * A no-argument constructor, so the object can be built empty and then filled.
     */
    public InfoComment() {
    }

    /**
     * @return the id
     */
    public int getId() {
        return Id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        Id = id;
    }


    /**
     * The argument order differs from the field order: refContent comes second and the ints come
     * last. Adjacent Strings can be swapped by mistake and still compile.
     */
    public InfoComment(String content,String refContent, String createTime, String createTimeShow,
                       String createTimeString, String picPath, String userHead,
                       String userInfoString, String userTrueName, String uId, String userName,
                       int refId, int isGood, int informationId, int id) {
        Content = content;
        RefContent = refContent;
        CreateTime = createTime;
        CreateTimeShow = createTimeShow;
        CreateTimeString = createTimeString;
        PicPath = picPath;
        UserHead = userHead;
        UserInfoString = userInfoString;
        UserTrueName = userTrueName;
        UId = uId;
        UserName = userName;
        RefId = refId;
        IsGood = isGood;
        InformationId = informationId;
        Id = id;
    }


    /**
     * @return the content
     */
    public String getContent() {
        return Content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        Content = content;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * @return the createTimeShow
     */
    public String getCreateTimeShow() {
        return CreateTimeShow;
    }

    /**
     * @param createTimeShow the createTimeShow to set
     */
    public void setCreateTimeShow(String createTimeShow) {
        CreateTimeShow = createTimeShow;
    }

    
    /**
     * @return the refContent
     */
    public String getRefContent() {
        return RefContent;
    }

    /**
     * @param refContent the refContent to set
     */
    public void setRefContent(String refContent) {
        RefContent = refContent;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return UserName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        // Lists every field, including the user's real name.
        return "InfoComment [Content=" + Content + ", RefContent=" + RefContent + ", CreateTime="
               + CreateTime + ", CreateTimeShow=" + CreateTimeShow + ", CreateTimeString="
               + CreateTimeString + ", PicPath=" + PicPath + ", UserHead=" + UserHead
               + ", UserInfoString=" + UserInfoString + ", UserTrueName=" + UserTrueName + ", UId="
               + UId + ", UserName=" + UserName + ", RefId=" + RefId + ", IsGood=" + IsGood
               + ", InformationId=" + InformationId + ", Id=" + Id + "]";
    }

}
