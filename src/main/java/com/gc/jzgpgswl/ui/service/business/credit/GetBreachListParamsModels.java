/*
 * Reuses the userId body of GetDetailsParamsModels and changes only the endpoint.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

/**
 * 获取用户违约列表的参数: 与卖家详情一样只有 userId
 */
public class GetBreachListParamsModels extends GetDetailsParamsModels {

	@Override
	public String getUrl() {
		return BASE_URL + "credit/breachList";
	}
}
