/*
 * Turns JSON response bodies from the server into the app's value objects, with one public method
 * per response type, as the implementation of the JsonObject interface. It uses two styles.
 * Hand-written org.json parsers read the top-level status through getresult and a msg string, fill
 * list fields only when status equals SUCCESS (100), and handle JSONException by printing the
 * stack trace and returning whatever was set before the failure. Gson mappings bind the whole body
 * to a class in one call. Most org.json methods assign their parsed root to the jsonObject field,
 * so that field is reassigned on every such call. For these parsers a failed parse shows up as a
 * result whose status, msg or lists were never set, not as a thrown exception.
 */
package com.gc.jzgpgswl.json;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment;
import com.gc.jzgpgswl.huanxin.chat.activity.UserHeadPics;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.StringUtil;
import com.gc.jzgpgswl.vo.Activite;
import com.gc.jzgpgswl.vo.AddTrade;
import com.gc.jzgpgswl.vo.AddressListBean;
import com.gc.jzgpgswl.vo.AllAttentionList;
import com.gc.jzgpgswl.vo.AllInfo;
import com.gc.jzgpgswl.vo.AttentionFriend;
import com.gc.jzgpgswl.vo.AutoSearchValue;
import com.gc.jzgpgswl.vo.BBS;
import com.gc.jzgpgswl.vo.BBSList;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.BuyDetails;
import com.gc.jzgpgswl.vo.BuyListItem;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.CarDetail;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.CarUploadPic;
import com.gc.jzgpgswl.vo.City;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.CityMarketList;
import com.gc.jzgpgswl.vo.Collect;
import com.gc.jzgpgswl.vo.CollectionStatus;
import com.gc.jzgpgswl.vo.DelReply;
import com.gc.jzgpgswl.vo.FilterList;
import com.gc.jzgpgswl.vo.FilterSetting;
import com.gc.jzgpgswl.vo.Group;
import com.gc.jzgpgswl.vo.HotCar;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.InfoCommentList;
import com.gc.jzgpgswl.vo.Make;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.Model;
import com.gc.jzgpgswl.vo.ModelCategory;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ModifyPass;
import com.gc.jzgpgswl.vo.MyAuction;
import com.gc.jzgpgswl.vo.NanNingCompany;
import com.gc.jzgpgswl.vo.NanNingMarket;
import com.gc.jzgpgswl.vo.NewTopic;
import com.gc.jzgpgswl.vo.Province;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.QueryCarList;
import com.gc.jzgpgswl.vo.RefreshHeadImg;
import com.gc.jzgpgswl.vo.RegisterInfo;
import com.gc.jzgpgswl.vo.RegisterNum;
import com.gc.jzgpgswl.vo.RegisterUser;
import com.gc.jzgpgswl.vo.Reply;
import com.gc.jzgpgswl.vo.SearchAllFriend;
import com.gc.jzgpgswl.vo.Style;
import com.gc.jzgpgswl.vo.StyleCategory;
import com.gc.jzgpgswl.vo.StyleList;
import com.gc.jzgpgswl.vo.ToolsQueryMoved;
import com.gc.jzgpgswl.vo.Topic;
import com.gc.jzgpgswl.vo.TopicContentList;
import com.gc.jzgpgswl.vo.TopicList;
import com.gc.jzgpgswl.vo.UpdateCarSourceSellPrice;
import com.gc.jzgpgswl.vo.User;
import com.gc.jzgpgswl.vo.UserHeadPicList;
import com.gc.jzgpgswl.vo.UserInfos;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomResult;
import com.gc.jzgpgswl.vo.dialog.DialogCityNewCarNumber;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据解析的接口实现类
 */
@SuppressLint("ResourceAsColor")
public class JsonObjectImpl implements JsonObject {

    // status值为100时表示返回成功
    private int SUCCESS = 100;
    /**
     * Parse root shared by most org.json methods. Each one assigns its new JSONObject here before
     * reading keys, so the field holds the root of the latest successful parse. parserModelList
     * and parserStyleList declare a local of the same name and leave this field untouched.
     */
    private JSONObject jsonObject;

    /**
     * Reads status through getresult and the required msg string. Only when status is 100 does it
     * map each element of the content array to a Province built from its Id and Name. Status, msg
     * and the list are copied onto the result last, so a JSONException anywhere returns a
     * ProvinceList with status and msg never set. A missing msg or a bad element both trigger
     * this. A non-success status gives an empty province list, never null.
     */
    @Override
    public ProvinceList parserProvinceList(String jsonData) {
        ProvinceList provinces = new ProvinceList();
        ArrayList<Province> provinceList = new ArrayList<Province>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            // The content array is read only inside this branch, so an error response does not
            // need to carry it.
            if (SUCCESS == status) {
                JSONArray provincelists = jsonObject.getJSONArray("content");
                for (int i = 0; i < provincelists.length(); i++) {
                    JSONObject object = provincelists.getJSONObject(i);
                    Province province = new Province();
                    province.setId(object.getInt("Id"));
                    province.setName(object.getString("Name"));
                    provinceList.add(province);
                }
            }

            // These setters run only after the whole loop finishes. For example, take a body with
            // status 100 and three provinces where the third lacks Name: it throws inside the
            // loop, and none of the three provinces, nor status or msg, reaches the result.
            provinces.setStatus(status);
            provinces.setMsg(msg);
            provinces.setProvinces(provinceList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * Works like parserProvinceList but builds City entries from Id and Name. A non-100 status
     * yields an empty city list with status and msg set. Any JSONException leaves both unset.
     */
    @Override
    public CityList parserCityList(String jsonData) {
        CityList citys = new CityList();
        ArrayList<City> cityList = new ArrayList<City>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray citylists = jsonObject.getJSONArray("content");
                for (int i = 0; i < citylists.length(); i++) {
                    JSONObject object = citylists.getJSONObject(i);
                    City city = new City();
                    city.setId(object.getInt("Id"));
                    city.setName(object.getString("Name"));
                    cityList.add(city);
                }
            }

            citys.setStatus(status);
            citys.setMsg(msg);
            citys.setCitys(cityList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return citys;
    }

    /**
     * Gson binding of the whole body to CarUploadPic. TextUtils.isEmpty turns a null or empty
     * string into a null result without calling Gson. Malformed JSON is not caught here, so Gson's
     * JsonSyntaxException reaches the caller.
     */
    public CarUploadPic getCarUploadPic(String jsonData) {
        CarUploadPic result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, CarUploadPic.class);
        }
        return result;
    }

