/*
 * Holds one order's details (driver, car, time, route, price, coupon and status) as public fields
 * that the constructor fills in one call, with no checks or conversion.
 */
package com.dranevo.taxi.client.widget.SlidingCard;

public class OrderVo {
    public String order_id;
    public String driver_id;//司机id
    public String drivername;
    public String car_no;
    public String time;//时间
    public int order_type;//订单类型
    public String number;
    public String start;//起点
    public String end;//终点
    /**
     * The price is kept as text, so any arithmetic on it must parse it first.
     */
    public String money;//价格
    public String coupon;//优惠券
    public int status;

    public OrderVo(String order_id, String driver_id, String drivername, String car_no, String time, int order_type, String num, String start, String end, String money, String coupon, int status) {
        this.order_id = order_id;
        this.driver_id = driver_id;
        this.drivername = drivername;
        this.car_no = car_no;
        this.time = time;
        this.order_type = order_type;
        // Parameter num is stored in the field named number.
        this.number = num;
        this.start = start;
        this.end = end;
        this.money = money;
        this.coupon = coupon;
        this.status = status;

    }
}
