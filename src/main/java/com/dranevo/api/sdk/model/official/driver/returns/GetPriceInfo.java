/*
 * Carries a price-estimate reply: a status, an integer price, a message and a nested PriceDetails
 * breakdown.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 获取预估价格
 */
public class GetPriceInfo {
	public int status;
	/** 费用 */
	public int price;
	
	public String message;
	
	/**
	 * 价格详情
	 */
	public PriceDetails price_detail;
	
	
	/**
	 * PriceDetails is a non-static inner class, so Java code can only construct one through an
	 * enclosing GetPriceInfo instance.
	 */
	public class PriceDetails
	
	{
		/** 出发价,单位元 */
		public int start_price;
		/** 分钟数,单位分钟 */
		public int minutes;
		/** 里程数,单位公里 */
		public int miles;
		
		/** 时间计价单位,元/次 */
		public int minuteprice;
		
		/** 里程计价单位,元/千米 */
		public int mileprice;
	}
}
