/*
 * Contract for turning a Serializable object into JSON text and for parsing JSON strings into list
 * objects for hot cars, provinces, cities, makes, models and styles, one method per list type.
 */
package com.gc.jzgpgswl.json;

import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.StyleList;

import java.io.Serializable;

public interface JsonObject {

    public String generateJson(Serializable obj);


    /**
     * 解析获取热门车辆信息的json
     */
    public HotCarList parserHotCarList(String json);

    public ProvinceList parserProvinceList(String json);

    public CityList parserCityList(String json);


    public MakeList parserMakeList(String json);


    public ModelList parserModelList(String json);


    public StyleList parserStyleList(String json);

}
