/*
 * Holds the full record of one car source as a Serializable bean extending BaseObject: identity,
 * pricing, registration, contact and dealer data, several picture collections, and int flags for
 * on-screen buttons. All getters return the stored value and all setters store the argument as
 * given, with no parsing or validation. The three picture lists and PicIdList start as empty
 * ArrayLists, and SaleStatus starts at -1. Every other reference field starts null and every other
 * int starts at 0. toString joins almost every field into one line.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

    /** 车源详细信息实体*/
    public class CarSourceDetail extends BaseObject implements Serializable{

        /**
         * Starts as an empty list, not null, so the result of getBigPicsPath can be iterated at
         * once. A later setBigPicsPath(null) brings null back.
         */
        private List<String> BigPicsPath = new ArrayList<String>();//存放大图图片的数组
        private List<String> SinglePicPath = new ArrayList<String>();//存放单张图片的数组
        private String CarSourceMarket;			//书面检测地址
        private String CarSourceCompany;       //车源所属公司
        /**
         * DrivePic1 and DrivePic2 are two separate, fixed string slots.
         */
        private String DrivePic1;
        private String DrivePic2;
        /**
         * Stored as given, with no length or character check.
         */
        private String VinCode;
        private String SaleCode;
        /**
         * An int, so it reads 0 when never set, the same as a car with zero transfers.
         */
        private int TransferCount; //过户次数
        private String CityName;
        private String FullName;
        /**
         * Id is a String here, while CityId and CarDealerId are ints, so comparing it with an int
         * id needs a parse first.
         */
        private String Id;
        private String Level;
        /**
         * Kept as text, so sorting or comparing needs a parse, and a non-numeric value would make
         * Integer.parseInt throw.
         */
        private String Mge; //里程表显示的行驶里程数
        private String Mobile;
        private String Pfbz;
        private String PicPath;  //单个图片地址
        private String PublishDate;
        private String RegDate;
        /**
         * SalePrice, SalePriceB2B, SalePriceB2C and TruePrice are all strings set on their own.
         * None is computed from another here, and arithmetic on them needs parsing first.
         */
        private String SalePrice;
        private String SalePriceB2B;
        private String SalePriceB2C;
        /**
         * Starts empty like the other picture lists. Nothing ties its length to BigPicsPath, so
         * index i in one need not match index i in the other.
         */
        private List<String> SmailPicsPath = new ArrayList<String>();//存放小图图片的数组
        private String Truename;
        private int clickPosition;//列表中图片所在位置
        /**
         * Defaults to 0, so a new object is in the first of the two modes named in its comment
         * until 1 is set.
         */
        private int BtnStatus; //0为车源编辑模式，1为车源管理状态
        private String BodyColor; //车身颜色
        /**
         * One String field carries both meanings listed in its comment, and nothing here records
         * which one a given object holds.
         */
        private String MakeName; //品牌名/经纪人则是手机号码
        private String UserName; //用户名
        private String SharePic; //分享图片地址
        private String MKName;
        private String Corporation;
        private String PositionName;//职位
        private String transferCycle;//过户周期
        private String CarCondition;//车况
        private String AllFullName; //车款详情(年款)
        /**
         * BodyColorId and StyleId are strings even though they are ids, and they are set
         * independently of BodyColor and AllFullName.
         */
        private String BodyColorId;//车身颜色id
        private String StyleId; //车型id
        /**
         * Year, MaxYear and MinYear are separate strings. Nothing here checks that MinYear is not
         * after MaxYear or that Year lies between them.
         */
        private String Year;
        private String MaxYear;
        private String MinYear;
        private int CityId;
        private String CarDealerName;//车商名称
        /**
         * AssessImgUrl1 and AssessImgUrl2 are two fixed slots rather than a list, so a third image
         * has no place in this object.
         */
        private String AssessImgUrl1;//鉴定报告1
        private String AssessImgUrl2;//鉴定报告2
        private int CarDealerId;//车商id
        /**
         * Starts as an empty list. Like the picture lists, its setter replaces it rather than
         * copying into it.
         */
        private List<Integer> PicIdList=new ArrayList<Integer>();//图片id列表，车源编辑用到
        private String AppraiseContent;//评估描述
        private String CarLicense;//车牌号
        private String jzgUserName;
        /**
         * Defaults to 0, the first state named in its comment, until 1 or 2 is set.
         */
        private int CollectionBtn;//收藏按钮状态，0，不显示；1，显示未收藏；2，显示已收藏
        /**
         * A String, unlike the int UId in BuyDetails.
         */
        private String UId; //判断该图片是否是用户自己车源；用来主页车源管理的上下架按钮
        /**
         * The -1 start means a freshly built object reports the first state in the comment rather
         * than the state for 0. Code used to the int default of the other fields must not assume 0
         * here.
         */
        private int SaleStatus=-1;//-1未上架，0已上架，1已下架,2未付款，3已售出
        private String TruePrice;//真实售价
        /**
         * Defaults to 0, the first of the two modes in its comment.
         */
        private int SaleToBOrC;//售卖方式，0售C，1售B


        private String Description;//车辆描述信息
        private String Alias;
        private String Head;
        /**
         * CarSourceMarket and CarSourceCompany have getters and setters but are not printed by
         * toString.
         */
        public String getCarSourceMarket() {
            return CarSourceMarket;
        }
        public void setCarSourceMarket(String carSourceMarket) {
            CarSourceMarket = carSourceMarket;
        }
        public String getCarSourceCompany() {
            return CarSourceCompany;
        }
        public void setCarSourceCompany(String carSourceCompany) {
            CarSourceCompany = carSourceCompany;
        }
        public String getDrivePic1() {
            return DrivePic1;
        }
        public void setDrivePic1(String drivePic1) {
            DrivePic1 = drivePic1;
        }
        public String getDrivePic2() {
            return DrivePic2;
        }
        public void setDrivePic2(String drivePic2) {
            DrivePic2 = drivePic2;
        }
        public String getVinCode() {
            return VinCode;
        }
        public void setVinCode(String vinCode) {
            VinCode = vinCode;
        }
        public String getSaleCode() {
            return SaleCode;
        }
        public void setSaleCode(String saleCode) {
            SaleCode = saleCode;
        }
        public int getTransferCount() {
            return TransferCount;
        }
        public void setTransferCount(int transferCount) {
            TransferCount = transferCount;
        }
        public String getYear() {
            return Year;
        }
        public void setYear(String year) {
            Year = year;
        }
        public String getAllFullName() {
            return AllFullName;
        }
        public void setAllFullName(String allFullName) {
            AllFullName = allFullName;
        }
        public String getBodyColorId() {
            return BodyColorId;
        }
        public void setBodyColorId(String bodyColorId) {
            BodyColorId = bodyColorId;
        }
        public List<Integer> getPicIdList() {
            // Returns whatever setPicIdList last stored: null if null was passed, otherwise the
            // initial empty list or its replacement.
            return PicIdList;
        }
        public void setPicIdList(List<Integer> picIdList) {
            PicIdList = picIdList;
        }
        public String getStyleId() {
            return StyleId;
        }
        public void setStyleId(String styleId) {
            StyleId = styleId;
        }
        public String getTransferCycle() {
            return transferCycle;
        }
        /**
         * The field itself starts in lower case, so the parameter shadows it and this. is
         * required. Without it the field would stay null.
         */
        public void setTransferCycle(String transferCycle) {
            this.transferCycle = transferCycle;
        }
        public String getCarCondition() {
            return CarCondition;
        }
        public void setCarCondition(String carCondition) {
            CarCondition = carCondition;
        }
        public String getMKName() {
            return MKName;
        }
        /**
         * The parameter differs from the field in its first letter, so no this. is needed.
         */
        public void setMKName(String mKName) {
            MKName = mKName;
        }
        public String getCorporation() {
            return Corporation;
        }
        public void setCorporation(String corporation) {
            Corporation = corporation;
        }
        public int getCollectionBtn() {
            return CollectionBtn;
        }
        public void setCollectionBtn(int collectionBtn) {
            CollectionBtn = collectionBtn;
        }

        public String getAlias() {
            return Alias;
        }
        public void setAlias(String alias) {
            Alias = alias;
        }
        public String getHead() {
            return Head;
        }
        public void setHead(String head) {
            Head = head;
        }
        public List<String> getBigPicsPath() {
            // Hands back the stored list itself, so callers that add paths to it change this
            // object directly.
            return BigPicsPath;
        }
        public void setBigPicsPath(List<String> bigPicsPath) {
            BigPicsPath = bigPicsPath;
        }

        public String getCityName() {
            return CityName;
        }
        public void setCityName(String cityName) {
            CityName = cityName;
        }
        public String getFullName() {
            return FullName;
        }
        public void setFullName(String fullName) {
            FullName = fullName;
        }
        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }
        public String getLevel() {
            return Level;
        }
        public void setLevel(String level) {
            Level = level;
        }
        public String getMge() {
            return Mge;
        }
        public void setMge(String mge) {
            Mge = mge;
        }
        public String getMobile() {
            return Mobile;
        }
        public void setMobile(String mobile) {
            Mobile = mobile;
        }
        public String getPfbz() {
            return Pfbz;
        }
        public void setPfbz(String pfbz) {
            Pfbz = pfbz;
        }
        public String getPicPath() {
            return PicPath;
        }
        public void setPicPath(String picPath) {
            PicPath = picPath;
        }
        public String getPublishDate() {
            return PublishDate;
        }
        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }
        public String getRegDate() {
            return RegDate;
        }
        public void setRegDate(String regDate) {
            RegDate = regDate;
        }
        public String getSalePrice() {
            return SalePrice;
        }
        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public String getSalePriceB2B() {
            return SalePriceB2B;
        }
        public void setSalePriceB2B(String salePriceB2B) {
            SalePriceB2B = salePriceB2B;
        }
        public String getSalePriceB2C() {
            return SalePriceB2C;
        }
        public void setSalePriceB2C(String salePriceB2C) {
            SalePriceB2C = salePriceB2C;
        }
        public String getTruename() {
            return Truename;
        }
        public void setTruename(String truename) {
            Truename = truename;
        }
        public List<String> getSmailPicsPath() {
            return SmailPicsPath;
        }
        public void setSmailPicsPath(List<String> smailPicsPath) {
            // Stores the argument as is. Passing null undoes the empty-list start, so later
            // getSmailPicsPath callers must check for null again.
            SmailPicsPath = smailPicsPath;
        }
        public int getClickPosition() {
            return clickPosition;
        }
        public void setClickPosition(int clickPosition) {
            // Stores any int, negative values included; nothing here bounds it by the size of a
            // picture list.
            this.clickPosition = clickPosition;
        }
        public int getBtnStatus() {
            return BtnStatus;
        }
        public void setBtnStatus(int btnStatus) {
            BtnStatus = btnStatus;
        }
        public String getBodyColor() {
            return BodyColor;
        }
        public void setBodyColor(String bodyColor) {
            BodyColor = bodyColor;
        }
        public String getMakeName() {
            return MakeName;
        }
        public void setMakeName(String makeName) {
            MakeName = makeName;
        }
        public String getUserName() {
            return UserName;
        }
        public void setUserName(String userName) {
            UserName = userName;
        }
        public String getUId() {
            return UId;
        }
        public void setUId(String uId) {
            UId = uId;
        }
        public int getSaleStatus() {
            return SaleStatus;
        }
        public void setSaleStatus(int saleStatus) {
            // No range check is made, so any int is stored, including values outside the five
            // listed at the field.
            SaleStatus = saleStatus;
        }
        public String getTruePrice() {
            return TruePrice;
        }
        public void setTruePrice(String truePrice) {
            TruePrice = truePrice;
        }
        public int getSaleToBOrC() {
            return SaleToBOrC;
        }
        public void setSaleToBOrC(int saleToBOrC) {
            SaleToBOrC = saleToBOrC;
        }
        public String getSharePic() {
            return SharePic;
        }
        public void setSharePic(String sharePic) {
            SharePic = sharePic;
        }


        public String getDescription() {
            return Description;
        }
        public void setDescription(String description) {
            Description = description;
        }

        public String getPositionName() {
            return PositionName;
        }
        public void setPositionName(String positionName) {
            PositionName = positionName;
        }


        public List<String> getSinglePicPath() {
            return SinglePicPath;
        }
        public void setSinglePicPath(List<String> singlePicPath) {
            SinglePicPath = singlePicPath;
        }

        public String getMaxYear() {
            return MaxYear;
        }
        public void setMaxYear(String maxYear) {
            MaxYear = maxYear;
        }
        public String getMinYear() {
            return MinYear;
        }
        public void setMinYear(String minYear) {
            MinYear = minYear;
        }

        public int getCityId() {
            return CityId;
        }
        public void setCityId(int cityId) {
            // Sets only the id. CityName is a separate field and is not updated along with it.
            CityId = cityId;
        }

        public String getCarDealerName() {
            return CarDealerName;
        }
        public void setCarDealerName(String carDealerName) {
            CarDealerName = carDealerName;
        }
        public String getAssessImgUrl1() {
            return AssessImgUrl1;
        }
        public void setAssessImgUrl1(String assessImgUrl1) {
            AssessImgUrl1 = assessImgUrl1;
        }
        public String getAssessImgUrl2() {
            return AssessImgUrl2;
        }
        public void setAssessImgUrl2(String assessImgUrl2) {
            AssessImgUrl2 = assessImgUrl2;
        }

        public int getCarDealerId() {
            return CarDealerId;
        }
        public void setCarDealerId(int carDealerId) {
            // Like CityId, the dealer id and CarDealerName are set independently, so keeping them
            // consistent falls to the caller.
            CarDealerId = carDealerId;
        }
        public String getAppraiseContent() {
            return AppraiseContent;
        }
        public void setAppraiseContent(String appraiseContent) {
            AppraiseContent = appraiseContent;
        }

        public String getCarLicense() {
            return CarLicense;
        }
        public void setCarLicense(String carLicense) {
            CarLicense = carLicense;
        }
        public String getJzgUserName() {
            return jzgUserName;
        }
        public void setJzgUserName(String jzgUserName) {
            this.jzgUserName = jzgUserName;
        }

        /**
         * Joins the fields in a fixed order into one string, printing lists through their own
         * toString and null fields as null. It does not call super.toString() and leaves out
         * CarSourceMarket and CarSourceCompany. A new field only shows up here if it is appended
         * to this expression.
         */
        @Override
        public String toString() {
            return "CarSourceDetail [BigPicsPath=" + BigPicsPath
                    + ", SinglePicPath=" + SinglePicPath + ", CityName=" + CityName
                    + ", FullName=" + FullName + ", Id=" + Id + ", Level=" + Level
                    + ", Mge=" + Mge + ", Mobile=" + Mobile + ", Pfbz=" + Pfbz
                    + ", PicPath=" + PicPath + ", PublishDate=" + PublishDate
                    + ", RegDate=" + RegDate + ", SalePrice=" + SalePrice
                    + ", SalePriceB2B=" + SalePriceB2B + ", SalePriceB2C="
                    + SalePriceB2C + ", SmailPicsPath=" + SmailPicsPath
                    + ", Truename=" + Truename + ", clickPosition="
                    + clickPosition + ", BtnStatus=" + BtnStatus + ", BodyColor="
                    + BodyColor + ", MakeName=" + MakeName + ", UserName="
                    + UserName + ", SharePic=" + SharePic + ", MKName=" + MKName
                    + ", Corporation=" + Corporation
                    + ", PositionName=" + PositionName + ", transferCycle="
                    + transferCycle + ", CarCondition=" + CarCondition
                    + ", AllFullName=" + AllFullName + ", BodyColorId="
                    + BodyColorId + ", StyleId=" + StyleId + ", Year=" + Year + ", MaxYear=" + MaxYear + ", MinYear=" + MinYear + ", DrivePic1=" + DrivePic1 + ", DrivePic2=" + DrivePic2 + ", VinCode=" + VinCode + ", SaleCode=" + SaleCode + ", TransferCount=" +
                    TransferCount + ", CarDealerId=" + CarDealerId +
                    ", CarDealerName=" + CarDealerName + ", CityId=" + CityId + ", " +
                    "AssessImgUrl1=" + AssessImgUrl1 + ", AssessImgUrl2=" + AssessImgUrl2 + "," +
                    " PicIdList=" + PicIdList + ", AppraiseContent=" + AppraiseContent + ", CarLicense=" + CarLicense + ", jzgUserName=" + jzgUserName + ", " +
                    "CollectionBtn=" + CollectionBtn+ ", UId=" + UId +", SaleStatus=" + SaleStatus +", TruePrice=" + TruePrice +", SaleToBOrC=" + SaleToBOrC +", Description=" + Description  + ", Alias=" + Alias
                    + ", Head=" + Head +"]";
        }


    }
