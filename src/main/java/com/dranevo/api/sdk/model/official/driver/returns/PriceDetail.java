package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * Whole-number amounts only. Gson fills these from the price_detail string in the order classes.
 */
public class PriceDetail {

	
	/** 基础费用（起步价） */
	public int off_base_price;
	/** 超里程费用 */
	public int off_distance_price;
	/** 超时间费用 */
	public int off_time_price;	
	/**儿童座椅费用*/
	public int child_fee;
	/** 优惠费用 */
	public int  discountAmt;	
	/** 实际费用 */
	public int actual_price;	
	/** 总里程 */
	public int total; 
	/** 超出里程 */
	public int over_distance;
	public int highwey_fee;
	
	
	/**手写单*/
	public int package_fee;
	
}
