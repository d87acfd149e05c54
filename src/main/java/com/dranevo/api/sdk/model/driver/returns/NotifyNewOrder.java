/*
 * Public fields only, with no methods; start and end use the same Address type as driver orders,
 * and time is an int rather than a formatted string.
 */
package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Address;

/**
 * 类简述：新订单通知返回对象
 */
public class NotifyNewOrder {
    public String order_id;
    public String uid;
    public String name;
    public String line_id;
    public Address start, end;
    public String phone;
    public int count;
    public int order_type;
    public int appoint_type;
    public int time;
    public double distance;


}
