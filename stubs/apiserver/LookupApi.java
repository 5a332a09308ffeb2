// Part of the replacement API server (see ApiServer): the lookups, seeded from lookups.json:
// provinces and cities, makes, models and styles, the car-age, price and mileage options, and the
// markets and companies of a city. Hot makes and the car counts come from ApiServer.carSources.
// The other areas read lookups.json only through this class (ApiServer.names).
package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LookupApi {

	static class Province {
		int Id;
		String Name;
	}

	static class City {
		int Id;
		String Name;
		int ProvinceId;
	}

	static class Make {
		int MakeId;
		String MakeName;
		String GroupName;
		String MakeLogo;
	}

	static class Model {
		int Id;
		String Name;
		int MakeId;
		String ManufacturerName;
	}

	static class Style {
		int Id;
		int ModelId;
		String Name;
		int Year;
		String NowMsrp;
		String MinYEAR;
		String MaxYEAR;
	}

	static class Option {
		String BusinessId;
		String Description;
	}

	static class Market {
		int MId;
		String MarketName;
		String Address;
		int CityId;
		int ProviceId;
		String CreateTime;
		String Post;
	}

	static class Company {
		int Id;
		String CompanyName;
		int CityId;
	}

	static class Seed {
		List<Province> provinces;
		List<City> cities;
		List<Make> makes;
		List<Model> models;
		List<Style> styles;
		List<Option> carAges;
		List<Option> prices;
		List<Option> mileages;
		List<Market> markets;
		List<Company> companies;
	}

	/** the hot-make list is at most this long */
	private static final int HOT_MAKES = 8;

	private final ApiServer server;

	private final Seed seed;

	LookupApi(ApiServer server) {
		this.server = server;
		seed = server.seed("lookups.json", new TypeToken<Seed>() {
		}.getType());
		server.route("area/provinces", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return list("content", seed.provinces);
			}
		});
		// provinceId, hideAll ("1" leaves out the 全省 row, id 0)
		server.route("area/cities", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return cities(request.intParam("provinceId", 0),
						"1".equals(request.param("hideAll")), false);
			}
		});
		// the same, each name followed by its number of car sources
		server.route("area/citiesNum", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return cities(request.intParam("provinceId", 0),
						"1".equals(request.param("hideAll")), true);
			}
		});
		server.route("car/makes", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				List<Make> makes = new ArrayList<Make>(seed.makes);
				Collections.sort(makes, new Comparator<Make>() {
					@Override
					public int compare(Make a, Make b) {
						return a.GroupName.compareTo(b.GroupName);
					}
				});
				return list("MakeList", makes);
			}
		});
		server.route("car/hotMakes", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return hotMakes();
			}
		});
		// makeId
		server.route("car/models", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return models(request.intParam("makeId", 0));
			}
		});
		// modelId
		server.route("car/styles", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return styles(request.intParam("modelId", 0));
			}
		});
		server.route("car/options", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				Map<String, Object> answer = ApiServer.ok();
				answer.put("CarAge", seed.carAges);
				answer.put("SellPrice", seed.prices);
				answer.put("Mileage", seed.mileages);
				return answer;
			}
		});
		// provinceId, cityId: either may be empty (no filter)
		server.route("area/markets", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				int provinceId = request.intParam("provinceId", 0);
				int cityId = request.intParam("cityId", 0);
				List<Market> markets = new ArrayList<Market>();
				for (Market market : seed.markets) {
					if ((provinceId == 0 || market.ProviceId == provinceId)
							&& (cityId == 0 || market.CityId == cityId)) {
						markets.add(market);
					}
				}
				return list("MarketList", markets);
			}
		});
		// cityId: the companies (单位) of a city, under the key the app reads, MarketList
		server.route("area/companies", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				int cityId = request.intParam("cityId", 0);
				List<Company> companies = new ArrayList<Company>();
				for (Company company : seed.companies) {
					if (company.CityId == cityId) {
						companies.add(company);
					}
				}
				return list("MarketList", companies);
			}
		});
	}

	private static Map<String, Object> list(String key, Object rows) {
		Map<String, Object> answer = ApiServer.ok();
		answer.put(key, rows);
		return answer;
	}

	private static Map<String, Object> row(int id, String name) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Id", id);
		row.put("Name", name);
		return row;
	}

	private static int number(Object value) {
		try {
			return value instanceof Number ? ((Number) value).intValue()
					: Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** how many car sources have this value under key */
	private int carCount(String key, int value) {
		int count = 0;
		for (Map<String, Object> car : server.carSources) {
			if (number(car.get(key)) == value) {
				count++;
			}
		}
		return count;
	}

	private Object cities(int provinceId, boolean hideAll, boolean withCount) {
		if (provinceName(provinceId).length() == 0) {
			return ApiServer.answer(101, "没有这个省份");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (!hideAll) {
			rows.add(row(0, "全省" + (withCount ? "(" + carCount("ProvinceId", provinceId) + ")"
					: "")));
		}
		for (City city : seed.cities) {
			if (city.ProvinceId == provinceId) {
				rows.add(row(city.Id, city.Name + (withCount ? "(" + carCount("CityId", city.Id)
						+ ")" : "")));
			}
		}
		return list("content", rows);
	}

	/** the makes with the most car sources first; makes without any are left out */
	private Object hotMakes() {
		final Map<Make, Integer> counts = new LinkedHashMap<Make, Integer>();
		for (Make make : seed.makes) {
			int count = carCount("MakeId", make.MakeId);
			if (count > 0) {
				counts.put(make, count);
			}
		}
		List<Make> hot = new ArrayList<Make>(counts.keySet());
		Collections.sort(hot, new Comparator<Make>() {
			@Override
			public int compare(Make a, Make b) {
				return counts.get(b) - counts.get(a);
			}
		});
		return list("MakeList", hot.subList(0, Math.min(HOT_MAKES, hot.size())));
	}

	private Object models(int makeId) {
		if (makeName(makeId).length() == 0) {
			return ApiServer.answer(101, "没有这个品牌");
		}
		Map<String, List<Map<String, Object>>> byMaker =
				new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Model model : seed.models) {
			if (model.MakeId == makeId) {
				if (!byMaker.containsKey(model.ManufacturerName)) {
					byMaker.put(model.ManufacturerName, new ArrayList<Map<String, Object>>());
				}
				byMaker.get(model.ManufacturerName).add(row(model.Id, model.Name));
			}
		}
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> e : byMaker.entrySet()) {
			Map<String, Object> group = new LinkedHashMap<String, Object>();
			group.put("ManufacturerName", e.getKey());
			group.put("ModelList", e.getValue());
			groups.add(group);
		}
		return list("ManufacturerList", groups);
	}

	/** the styles of a model, newest year first */
	private Object styles(int modelId) {
		Model model = model(modelId);
		if (model == null) {
			return ApiServer.answer(101, "没有这个车系");
		}
		List<Style> styles = new ArrayList<Style>();
		for (Style style : seed.styles) {
			if (style.ModelId == modelId) {
				styles.add(style);
			}
		}
		Collections.sort(styles, new Comparator<Style>() {
			@Override
			public int compare(Style a, Style b) {
				return b.Year - a.Year;
			}
		});
		String prefix = makeName(model.MakeId) + " " + model.Name + " ";
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> group = null;
		int year = -1;
		for (Style style : styles) {
			if (style.Year != year) {
				year = style.Year;
				group = new ArrayList<Map<String, Object>>();
				Map<String, Object> yearGroup = new LinkedHashMap<String, Object>();
				yearGroup.put("Year", String.valueOf(year));
				yearGroup.put("StyleList", group);
				groups.add(yearGroup);
			}
			Map<String, Object> row = ApiServer.fields(style);
			row.remove("ModelId");
			row.put("FullName", prefix + style.Name);
			group.add(row);
		}
		return list("YearGroupList", groups);
	}

	// Lookups for the other areas of the server (null when the id is unknown)

	Model model(int id) {
		for (Model model : seed.models) {
			if (model.Id == id) {
				return model;
			}
		}
		return null;
	}

	Style style(int id) {
		for (Style style : seed.styles) {
			if (style.Id == id) {
				return style;
			}
		}
		return null;
	}

	City city(int id) {
		for (City city : seed.cities) {
			if (city.Id == id) {
				return city;
			}
		}
		return null;
	}

	Market market(int id) {
		for (Market market : seed.markets) {
			if (market.MId == id) {
				return market;
			}
		}
		return null;
	}

	List<City> cities() {
		return Collections.unmodifiableList(seed.cities);
	}

	// Names for the other areas of the server ("" when the id is unknown)

	String provinceName(int id) {
		for (Province province : seed.provinces) {
			if (province.Id == id) {
				return province.Name;
			}
		}
		return "";
	}

	String cityName(int id) {
		City city = city(id);
		return city == null ? "" : city.Name;
	}

	String makeName(int id) {
		for (Make make : seed.makes) {
			if (make.MakeId == id) {
				return make.MakeName;
			}
		}
		return "";
	}

	String modelName(int id) {
		Model model = model(id);
		return model == null ? "" : model.Name;
	}

	String styleName(int id) {
		Style style = style(id);
		return style == null ? "" : style.Name;
	}

	String marketName(int id) {
		Market market = market(id);
		return market == null ? "" : market.MarketName;
	}
}
