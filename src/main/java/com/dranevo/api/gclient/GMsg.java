/*
 * Wraps one raw push message from the client connection: the constructor parses the JSON text,
 * reads its integer event code into type and, for login-status events only, a status code, and
 * keeps the parsed object in data. The int constants are event, service and order codes that
 * callers compare against type or against fields in data, and the msg_ strings are the JSON key
 * names.
 */
package com.dranevo.api.gclient;

import org.json.JSONObject;

public class GMsg {
    /**
     * Filled only when type is NOTIFY_TYPE_LOGIN_STATUS_CHANGE; for any other event it keeps its
     * default 0.
     */
    public int stauts;
    public int type;
    public String msg;
    /**
     * Holds the parsed JSONObject on success, or stays null if any step of the constructor throws.
     */
    public Object data;
    /**
     * OFFLINE and NOTIFY_TYPE_ONLINE both hold 10000, so a check against type cannot tell them
     * apart; the same holds for other pairs below that share a value.
     */
    public static final int OFFLINE=10000;
    public static final int NOTIFY_TYPE_LOGIN_STATUS_CHANGE=0;
    public static final int NOTIFY_lOGIN_OK=2;
    public static final int NOTIFY_BE_lOGIN=4;
    public static final int NOTIFY_TYPE_RESOPNE=1;
    public static final int NOTIFY_TYPE_ONLINE =10000;//上线
    public static final int NOTIFY_TYPE_DRIVER_LOCATION =100;

    //广告类型
    public static final int NOTIFY_TYPE_ADV_HOT =700;//热点
    public static final int NOTIFY_TYPE_ADV_NEARBY =701;//附近
    public static final int NOTIFY_TYPE_ADV_RECOMMEND =702;//推荐
    //推送类型
    public static final int SRVTYPE_PUSH =10;
    public static final int SRVTYPE_GPS =30;
    //广播保留类型
    public static final int OFFICAIL_AA = 9999;
    public static final int OFFICAIL_ONLINE_PAIDAN = 1001;
    public static final int OFFICAIL_ONLINE_CANCEL = 1002;
    public static final int OFFICAIL_ONLINE_GAIPAI = 1003;
    public static final int OFFICAIL_ONLINE_ONCAR = 1004;
    public static final int OFFICAIL_ONLINE_ARRIVE = 1005;
    public static final int OFFICAIL_ONLINE_OFFCAR = 1006;
    public static final int OFFICAIL_ONLINE_PRICE = 1080;
    public static final int OFFICAIL_ONLINE_FINISH = 1081;
    public static final int OFFICAIL_ONLINE_ROUND_TRIP = 1079; //往返
    //官网的接受报文
    public static final int ONLINE_OFFICIAL_PAIDAN=1101;
    public static final int ONLINE_OFFICIAL_CANCEL=1102;
    public static final int ONLINE_OFFICIAL_GAIPAIL=1103;
    public static final int ONLINE_OFFICIAL_PAY=1181;
    public static final int ONLINE_OFFICIAL_COMMENT=1182;
    public static final int ONLINE_START=99;
    public static final int ONLINE_PAIDAN=1;
    public static final int ONLINE_CANCEL=2;
    public static final int ONLINE_GAIPAI=3;
    public static final int ONLINE_RELOGIN=4;
    public static final int ONLINE_ONCAR=5;//上车
    public static final int ONLINE_OFFCAR=6;
    public static final int ONLINE_FINISH=7;
    public static final int ONLINE_BUSY = 8;

    /**
     * These reuse values from the ONLINE_ codes above (5, 6) and from each other (23, 50, 51, 81,
     * 82, 100), so a switch can list only one name per value, since duplicate case labels do not
     * compile.
     */
    public static final int ONLINE_KF_ONCAR=5;//上车
    public static final int ONLINE_KF_OFFCAR=6;
    public static final int ONLINE_KF_CANCEL=20;
    public static final int ONLINE_KF_GAIPAIL=24;
    public static final int ONLINE_KF_CHANGE = 82;
    public static final int ONLINE_NEW_ORDER = 100;
    public static final int ONLINE_NEW_ORDER_TEST = 100;
    public static final int ONLINE_NEW_UNPROCESSED = 200;
    public static final int ONLINE_POSITION = 100;
    public static final int ONLINE_UNPROCESSED_RESULT = 201;
    public static final int ONLINE_XIADAN =202;

    public static final int ONLINE_ONTLINE_PAY_SUCC = 81;
    public static final int ONLINE_ONLINE_PAY_SUCC = 81;

    public static final int ONLINE_KF_PAY_ONLINE = 81;
    public static final int ONLINE_KF_CANCEL_StandBy=50;
    public static final int ONLINE_KF_StandBy=51;
    public static final int ONLINE_KF_STANDY_CANCEL=50;
    public static final int ONLINE_KF_STANDY=51;

    public static final int ONLINE_BG_ORDER = 30;//后台派单

    public static final int ONLINE_KF_CHANGE_Order_Price = 82;
    public static final int ONLINE_KF_CANCEL_ORDER = 23;
    public static final int ONLINE_KF_CANCEL1=23;
    public static final int ONLINE_CHANGE_PRICE_BY_KF = 82;
    public static final int ONLINE_OFFCAR_BY_KF = 6;
    public static final int ONLINE_ONCAR_BY_KF = 5;
    /**
     * Non-final statics used as JSON key names; reassigning one changes what every later parse
     * reads.
     */
    public static String msg_evtype="evtype";
    public static String msg_status="status";
    public static String msg_jmsg="jmsg";
    public static String msg_cid="cid";
    public static String msg_type="type";
    public static String msg_data="data";
    public static String msg_time="time";
    public static String msg_msgs="msgs";
    public static String msg_text="text";
    public static String msg_order_id="order_id";
    public static String msg_position="position";
    public static String msg_srvtype="srvtype";
    public static String msg_code="code";
    
 
    public GMsg(String msg) {
        super();
        try{
            this.msg=msg;
            JSONObject j=new JSONObject(msg);
            // evtype is read as a string and parsed as a decimal integer, so a non-numeric value
            // throws. Example: {"evtype":"0","status":"2"} gives type 0, then stauts 2, which
            // equals NOTIFY_lOGIN_OK.
            this.type=Integer.parseInt(j.getString(msg_evtype));
            if(this.type==NOTIFY_TYPE_LOGIN_STATUS_CHANGE)this.stauts=Integer.parseInt(j.getString(msg_status));
            // Assigned last, so any earlier failure leaves data null while msg is already set.
            this.data=j;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
