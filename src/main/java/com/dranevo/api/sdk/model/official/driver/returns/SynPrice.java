package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 同步价格（用于驾驶员端同步服务器与客户端计费）
 */
public class SynPrice {
	/** 累计时间 */
	public double wait_minutes;
	/** 累计里程 */
	public double distance;
	/** 时间价格 */
	public int timeprice;
	/** 里程价格 */
	public int distanceprice;
	/** 总价格 */
	public int totalprice;
	/** 纬度 */
	public double lat;
	/** 经度 */
	public double lon;

	/**
	 * 计时开始时间
	 */
	public long timerStart;

}
