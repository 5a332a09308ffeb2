// Part of the replacement API server (see ApiServer): publishing a car source and editing one's
// own, into ApiServer.carSources (the keys of carsources.json), and the pictures uploaded for it
// (car pictures, driving licence, appraisal sheet), served back by URL.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReleaseApi {

	private final ApiServer server;

	/** id of an uploaded car or licence picture -> its URL */
	private final Map<String, String> pictures = new HashMap<String, String>();

	private int lastPictureId = 5000;

	ReleaseApi(ApiServer server) {
		this.server = server;
		// pic, index, userName: a car picture; carPicId goes into carPics
		server.route("release/pic", request -> upload(request, "carPicId"));
		// pic, position, userName: a driving-licence picture; PicId goes into drivePic1/2
		server.route("release/drivePic", request -> upload(request, "PicId"));
		// pic, userName: an appraisal-sheet picture; picPath goes into assessImgUrl1/2
		server.route("release/assessPic", request -> upload(request, null));
		// the form of CarRelease; oldCarSourceId "0" publishes, else edits that car source
		server.route("release/car", this::release);
	}

	private synchronized Object upload(ApiServer.Request request, String idKey) {
		byte[] data = request.files.get("pic");
		if (data == null || data.length == 0) {
			return ApiServer.answer(101, "没有图片");
		}
		if (server.users.byMobile(request.param("userName")) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		String url = server.savePicture(data);
		Map<String, Object> answer = ApiServer.answer(100, "上传成功");
		answer.put("picPath", url);
		if (idKey != null) {
			String id = String.valueOf(++lastPictureId);
			pictures.put(id, url);
			answer.put(idKey, id);
		}
		return answer;
	}

	private synchronized Object release(ApiServer.Request r) {
		Map<String, Object> user = server.users.byMobile(r.param("userName"));
		if (user == null) {
			return ApiServer.answer(102, "请先登录");
		}
		LookupApi.Style style = server.names.style(r.intParam("styleId", 0));
		if (style == null) {
			return ApiServer.answer(103, "请选择车型");
		}
		List<String> urls = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : r.param("carPics").split(",")) {
			if (pictures.containsKey(id)) {
				urls.add(pictures.get(id));
				ids.add(Integer.valueOf(id));
			}
		}
		if (urls.isEmpty()) {
			return ApiServer.answer(104, "请上传车辆图片");
		}
		Map<String, Object> car;
		String oldId = r.param("oldCarSourceId");
		boolean isNew = oldId.length() == 0 || "0".equals(oldId);
		if (isNew) {
			car = new HashMap<String, Object>();
			long lastId = 0;
			for (Map<String, Object> other : server.carSources) {
				lastId = Math.max(lastId, ((Number) other.get("Id")).longValue());
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			car.put("Id", lastId + 1);
			car.put("PublishDate", now);
			car.put("CreateTime", now);
			car.put("SaleStatus", 0);
			car.put("SaleToBOrC", 0);
			car.put("BtnStatus", 0);
			car.put("IsRead", 0);
			car.put("TruePrice", "");
			car.put("Pfbz", "");
		} else {
			car = server.carSourceApi.owned(r.param("userName"), oldId);
			if (car == null) {
				return ApiServer.answer(101, "只能修改自己的车源");
			}
		}
		// 车主
		car.put("UId", user.get("UId"));
		car.put("UserName", user.get("Mobile"));
		car.put("Alias", user.get("Alias"));
		car.put("Head", user.get("Head"));
		car.put("Corporation", user.get("CompanyName"));
		car.put("PositionName", user.containsKey("PositionName") ? user.get("PositionName") : "");
		car.put("Truename", r.param("name"));
		car.put("Mobile", r.param("mobile"));
		car.put("jzgUserName", r.param("jzgUserName"));
		// 车型
		LookupApi.Model model = server.names.model(style.ModelId);
		int makeId = model == null ? 0 : model.MakeId;
		String fullName = server.names.makeName(makeId) + " " + server.names.modelName(style.ModelId)
				+ " " + style.Name;
		car.put("StyleId", String.valueOf(style.Id));
		car.put("ModelId", style.ModelId);
		car.put("MakeId", makeId);
		car.put("MakeName", server.names.makeName(makeId));
		car.put("FullName", fullName);
		car.put("CarFullName", fullName);
		car.put("AllFullName", fullName);
		car.put("Year", String.valueOf(style.Year));
		car.put("MinYear", style.MinYEAR);
		car.put("MaxYear", style.MaxYEAR);
		// 地区: 没有选时用车主所在的城市
		int cityId = r.intParam("cityId", 0);
		if (cityId <= 0) {
			cityId = Integer.parseInt(String.valueOf(user.get("CityId")));
		}
		car.put("CityId", cityId);
		LookupApi.City city = server.names.city(cityId);
		car.put("ProvinceId", city == null ? 0 : city.ProvinceId);
		car.put("CityName", server.names.cityName(cityId));
		car.put("cityname", server.names.cityName(cityId));
		// 车况和价格
		car.put("RegDate", r.param("regDate"));
		car.put("Mge", r.param("mileage"));
		car.put("Mileage", Math.round(number(r.param("mileage")) * 10000));
		car.put("SalePriceB2B", r.param("priceB2B"));
		car.put("SalePriceB2C", r.param("priceB2C"));
		car.put("SalePrice", r.param("priceB2C"));
		car.put("Price", number(r.param("priceB2C")));
		car.put("BodyColor", r.param("color"));
		car.put("BodyColorId", r.param("colorId"));
		car.put("CarCondition", r.param("carMark"));
		car.put("Description", r.param("description"));
		car.put("AppraiseContent", r.param("appraiseContent"));
		car.put("CarLicense", r.param("carLicense"));
		car.put("VinCode", r.param("vin"));
		car.put("SaleCode", r.param("saleCode"));
		car.put("TransferCount", r.intParam("transferCount", 1));
		car.put("CarSourceMarket", r.param("market"));
		car.put("MKName", r.param("market"));
		car.put("CarSourceCompany", r.param("company"));
		car.put("CarDealerId", r.intParam("dealerId", 0));
		car.put("CarDealerName", r.param("dealerName"));
		// 图片: 第一张为封面; 编辑时行驶证图片已是地址
		car.put("BigPicsPath", urls);
		car.put("SmailPicsPath", urls);
		car.put("SinglePicPath", urls);
		car.put("PicIdList", ids);
		car.put("PicPath", urls.get(0));
		car.put("SharePic", urls.get(0));
		car.put("DrivePic1", pictureUrl(r.param("drivePic1")));
		car.put("DrivePic2", pictureUrl(r.param("drivePic2")));
		car.put("AssessImgUrl1", r.param("assessImgUrl1"));
		car.put("AssessImgUrl2", r.param("assessImgUrl2"));
		if (isNew) {
			server.carSources.add(car);
		}
		Map<String, Object> answer = ApiServer.answer(100, "发布成功");
		answer.put("Id", car.get("Id"));
		return answer;
	}

	private String pictureUrl(String idOrUrl) {
		return pictures.containsKey(idOrUrl) ? pictures.get(idOrUrl) : idOrUrl;
	}

	private static double number(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