    /**
     * Same guarded Gson pattern as getCarUploadPic, producing an UpdateCarSourceSellPrice. A null
     * or empty body returns null.
     */
    public UpdateCarSourceSellPrice parserUpdateCarSourceSellPrice(
            String jsonData) {
        UpdateCarSourceSellPrice result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, UpdateCarSourceSellPrice.class);
        }
        return result;
    }

    /**
     * Guarded Gson binding to AddTrade. A null or empty body returns null, and malformed JSON
     * propagates as JsonSyntaxException.
     */
    public AddTrade parserAddTrade(String jsonData) {
        AddTrade result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, AddTrade.class);
        }
        return result;
    }

    /**
     * Gson counterpart of parserCarDetail. Field names come from CarDetail's declared fields
     * rather than explicit keys, so a key absent from the body leaves that field at its default
     * instead of aborting the whole parse.
     */
    public CarDetail getCarDetailData(String jsonData) {
        CarDetail result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, CarDetail.class);
        }
        return result;
    }

    /**
     * Binds the body into BaseObject. Gson skips JSON keys that BaseObject does not declare, so
     * any response can be read this way for whatever fields BaseObject has. A null or empty body
     * returns null.
     */
    public BaseObject getMsgStatus(String jsonData) {
        BaseObject result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, BaseObject.class);
        }
        return result;
    }

    /**
     * Unlike the bare Gson methods, this catches any exception from fromJson and replaces it with
     * a fresh result carrying status 0 and a fixed English error message, so malformed JSON still
     * gives a non-null object. Status 0 never equals SUCCESS (100), so a status check treats it as
     * a failure. A null or empty input skips the try entirely and still returns null.
     */
    public AskToBuyFragment.ToRequestAskToBuyCarListResult getToRequestAskToBuyCarListResult(String jsonData) {
        AskToBuyFragment.ToRequestAskToBuyCarListResult result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(jsonData, AskToBuyFragment.ToRequestAskToBuyCarListResult.class);
            } catch (Exception e) {
                // Built with the no-argument constructor, with only status and msg set, so every
                // list or payload field keeps its default value.
                result = new AskToBuyFragment.ToRequestAskToBuyCarListResult();
                result.setStatus(0);
                result.setMsg("The error of json to object!");

            }
        }
        return result;
    }

    /**
     * Same catch-to-status-0 pattern as getToRequestAskToBuyCarListResult, for the
     * ToRefreshAndUpDownBuyCarResult type nested in AskToBuyFragment.
     */
    public AskToBuyFragment.ToRefreshAndUpDownBuyCarResult getToRefreshAndUpDownBuyCarResult(String jsonData) {
        AskToBuyFragment.ToRefreshAndUpDownBuyCarResult result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(jsonData, AskToBuyFragment.ToRefreshAndUpDownBuyCarResult.class);
            } catch (Exception e) {
                result = new AskToBuyFragment.ToRefreshAndUpDownBuyCarResult();
                result.setStatus(0);
                result.setMsg("The error of json to object!");

            }
        }
        return result;
    }

    /**
     * Same catch-to-status-0 pattern, producing AskToBuyFragment.ToGetCarSourceList. An empty
     * input still returns null because the try block is skipped.
     */
    public AskToBuyFragment.ToGetCarSourceList getCarSourceList(String jsonData) {
        AskToBuyFragment.ToGetCarSourceList result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(jsonData, AskToBuyFragment.ToGetCarSourceList.class);
            } catch (Exception e) {
                result = new AskToBuyFragment.ToGetCarSourceList();
                result.setStatus(0);
                result.setMsg("The error of json to object!");

            }
        }
        return result;
    }

    /**
     * Same catch-to-status-0 pattern for MyStoreBuyCarFragment.ToGetMyStoreBuyCarResult. Any
     * exception, not only JSON syntax errors, is turned into the fixed failure object.
     */
    public MyStoreBuyCarFragment.ToGetMyStoreBuyCarResult getMyStoreBuyCarListResult(String jsonData) {
        MyStoreBuyCarFragment.ToGetMyStoreBuyCarResult result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(jsonData, MyStoreBuyCarFragment.ToGetMyStoreBuyCarResult.class);
            } catch (Exception e) {
                result = new MyStoreBuyCarFragment.ToGetMyStoreBuyCarResult();
                result.setStatus(0);
                result.setMsg("The error of json to object!");

            }
        }
        return result;
    }

    /**
     * Binds the body to CityMarketList with Gson and returns only its market list. This method has
     * no empty check. Gson returns null for a null or empty string, and getMarketList is then
     * called on that result, so callers must pass a non-empty JSON object.
     */
    public List<Market> parserMarketList(String jsonData) {
        Gson gson = new Gson();
        CityMarketList result = gson.fromJson(jsonData, CityMarketList.class);
        return result.getMarketList();
    }

    @Override
    public String generateJson(Serializable object) {
        return null;
    }

    /**
     * Reads the top-level status as an int. JSONObject.getInt throws JSONException when the key is
     * absent or its value cannot be read as a number, and every caller's catch block turns that
     * into an early exit. Android's org.json also accepts a numeric string such as "100".
     */
    private int getresult(JSONObject jsonObject) throws JSONException {
        int status = jsonObject.getInt("status");
        return status;
    }

    /**
     * 用户信息解析
     *
     * @param result Json数据
     * @return 返回用户信息
     */
    public User parserUser(String result) {
        // Stores status and msg right away, before the profile fields, so they survive even if a
        // later key is missing. Every later getString or getInt is required, and the first absent
        // key stops the parse. The returned User is then filled only up to that field.
        User user = new User();
        ArrayList<LoginResultModels.CarDealer> carDealerList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            user.setStatus(status);
            String msg = jsonObject.getString("msg");
            user.setMsg(msg);

            // IsComplete, CityId, ProvinceId, MarketId, UserType and IfDealer are read with
            // getInt, so each must be numeric or a numeric string. The other profile keys are read
            // with getString, which on Android also returns numbers as text.
            int isComplete = jsonObject.getInt("IsComplete");
            user.setIsComplete(isComplete);
            String username = jsonObject.getString("Mobile");
            user.setUsername(username);

            String alias = jsonObject.getString("Alias");
            user.setAlias(alias);
            int cityId = jsonObject.getInt("CityId");
            user.setCityId(cityId);

            String cityName = jsonObject.getString("CityName");
            user.setCityName(cityName);
            String corporation = jsonObject.getString("Corporation");
            user.setCorporation(corporation);

            String head_url = jsonObject.getString("Head");
            user.setHead_url(head_url);
            String name = jsonObject.getString("Name");
            user.setName(name);

            int provinceId = jsonObject.getInt("ProvinceId");
            user.setProvinceId(provinceId);
            String provinceName = jsonObject.getString("ProvinceName");
            user.setProvinceName(provinceName);

            String sex = jsonObject.getString("Sex");
            user.setSex(sex);
            String UId = jsonObject.getString("UId");
            user.setUId(UId);
            //店员工号
            String SaleNo = jsonObject.getString("SaleNo");
            user.setSaleNo(SaleNo);
            // The JSON key MarketName feeds setMarket, and Mobile above feeds setUsername. The
            // JSON keys and the setter names do not match one to one.
            user.setMarketId(jsonObject.getInt("MarketId"));
            user.setMarket(jsonObject.getString("MarketName"));
            user.setUserType(jsonObject.getInt("UserType"));
            user.setIfDealer(jsonObject.getInt("IfDealer"));
            // CarDealerList must be present even for a user with no dealers; an empty array is
            // accepted. Each entry becomes a CarDealer built from Id and CarDealerName. The list
            // is attached only after the loop, so a bad entry leaves carDealers unset while the
            // earlier profile fields stay filled.
            JSONArray carDealers = jsonObject.getJSONArray("CarDealerList");
            for (int i = 0; i < carDealers.length(); i++) {
                JSONObject object = carDealers.getJSONObject(i);
                LoginResultModels.CarDealer carDealer = new LoginResultModels.CarDealer();
                carDealer.setId(object.getInt("Id"));
                carDealer.setCarDealerName(object.getString("CarDealerName"));
                carDealerList.add(carDealer);
            }
            user.setCarDealers(carDealerList);
            // Returns the same object that the catch path returns. The two returns differ only in
            // whether every field was reached.
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public RegisterNum parserRegisterNum(String result) {
        // Reads status, msg and code before any setter runs. If any of the three is missing, the
        // RegisterNum comes back entirely unfilled, not partly filled.
        RegisterNum registerNum = new RegisterNum();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            registerNum.setStatus(status);
            registerNum.setMsg(msg);
            registerNum.setCode(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registerNum;
    }

    public RegisterUser parserRegisterUser(String result) {
        // A status-only parser: status and msg are both required and are set together, so a body
        // lacking msg returns a RegisterUser with neither set. The same envelope-only pattern is
        // used by parserRegisterInfo, parserNewTopic, parserReply, parserCollect, parserDelReply,
        // parserUpdateCompany, parserUpdateAlias, parserModifyPass, parserForgetPwd,
        // parserDelCollect and parserDelTopic.
        RegisterUser registerUser = new RegisterUser();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            registerUser.setStatus(status);
            registerUser.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registerUser;
    }

    public RegisterInfo parserRegisterInfo(String result) {
        // Envelope-only parse into RegisterInfo. Any other keys in the body are ignored.
        RegisterInfo registerInfo = new RegisterInfo();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            registerInfo.setStatus(status);
            registerInfo.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registerInfo;
    }

    public CarDetail parserCarDetail(String result) {
        // Reads fifteen required getString keys plus status before setting anything, so one
        // missing key returns a CarDetail with every field at its default, including status. Key
        // casing is mixed: lowercase makeName, price and pic sit beside Pfbz, C2BPrice and
        // RecordId, and lookups are case-sensitive. getString returns numeric values as their text
        // form, so all prices and the mileage arrive as strings.
        CarDetail carDetail = new CarDetail();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            String appraise = jsonObject.getString("appraise");
            String makeName = jsonObject.getString("makeName");
            String modelName = jsonObject.getString("modelName");
            String styleName = jsonObject.getString("styleName");
            String year = jsonObject.getString("year");
            String price = jsonObject.getString("price");
            String pic = jsonObject.getString("pic");
            String pfbz = jsonObject.getString("Pfbz");
            String c2bPrice = jsonObject.getString("C2BPrice");
            String b2cPrice = jsonObject.getString("B2CPrice");
            String b2bPrice = jsonObject.getString("B2BPrice");
            String mileage = jsonObject.getString("Mileage");
            String regDate = jsonObject.getString("RegDate");
            String recordId = jsonObject.getString("RecordId");
            carDetail.setAppraise(appraise);
            carDetail.setMakeName(makeName);
            carDetail.setModelName(modelName);
            carDetail.setStyleName(styleName);
            carDetail.setYear(year);
            carDetail.setPrice(price);
            carDetail.setPic(pic);
            carDetail.setPfbz(pfbz);
            carDetail.setC2BPrice(c2bPrice);
            carDetail.setB2CPrice(b2cPrice);
            carDetail.setB2BPrice(b2bPrice);
            carDetail.setMileage(mileage);
            carDetail.setRegDate(regDate);
            carDetail.setRecordId(recordId);
            // Status and msg are set last here, after all other fields, unlike parserUser, which
            // sets them first.
            carDetail.setStatus(status);
            carDetail.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carDetail;
    }

    @Override
    public HotCarList parserHotCarList(String result) {
        // Reads the MakeList array, the same key parserMakeList uses, but keeps only MakeId,
        // MakeLogo and MakeName and sets no colors or group. Each field read calls
        // getJSONObject(i) again, and every call returns the same element.
        HotCarList hotCarList = new HotCarList();
        ArrayList<HotCar> hotList = new ArrayList<HotCar>();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray hotlists = jsonObject.getJSONArray("MakeList");
                for (int i = 0; i < hotlists.length(); i++) {
                    HotCar hotCar = new HotCar();
                    hotCar.setMakeId(hotlists.getJSONObject(i).getInt("MakeId"));
                    hotCar.setMakeLogo(hotlists.getJSONObject(i).getString(
                            "MakeLogo"));
                    hotCar.setMakeName(hotlists.getJSONObject(i).getString(
                            "MakeName"));
                    hotList.add(hotCar);
                }
            }
            hotCarList.setStatus(status);
            hotCarList.setMsg(msg);
            hotCarList.setHotCars(hotList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotCarList;
    }

    @Override
    public MakeList parserMakeList(String jsonData) {
        // Each MakeList entry becomes a Make with id, logo, group name and name, plus fixed
        // display colors. Status, msg and the list are set after the loop, so a JSONException
        // leaves all three unset.
        MakeList makes = new MakeList();
        ArrayList<Make> makeList = new ArrayList<Make>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray makelists = jsonObject.getJSONArray("MakeList");
                for (int i = 0; i < makelists.length(); i++) {
                    Make make = new Make();
                    make.setMakeId(makelists.getJSONObject(i).getInt("MakeId"));
                    make.setMakeLogo(makelists.getJSONObject(i).getString(
                            "MakeLogo"));
                    make.setGroupName(makelists.getJSONObject(i).getString(
                            "GroupName"));
                    make.setMakeName(makelists.getJSONObject(i).getString(
                            "MakeName"));
                    // Color.rgb(0x33, 0x33, 0x33) packs to 0xFF333333, an opaque dark gray.
                    // 0xffffffff is opaque white. Every make starts with these text and background
                    // colors whatever the response contains.
                    make.setFontColor(Color.rgb(0x33, 0x33, 0x33));
                    make.setItemColor(0xffffffff);
                    makeList.add(make);
                }
            }

            makes.setStatus(status);
            makes.setMsg(msg);
            makes.setMakes(makeList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return makes;

    }

    @Override
    public ModelList parserModelList(String jsonData) {
        // Two-level parse: each ManufacturerList entry becomes a ModelCategory named by
        // ManufacturerName, holding one Model per element of that entry's own ModelList. For
        // example, two manufacturers with three and one models yield two categories holding 3 and
        // 1 items. The local jsonObject here means the shared field is not updated.
        ModelList models = new ModelList();
        ArrayList<ModelCategory> modelCategoryList = new ArrayList<ModelCategory>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray manufacturerList = jsonObject
                        .getJSONArray("ManufacturerList");

                for (int i = 0; i < manufacturerList.length(); i++) {
                    JSONObject object = manufacturerList.getJSONObject(i);
                    ModelCategory modelCategory = new ModelCategory(
                            object.getString("ManufacturerName"));
                    JSONArray modellists = object.getJSONArray("ModelList");
                    for (int j = 0; j < modellists.length(); j++) {
                        JSONObject modelObj = modellists.getJSONObject(j);
                        Model model = new Model();
                        model.setId(modelObj.getInt("Id"));
                        model.setName(modelObj.getString("Name"));
                        // Same fixed colors as parserMakeList: 0xFF333333 text on an opaque white
                        // item.
                        model.setFontColor(Color.rgb(0x33, 0x33, 0x33));
                        model.setItemColor(0xffffffff);
                        modelCategory.addItem(model);
                    }

                    modelCategoryList.add(modelCategory);
                }

                // setModels runs only for a fully parsed success response. Otherwise the ModelList
                // keeps whatever model collection it was constructed with. Status and msg come
                // after, so a JSONException in either loop leaves them unset too.
                models.setModels(modelCategoryList);
            }

            models.setStatus(status);
            models.setMsg(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return models;
    }

    @Override
    public StyleList parserStyleList(String jsonData) {
        // Groups styles by year. Each YearGroupList entry becomes a StyleCategory labelled by its
        // Year string, and each element of its StyleList becomes a Style. Like parserModelList, it
        // uses a local jsonObject and attaches the categories only on a fully parsed success
        // response.
        StyleList styles = new StyleList();
        ArrayList<StyleCategory> styleCategoryList = new ArrayList<StyleCategory>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray yearGroupList = jsonObject
                        .getJSONArray("YearGroupList");

                for (int i = 0; i < yearGroupList.length(); i++) {
                    JSONObject object = yearGroupList.getJSONObject(i);
                    StyleCategory styleCategory = new StyleCategory(
                            object.getString("Year"));
                    JSONArray modellists = object.getJSONArray("StyleList");
                    for (int j = 0; j < modellists.length(); j++) {
                        JSONObject modelObj = modellists.getJSONObject(j);
                        Style style = new Style();
                        style.setId(modelObj.getInt("Id"));
                        style.setName(modelObj.getString("Name"));
                        // The style-level Year is read with getInt, while the group label above
                        // reads the group's own Year with getString. The style value must
                        // therefore be numeric or a numeric string.
                        style.setYear(modelObj.getInt("Year"));
                        style.setNowMsrp(modelObj.getString("NowMsrp"));
                        style.setFullName(modelObj.getString("FullName"));
                        style.setFontColor(Color.rgb(0x33, 0x33, 0x33));
                        style.setItemColor(0xffffffff);
                        // The MaxYEAR and MinYEAR keys use uppercase YEAR and are required like
                        // every other key in the loop. Both are stored as strings.
                        style.setMaxYEAR(modelObj.getString("MaxYEAR"));
                        style.setMinYEAR(modelObj.getString("MinYEAR"));
                        styleCategory.addItem(style);
                    }
                    styleCategoryList.add(styleCategory);
                }

                styles.setCarStyles(styleCategoryList);
            }

            styles.setStatus(status);
            styles.setMsg(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return styles;
    }

    public QueryCarList parserCarSourceList(String jsonData) {
        // Maps each carsource entry to a QueryCar, renaming keys along the way: PicPath becomes
        // imgUrl, SalePrice becomes marketPrice, Mge becomes mileage and Id becomes carsourceid.
        // The two count strings travel beside the list on the result.
        QueryCarList cars = new QueryCarList();
        ArrayList<QueryCar> carList = new ArrayList<QueryCar>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            // carsourceCount and carsourceCountWeb are read before the status check. They must be
            // present even in a failure response, or the catch leaves status, counts and list all
            // unset.
            String carsourceCount = jsonObject.getString("carsourceCount");
            String carsourceCountWeb = jsonObject
                    .getString("carsourceCountWeb");
            if (SUCCESS == status) {
                JSONArray carLists = jsonObject.getJSONArray("carsource");
                for (int i = 0; i < carLists.length(); i++) {
                    JSONObject object = carLists.getJSONObject(i);
                    QueryCar queryCar = new QueryCar();
                    queryCar.setFullName(object.getString("FullName"));
                    queryCar.setImgUrl(object.getString("PicPath"));
                    queryCar.setMarketPrice(object.getString("SalePrice"));
                    queryCar.setMileage(object.getString("Mge"));
                    queryCar.setRegistDate(object.getString("RegDate"));
                    queryCar.setCarsourceid(object.getInt("Id"));
                    queryCar.setPublishDate(object.getString("PublishDate"));
                    queryCar.setCityname(object.getString("cityname"));
                    carList.add(queryCar);
                }
            }

            cars.setStatus(status);
            cars.setMsg(msg);
            cars.setCarsourceCount(carsourceCount);
            cars.setCarsourceCountWeb(carsourceCountWeb);
            cars.setCars(carList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cars;
    }

    public CarSourceDetail parserCarSourceDetail(String jsonData) {
        // Unlike the list parsers, this sets status and msg first and never checks status before
        // reading the rest. The three picture arrays, CollectionBtn, CarDealerId and PicIdList use
        // get* calls and are required. Every other field uses optString or optInt, which fall back
        // to an empty string or 0 when a key is missing. A JSONException keeps everything filled
        // up to the failing required key.
        CarSourceDetail carSourceDetail = new CarSourceDetail();
        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            carSourceDetail.setStatus(status);
            carSourceDetail.setMsg(msg);

            // Appends into the list returned by getBigPicsPath rather than setting a new one. Each
            // element is cast to String. A non-string element throws ClassCastException, which the
            // JSONException catch does not handle.
            JSONArray bigPicsPath = jsonObject.getJSONArray("BigPicsPath");
            List<String> bigpics = carSourceDetail.getBigPicsPath();
            for (int i = 0; i < bigPicsPath.length(); i++) {
                bigpics.add((String) bigPicsPath.get(i));
            }

            // The key is SinglePicPath, singular, unlike BigPicsPath and SmailPicsPath. Its
            // elements are appended to the list from getSinglePicPath with the same String cast.
            JSONArray singlePicsPath = jsonObject
                    .getJSONArray("SinglePicPath");
            List<String> singlePics = carSourceDetail.getSinglePicPath();
            for (int i = 0; i < singlePicsPath.length(); i++) {
                singlePics.add((String) singlePicsPath.get(i));
            }

            // The list is fetched before the array here, the reverse of the two blocks above. The
            // order makes no difference, since the getter call cannot throw JSONException.
            List<String> smailPics = carSourceDetail.getSmailPicsPath();
            JSONArray smailPicsPath = jsonObject.getJSONArray("SmailPicsPath");
            for (int i = 0; i < smailPicsPath.length(); i++) {
                smailPics.add((String) smailPicsPath.get(i));
            }

            // From here on, optString returns "" for an absent key and optInt returns 0. For
            // example, a body without Truename stores an empty name, and a missing BtnStatus
            // stores 0.
            carSourceDetail.setFullName(jsonObject.optString("FullName"));
            carSourceDetail.setCityName(jsonObject.optString("CityName"));
            carSourceDetail.setCityId(jsonObject.optInt("CityId"));
            carSourceDetail.setId(jsonObject.optString("Id"));
            carSourceDetail.setMge(jsonObject.optString("Mge"));
            carSourceDetail.setMobile(jsonObject.optString("Mobile"));
            carSourceDetail.setPfbz(jsonObject.optString("Pfbz"));
            carSourceDetail.setMakeName(jsonObject.optString("MakeName"));
            carSourceDetail.setPublishDate(jsonObject.optString("PublishDate"));
            carSourceDetail.setMKName(jsonObject.optString("MKName"));
            carSourceDetail.setCorporation(jsonObject.optString("Corporation"));
            carSourceDetail
                    .setPositionName(jsonObject.optString("PositionName"));
            carSourceDetail.setDescription(jsonObject.optString("Description"));
            carSourceDetail.setRegDate(jsonObject.optString("RegDate"));
            carSourceDetail.setSalePrice(jsonObject.optString("SalePrice"));
            carSourceDetail.setSalePriceB2B(jsonObject
                    .optString("SalePriceB2B"));
            carSourceDetail.setSalePriceB2C(jsonObject
                    .optString("SalePriceB2C"));
            carSourceDetail.setTruename(jsonObject.optString("Truename"));
            carSourceDetail.setBodyColor(jsonObject.optString("BodyColor"));
            carSourceDetail.setBtnStatus(jsonObject.optInt("BtnStatus"));
            carSourceDetail.setUserName(jsonObject.optString("UserName"));
            carSourceDetail.setAlias(jsonObject.optString("Alias"));
            carSourceDetail.setHead(jsonObject.optString("Head"));
            carSourceDetail.setSaleStatus(jsonObject.optInt("SaleStatus"));
            carSourceDetail.setSaleToBOrC(jsonObject.optInt("SaleToBOrC"));
            carSourceDetail.setTruePrice(jsonObject.optString("TruePrice"));
            carSourceDetail.setSharePic(jsonObject.optString("SharePic"));
            // CollectionBtn uses getInt, so unlike its optInt neighbours a missing key aborts
            // every field after it. That includes the VinCode and SaleCode handling and PicIdList
            // below.
            carSourceDetail.setCollectionBtn(jsonObject.getInt("CollectionBtn"));
            carSourceDetail.setUId(jsonObject.optString("UId"));
            carSourceDetail.setAllFullName(jsonObject.optString("AllFullName"));
            carSourceDetail.setBodyColorId(jsonObject.optString("BodyColorId"));
            carSourceDetail.setStyleId(jsonObject.optString("StyleId"));
            carSourceDetail
                    .setCarCondition(jsonObject.optString("CarCondition"));
            carSourceDetail.setYear(jsonObject.optString("Year"));
            carSourceDetail.setMaxYear(jsonObject.optString("MaxYear"));
            carSourceDetail.setMinYear(jsonObject.optString("MinYear"));
            carSourceDetail
                    .setCarDealerName(jsonObject.optString("CarDealerName"));
            // CarDealerId is also required through getInt. If it is absent, the assess images,
            // license, VinCode, SaleCode, TransferCount and picture ids are never read.
            carSourceDetail.setCarDealerId(jsonObject.getInt("CarDealerId"));
            carSourceDetail
                    .setAssessImgUrl1(jsonObject.optString("AssessImgUrl1"));
            carSourceDetail
                    .setAssessImgUrl2(jsonObject.optString("AssessImgUrl2"));
            carSourceDetail.setAppraiseContent(jsonObject
                    .optString("AppraiseContent"));
            carSourceDetail.setCarLicense(jsonObject.optString("CarLicense"));
            carSourceDetail.setJzgUserName(jsonObject.optString("jzgUserName"));
            carSourceDetail.setCarSourceMarket(jsonObject
                    .optString("CarSourceMarket"));
            carSourceDetail.setCarSourceCompany(jsonObject
                    .optString("CarSourceCompany"));

            // optString gives "" for a missing key, and Android's org.json can give the text null
            // for an explicit JSON null. Both cases become a Java null here, so callers test for
            // null alone. For example, {"VinCode":null} and {} both store null, while
            // {"VinCode":"ABC"} stores ABC.
            String vinCode = jsonObject.optString("VinCode");
            if (!TextUtils.isEmpty(vinCode) && !"null".equals(vinCode)) {
                carSourceDetail.setVinCode(vinCode);
            } else {
                carSourceDetail.setVinCode(null);
            }

            carSourceDetail.setDrivePic1(jsonObject.optString("DrivePic1"));
            carSourceDetail.setDrivePic2(jsonObject.optString("DrivePic2"));

            // Same normalisation as VinCode: an empty or "null" SaleCode is stored as a Java null.
            String saleCode = jsonObject.optString("SaleCode");
            if (!TextUtils.isEmpty(saleCode) && !"null".equals(saleCode)) {
                carSourceDetail.setSaleCode(saleCode);
            } else {
                carSourceDetail.setSaleCode(null);
            }
            carSourceDetail.setTransferCount(jsonObject.optInt("TransferCount"));

            // PicIdList is read last and is required. Each element is cast to Integer, so the
            // values must be JSON numbers that org.json holds as Integer. Any other element type
            // throws ClassCastException outside the catch.
            List<Integer> picIdList = carSourceDetail.getPicIdList();
            JSONArray picList = jsonObject.getJSONArray("PicIdList");
            for (int i = 0; i < picList.length(); i++) {
                picIdList.add((Integer) picList.get(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return carSourceDetail;
    }

    public BBSList parserBBSList(String jsonData) {
        // Each content element becomes a BBS with Name and Picture strings and the required
        // integers TopicsId, TopicsIssueCount and UsersCount. A non-100 status gives an empty list
        // with status and msg set.
        BBSList bbsList = new BBSList();
        ArrayList<BBS> BBSList = new ArrayList<BBS>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray bbsLists = jsonObject.getJSONArray("content");
                for (int i = 0; i < bbsLists.length(); i++) {
                    JSONObject object = bbsLists.getJSONObject(i);
                    BBS bbs = new BBS();
                    bbs.setName(object.getString("Name"));
                    bbs.setPicture(object.getString("Picture"));
                    bbs.setTopicsid(object.getInt("TopicsId"));
                    bbs.setTopicsIssueCount(object.getInt("TopicsIssueCount"));
                    bbs.setUsersCount(object.getInt("UsersCount"));
                    BBSList.add(bbs);
                }
            }
            bbsList.setStatus(status);
            bbsList.setMsg(msg);
            bbsList.setBbsItems(BBSList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bbsList;
    }

    public TopicList parserTopicList(String jsonData) {
        // Full topic mapping for the content array. Each topic carries author fields, two picture
        // lists, three forms of the publish time, counters and type codes. The TopPosition value
        // travels on the TopicList beside the topics.
        TopicList topicList = new TopicList();
        ArrayList<Topic> topics = new ArrayList<Topic>();
        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            // TopPosition is read before the status check, so every response, success or not, must
            // carry it. Without it the catch leaves status, msg and topics unset.
            int topPosition = jsonObject.getInt("TopPosition");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("content");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setAlias(object.getString("Alias"));
                    topic.setContents(object.getString("Contents"));
                    topic.setHead(object.getString("Head"));

                    // Pics and PicsBig are each copied into a new list of strings. Every element
                    // must be a JSON string, or the cast throws ClassCastException outside the
                    // JSONException catch.
                    JSONArray smailPicsPath = object.getJSONArray("Pics");
                    List<String> pics = new ArrayList<String>();
                    for (int j = 0; j < smailPicsPath.length(); j++) {
                        pics.add((String) smailPicsPath.get(j));
                    }
                    topic.setPics(pics);

                    JSONArray picsBig = object.getJSONArray("PicsBig");
                    List<String> picsBigs = new ArrayList<String>();
                    for (int j = 0; j < picsBig.length(); j++) {
                        picsBigs.add((String) picsBig.get(j));
                    }
                    topic.setPicsBig(picsBigs);

                    // Three forms of the publish time are stored side by side: PublishTime,
                    // PublishTimeString and PublishTimeFormat. All three are required.
                    topic.setPublishTime(object.getString("PublishTime"));
                    topic.setPublishTimeString(object
                            .getString("PublishTimeString"));
                    topic.setPublishTimeFormat(object.getString("PublishTimeFormat"));
                    topic.setReplyCount(object.getInt("ReplyCount"));
                    topic.setTopic(object.getString("Topic"));
                    topic.setTopicsIssueId(object.getInt("TopicsIssueId"));
                    topic.setTopicsType(object.getInt("TopicsType"));
                    topic.setTopicWType(object.getInt("TopicWType"));
                    topic.setUserName(object.getString("UserName"));
                    topics.add(topic);
                }
            }
            // TopPosition is stored even for a non-success status, because it was read
            // unconditionally above.
            topicList.setTopPosition(topPosition);
            topicList.setStatus(status);
            topicList.setMsg(msg);
            topicList.setTopics(topics);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return topicList;
    }

    public RefreshHeadImg parserRefreshHeadImg(String result) {

        // picPath uses optString, so a response without it still returns status and msg with an
        // empty head URL. Status and msg remain required.
        RefreshHeadImg refreshHeadImg = new RefreshHeadImg();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            String picPath = jsonObject.optString("picPath");
            refreshHeadImg.setStatus(status);
            refreshHeadImg.setHead_url(picPath);
            refreshHeadImg.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return refreshHeadImg;
    }

    public TopicContentList parserTopicContentList(String jsonData) {
        // Each content element becomes a Topic filled with ReplyId, floor numbers and names, both
        // reply texts with display colors, three reply time forms, Status, Composition and
        // UserName. All keys are required.
        TopicContentList topicContentList = new TopicContentList();
        ArrayList<Topic> topicContents = new ArrayList<Topic>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("content");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topicContent = new Topic();
                    topicContent.setAlias(object.getString("Alias"));
                    topicContent.setReplyId(object.getInt("ReplyId"));
                    topicContent.setFloor(object.getInt("Floor"));
                    topicContent.setFloorName(object.getString("FloorName"));
                    topicContent.setHead(object.getString("Head"));
                    topicContent.setIsShowDelBtn(object.getInt("IsShowDelBtn"));
                    topicContent.setIsShowReplyBtn(object
                            .getInt("IsShowReplyBtn"));
                    topicContent.setReply2Content(object
                            .getString("Reply2Content"));
                    // A substring match against the fixed Chinese phrase for deleted content picks
                    // R.color.red, and anything else picks R.color.grey1. These are color resource
                    // ids, not resolved ARGB values, and the class-level ResourceAsColor lint
                    // suppression covers passing them this way.
                    if (object.getString("Reply2Content").contains("该内容已经被删除")) {
                        topicContent.setReply2ContentColor(R.color.red);
                    } else {
                        topicContent.setReply2ContentColor(R.color.grey1);
                    }
                    topicContent.setReplyContent(object
                            .getString("ReplyContent"));
                    // The same colour rule applies to ReplyContent. The phrase anywhere in the
                    // text, not only as the whole text, selects red.
                    if (object.getString("ReplyContent").contains("该内容已经被删除")) {
                        topicContent.setReplyContentColor(R.color.red);
                    } else {
                        topicContent.setReplyContentColor(R.color.grey1);
                    }
                    topicContent.setReplyFloor(object.getInt("ReplyFloor"));
                    topicContent.setReplyFloorName(object
                            .getString("ReplyFloorName"));
                    topicContent.setReplyId(object.getInt("ReplyId"));
                    topicContent.setReplyTime(object.getString("ReplyTime"));
                    // The ReplyTimeFormat key feeds setReplyTimefff; the key name and the setter
                    // name differ.
                    topicContent.setReplyTimefff(object
                            .getString("ReplyTimeFormat"));
                    topicContent.setReplyTimeString(object
                            .getString("ReplyTimeString"));
                    // This Status is each row's own field, read with getInt. It is separate from
                    // the top-level status read through getresult.
                    topicContent.setStatus(object.getInt("Status"));
                    topicContent.setComposition(object.getInt("Composition"));
                    topicContent.setUserName(object.getString("UserName"));
                    topicContents.add(topicContent);
                }
            }
            topicContentList.setStatus(status);
            topicContentList.setMsg(msg);
            // TopicWType comes from the top level, after status and msg are set. If it is missing,
            // the result keeps status and msg but the parsed rows are never attached.
            topicContentList.setTopicWType(jsonObject.getInt("TopicWType"));
            topicContentList.setTopicContents(topicContents);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return topicContentList;
    }

    public NewTopic parserNewTopic(String result) {
        // Envelope-only parse into NewTopic: status and msg, both required.
        NewTopic newTopic = new NewTopic();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            newTopic.setStatus(status);
            newTopic.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newTopic;
    }

    public Reply parserReply(String result) {
        // Envelope-only parse into Reply. A missing msg leaves status unset as well, because both
        // are read before either setter runs.
        Reply reply = new Reply();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            reply.setStatus(status);
            reply.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reply;
    }

    public Collect parserCollect(String result) {

        // Envelope-only parse into Collect, with the same all-or-nothing status and msg behaviour.
        Collect collect = new Collect();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            collect.setStatus(status);
            collect.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collect;
    }

    public DelReply parserDelReply(String result) {

        // Envelope-only parse into DelReply.
        DelReply delReply = new DelReply();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            delReply.setStatus(status);
            delReply.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return delReply;
    }

    public User parserUpdateCompany(String result) {

        // Returns a User carrying only status and msg. None of the profile fields that parserUser
        // reads are touched.
        User user = new User();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            user.setStatus(status);
            user.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public User parserUpdateAlias(String result) {
        // Same as parserUpdateCompany: a fresh User with only status and msg.
        User user = new User();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            user.setStatus(status);
            user.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public ModifyPass parserModifyPass(String result) {
        // Envelope-only parse into ModifyPass.
        ModifyPass modifyPass = new ModifyPass();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            modifyPass.setStatus(status);
            modifyPass.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modifyPass;
    }

    public User parserForgetPwd(String result) {
        // Another User holding only the envelope. Any other keys in the body are ignored.
        User user = new User();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            user.setStatus(status);
            user.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public TopicList parserMyTopicList(String result) {
        // A lighter Topic mapping than parserTopicList. It reads only Contents, PublishTimeFormat,
        // ReplyCount, Topic and TopicsIssueId from the content array, and no TopPosition is
        // required.
        TopicList topicList = new TopicList();
        ArrayList<Topic> topics = new ArrayList<Topic>();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("content");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setContents(object.getString("Contents"));
                    topic.setPublishTimeFormat(object.getString("PublishTimeFormat"));
                    topic.setReplyCount(object.getInt("ReplyCount"));
                    topic.setTopic(object.getString("Topic"));
                    topic.setTopicsIssueId(object.getInt("TopicsIssueId"));
                    topics.add(topic);
                }
            }
            topicList.setStatus(status);
            topicList.setMsg(msg);
            topicList.setTopics(topics);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicList;
    }

    public TopicList parserMyCollectList(String result) {
        // Reads the collection array instead of content. It stores CollectionId where
        // parserMyTopicList stores TopicsIssueId, with the other four fields the same.
        TopicList topicList = new TopicList();
        ArrayList<Topic> topics = new ArrayList<Topic>();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("collection");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setContents(object.getString("Contents"));
                    topic.setPublishTimeFormat(object.getString("PublishTimeFormat"));
                    topic.setReplyCount(object.getInt("ReplyCount"));
                    topic.setTopic(object.getString("Topic"));
                    topic.setCollectionId(object.getInt("CollectionId"));
                    topics.add(topic);
                }
            }
            topicList.setStatus(status);
            topicList.setMsg(msg);
            topicList.setTopics(topics);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicList;
    }

    public Topic parserDelCollect(String result) {
        // Uses Topic only as a holder for status and msg.
        Topic topic = new Topic();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            topic.setStatus(status);
            topic.setMsg(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topic;
    }

    public Topic parserDelTopic(String result) {
        // Same envelope-only parse into Topic as parserDelCollect.
        Topic topic = new Topic();
        try {
            jsonObject = new JSONObject(result);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            topic.setStatus(status);
            topic.setMsg(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topic;
    }

    public List<NanNingCompany> parserNanNingComList(String jsonData) {
        // Binds the body to NanNingMarket with Gson and returns only its market list. A null or
        // empty input returns null without parsing.
        List<NanNingCompany> result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson marketGson = new Gson();
            NanNingMarket market = marketGson.fromJson(jsonData, NanNingMarket.class);
            result = market.getMarketList();
        }
        return result;
    }

    public Activite parserActivite(String jsonData) {
        // Guarded Gson binding to Activite. A null or empty body returns null.
        Activite result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, Activite.class);
        }
        return result;
    }

    public DialogCityNewCarNumber parserActiviteDialog(String jsonData) {
        // Guarded Gson binding to DialogCityNewCarNumber.
        DialogCityNewCarNumber result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, DialogCityNewCarNumber.class);
        }
        return result;
    }

    public List<QueryCar> parserCarSourceListByUser(String jsonData) {
        // Returns a bare list without status or msg. An empty list results from a non-success
        // status and also from a JSONException before the first entry. A failure partway keeps the
        // entries already added: a bad third entry returns a list of two.
        ArrayList<QueryCar> carList = new ArrayList<QueryCar>();

        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            // The msg value is discarded, but getString still makes the key mandatory. Without it
            // the method returns the empty list even for status 100.
            jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray carLists = jsonObject.getJSONArray("carsource");
                for (int i = 0; i < carLists.length(); i++) {
                    JSONObject object = carLists.getJSONObject(i);
                    QueryCar queryCar = new QueryCar();
                    queryCar.setFullName(object.getString("FullName"));
                    queryCar.setImgUrl(object.getString("PicPath"));
                    queryCar.setMarketPrice(object.getString("SalePrice"));
                    queryCar.setMileage(object.getString("Mge"));
                    queryCar.setRegistDate(object.getString("RegDate"));
                    queryCar.setCarsourceid(object.getInt("Id"));
                    queryCar.setPublishDate(object.getString("PublishDate"));
                    queryCar.setCityname(object.getString("cityname"));
                    // SaleStatus is the one field added to parserCarSourceList's per-entry
                    // mapping, and it is required.
                    queryCar.setSaleStatus(object.getInt("SaleStatus"));
                    carList.add(queryCar);
                }
                return carList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carList;
    }

    public UserInfos parserUserInfo(String jsonData) {
        // No empty check here. Gson.fromJson returns null for a null or empty string, and
        // malformed JSON throws JsonSyntaxException to the caller. The same holds for every
        // unguarded Gson method from parserAttentionList to parserBuyListItem.
        Gson gson = new Gson();
        UserInfos info = gson.fromJson(jsonData, UserInfos.class);
        return info;
    }

    public List<Topic> parserMyPostsList(String jsonData) {
        // Same per-topic mapping as parserTopicList, but returns the bare list and drops status
        // and msg. Without status on the result, a failure and an empty success look the same to
        // the caller.
        ArrayList<Topic> topics = new ArrayList<Topic>();
        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            // Neither msg nor TopPosition is kept, but both reads throw when their key is absent.
            // Either key missing yields an empty list.
            jsonObject.getString("msg");
            jsonObject.getInt("TopPosition");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("content");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setAlias(object.getString("Alias"));
                    topic.setContents(object.getString("Contents"));
                    topic.setHead(object.getString("Head"));

                    JSONArray smailPicsPath = object.getJSONArray("Pics");
                    List<String> pics = new ArrayList<String>();
                    for (int j = 0; j < smailPicsPath.length(); j++) {
                        pics.add((String) smailPicsPath.get(j));
                    }
                    topic.setPics(pics);

                    JSONArray picsBig = object.getJSONArray("PicsBig");
                    List<String> picsBigs = new ArrayList<String>();
                    for (int j = 0; j < picsBig.length(); j++) {
                        picsBigs.add((String) picsBig.get(j));
                    }
                    topic.setPicsBig(picsBigs);

                    topic.setPublishTime(object.getString("PublishTime"));
                    topic.setPublishTimeString(object
                            .getString("PublishTimeString"));
                    topic.setPublishTimeFormat(object.getString("PublishTimeFormat"));
                    topic.setReplyCount(object.getInt("ReplyCount"));
                    topic.setUserName(object.getString("UserName"));
                    topic.setTopic(object.getString("Topic"));
                    topic.setTopicsIssueId(object.getInt("TopicsIssueId"));
                    topic.setTopicsType(object.getInt("TopicsType"));
                    topic.setTopicWType(object.getInt("TopicWType"));
                    topics.add(topic);
                }
                return topics;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return topics;
    }

    public CarAgeAndPriceAndMileage parserCarAgeAndPriceAndMileage(String jsonData) {
        // Guarded Gson binding to CarAgeAndPriceAndMileage. A null or empty body returns null.
        CarAgeAndPriceAndMileage result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, CarAgeAndPriceAndMileage.class);
        }
        return result;
    }

    public FilterSetting parserFilterSetting(String jsonData) {
        // Guarded Gson binding to FilterSetting.
        FilterSetting result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, FilterSetting.class);
        }
        return result;
    }

    public FilterList parserFilterList(String jsonData) {
        // Guarded Gson binding to FilterList.
        FilterList result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, FilterList.class);
        }
        return result;
    }

    public FilterList parserDelFilter(String jsonData) {
        // Binds to FilterList exactly as parserFilterList does. The two methods differ only in
        // name.
        FilterList result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, FilterList.class);
        }
        return result;
    }

    public CollectionStatus parserCarCollection(String jsonData) {
        // Guarded Gson binding to CollectionStatus.
        CollectionStatus result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, CollectionStatus.class);
        }
        return result;
    }

    public List<Topic> parserMyPostsCollectList(String jsonData) {
        // Full topic mapping over the collection array, returned as a bare list. Unlike
        // parserMyPostsList, no TopPosition key is required, and the msg key must still exist.
        ArrayList<Topic> topics = new ArrayList<Topic>();
        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray topicLists = jsonObject.getJSONArray("collection");
                for (int i = 0; i < topicLists.length(); i++) {
                    JSONObject object = topicLists.getJSONObject(i);
                    Topic topic = new Topic();
                    topic.setAlias(object.getString("Alias"));
                    topic.setContents(object.getString("Contents"));
                    topic.setHead(object.getString("Head"));

                    JSONArray smailPicsPath = object.getJSONArray("Pics");
                    List<String> pics = new ArrayList<String>();
                    for (int j = 0; j < smailPicsPath.length(); j++) {
                        pics.add((String) smailPicsPath.get(j));
                    }
                    topic.setPics(pics);

                    JSONArray picsBig = object.getJSONArray("PicsBig");
                    List<String> picsBigs = new ArrayList<String>();
                    for (int j = 0; j < picsBig.length(); j++) {
                        picsBigs.add((String) picsBig.get(j));
                    }
                    topic.setPicsBig(picsBigs);

                    topic.setPublishTime(object.getString("PublishTime"));
                    topic.setPublishTimeString(object
                            .getString("PublishTimeString"));
                    topic.setPublishTimeFormat(object.getString("PublishTimeFormat"));
                    topic.setReplyCount(object.getInt("ReplyCount"));
                    topic.setUserName(object.getString("UserName"));
                    topic.setTopic(object.getString("Topic"));
                    topic.setTopicsIssueId(object.getInt("TopicsIssueId"));
                    topic.setTopicsType(object.getInt("TopicsType"));
                    topic.setTopicWType(object.getInt("TopicWType"));
                    topics.add(topic);
                }
                return topics;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topics;
    }

    /**
     * 获取好友列表
     */
    public AttentionFriend parserAttentionList(String jsonData) {
        // Unguarded Gson binding to AttentionFriend. A null or empty input returns null.
        Gson gson = new Gson();
        AttentionFriend result = gson.fromJson(jsonData, AttentionFriend.class);
        return result;
    }

    public AllAttentionList parserAllAttentionList(String jsonData) {
        // Unguarded Gson binding to AllAttentionList.
        Gson gson = new Gson();
        AllAttentionList result = gson.fromJson(jsonData, AllAttentionList.class);
        return result;
    }

    public UserHeadPicList parserUserHeadPicList(String jsonData) {
        // Unguarded Gson binding to UserHeadPicList.
        Gson gson = new Gson();
        UserHeadPicList result = gson.fromJson(jsonData, UserHeadPicList.class);
        return result;
    }

    public UserHeadPics parserUserHeadPic(String jsonData) {
        // Binds to UserHeadPics, a type from the chat activity package rather than the vo package.
        // It is unguarded like its neighbours.
        Gson gson = new Gson();
        UserHeadPics result = gson.fromJson(jsonData, UserHeadPics.class);
        return result;
    }

    public SearchAllFriend parserAllFriend(String jsonData) {
        // Unguarded Gson binding to SearchAllFriend.
        Gson gson = new Gson();
        SearchAllFriend result = gson.fromJson(jsonData, SearchAllFriend.class);
        return result;
    }

    public AllInfo parserInfoList(String jsonData) {
        // Unguarded Gson binding to AllInfo.
        Gson gson = new Gson();
        AllInfo result = gson.fromJson(jsonData, AllInfo.class);
        return result;
    }

    public InfoCommentList parserInfoCommentList(String jsonData) {
        // Unguarded Gson binding to InfoCommentList.
        Gson gson = new Gson();
        InfoCommentList result = gson.fromJson(jsonData, InfoCommentList.class);
        return result;
    }

    public AddressListBean parserAddressList(String jsonData) {
        // Unguarded Gson binding to AddressListBean.
        Gson gson = new Gson();
        AddressListBean result = gson.fromJson(jsonData, AddressListBean.class);
        return result;
    }

    public Group parserGroup(String jsonData) {
        // Unguarded Gson binding to Group.
        Gson gson = new Gson();
        Group result = gson.fromJson(jsonData, Group.class);
        return result;
    }

    public ToolsQueryMoved parserQueryMovedResult(String jsonData) {
        // Unguarded Gson binding to ToolsQueryMoved.
        Gson gson = new Gson();
        ToolsQueryMoved result = gson.fromJson(jsonData, ToolsQueryMoved.class);
        return result;
    }

    public AutoSearchValue parserAutoTextSearchResult(String jsonData) {
        // Unguarded Gson binding to AutoSearchValue.
        Gson gson = new Gson();
        AutoSearchValue result = gson.fromJson(jsonData, AutoSearchValue.class);
        return result;
    }

    public BuyDetails parserBuyDetailsResult(String jsonData) {
        // Unguarded Gson binding to BuyDetails.
        Gson gson = new Gson();
        BuyDetails result = gson.fromJson(jsonData, BuyDetails.class);
        return result;
    }

    public CarSourceCustomResult parserCarSourceCustomList(String jsonData) {
        // Unguarded Gson binding to CarSourceCustomResult, from the vo.custom package.
        Gson gson = new Gson();
        CarSourceCustomResult result = gson.fromJson(jsonData, CarSourceCustomResult.class);
        return result;
    }

    public BuyListItem parserBuyListItem(String jsonData) {
        // Unguarded Gson binding to BuyListItem.
        Gson gson = new Gson();
        BuyListItem result = gson.fromJson(jsonData, BuyListItem.class);
        return result;
    }

    public MyAuction parserMyAuction(String jsonData) {
        // Each TaskCarList entry becomes a TaskCarListEntity. All of its keys are required, and
        // every field read calls getJSONObject(i) again on the same element. Status, msg and the
        // list are set after the loop, so a JSONException leaves all three unset.
        MyAuction myAuction = new MyAuction();
        ArrayList<MyAuction.TaskCarListEntity> makeList = new ArrayList<MyAuction.TaskCarListEntity>();
        try {
            jsonObject = new JSONObject(jsonData);
            int status = getresult(jsonObject);
            String msg = jsonObject.getString("msg");
            if (SUCCESS == status) {
                JSONArray makelists = jsonObject.getJSONArray("TaskCarList");
                for (int i = 0; i < makelists.length(); i++) {
                    MyAuction.TaskCarListEntity taskCarListEntity = new MyAuction.TaskCarListEntity();
                    taskCarListEntity.setId(makelists.getJSONObject(i).getInt("Id"));
                    taskCarListEntity.setFullName(makelists.getJSONObject(i).getString("FullName"));
                    taskCarListEntity.setPicPath(makelists.getJSONObject(i).getString(
                            "PicPath"));
                    taskCarListEntity.setPublishTime(makelists.getJSONObject(i).getString(
                            "PublishTime"));
                    taskCarListEntity.setCityName(makelists.getJSONObject(i).getString(
                            "CityName"));
                    taskCarListEntity.setMileageString(makelists.getJSONObject(i).getString(
                            "MileageString"));
                    taskCarListEntity.setMyPrice(makelists.getJSONObject(i).getString(
                            "MyPrice"));
                    taskCarListEntity.setPrice(makelists.getJSONObject(i).getString("Price"));
                    // RemainingTime is read as a string and parsed with Integer.parseInt. A value
                    // that is not a decimal integer, such as "12.5" or "", throws
                    // NumberFormatException. That is not a JSONException, so it leaves this method
                    // uncaught.
                    int time = Integer.parseInt(makelists.getJSONObject(i).getString(
                            "RemainingTime"));
                    // The parsed integer is passed to StringUtil.showTimeCount, and its return
                    // value is stored instead of the raw count.
                    taskCarListEntity.setRemainingTime(StringUtil.showTimeCount(time));
                    taskCarListEntity.setDetailLink(makelists.getJSONObject(i).getString(
                            "DetailLink"));
                    // Over1Day is read with getInt, so it must be numeric or a numeric string.
                    taskCarListEntity.setOver1Day(makelists.getJSONObject(i).getInt(
                            "Over1Day"));
                    taskCarListEntity.setRegDateString(makelists.getJSONObject(i).getString(
                            "RegDateString"));

                    makeList.add(taskCarListEntity);
                }
            }

            // With a status other than 100 the loop is skipped, and the task car list is set to an
            // empty list, never null.
            myAuction.setStatus(status);
            myAuction.setMsg(msg);
            myAuction.setTaskCarList(makeList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myAuction;
    }

}
