/*
 * Holds string keys for passing address data between screens in Intent extras, plus flag values
 * and int codes that callers compare against; all are compile-time constants, so the interface
 * carries no state.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface AddressMsg {

    public static final String extra_point_id="extra_point_id";
    public static final String extra_address_point_id="extra_address_point_id";
    /**
     * The address_* keys drop the extra_ prefix that their field names carry, so callers must read
     * and write through these constants rather than a literal built from the field name.
     */
    public static final String extra_address_name="address_name";
    public static final String extra_address_address="address_address";
    public static final String extra_address_longitude="address_longitude";
    public static final String extra_address_latitude="address_latitude";
    public static final String extra_address_city="address_city";
    public static final String extra_editaddress="extra_editaddress";
    public static final String extra_is_detail="extra_is_detail";
    public static final String extra_cityopend="extra_cityopend";
    public static final String extra_city="extra_city";

    public static final boolean INCITY=true;//进城
    public static final boolean ISKJ=true;//是 快捷
   //是从置顶还是从列表过来
    public static final String extra_incity="extra_incity";
    public static final String extra_inkj="extra_inkj";

    public static final   int ADDRESS_START_MAIN=1;
    public static final   int ADDRESS_END_MAIN=2;
    public static final   int ADDRESS_START_CHANGE=3;
    public static final   int ADDRESS_END_CHANGE=4;
    public static final   int ADDRESS_COLLECT=5;
    public static final   int ADDRESS_POINT=6;
}
