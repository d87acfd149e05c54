// The place list that the replacements of Baidu's geocoding and place search search: a few named places in three
// cities, each a row of name, province (empty for a city under the state), city, street address, latitude, longitude.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceList {
    /**
     * Places farther than this from a point, in metres, are not near it.
     */
    private static final double NEAR = 50000;

    private static final String[] PLACES = {
            "天安门,,北京市,东城区东长安街,39.9087,116.3975",
            "王府井,,北京市,东城区王府井大街,39.9149,116.4110",
            "北京站,,北京市,东城区毛家湾胡同甲13号,39.9029,116.4270",
            "北京西站,,北京市,丰台区莲花池东路118号,39.8949,116.3213",
            "北京南站,,北京市,丰台区永外大街车站路12号,39.8652,116.3786",
            "首都国际机场,,北京市,顺义区首都机场路,40.0799,116.6031",
            "国贸,,北京市,朝阳区建国门外大街1号,39.9087,116.4605",
            "三里屯,,北京市,朝阳区三里屯路,39.9367,116.4547",
            "国家体育场,,北京市,朝阳区国家体育场南路1号,39.9929,116.3965",
            "中关村,,北京市,海淀区中关村大街,39.9837,116.3164",
            "北京大学,,北京市,海淀区颐和园路5号,39.9869,116.3059",
            "颐和园,,北京市,海淀区新建宫门路19号,39.9999,116.2755",
            "外滩,,上海市,黄浦区中山东一路,31.2400,121.4900",
            "人民广场,,上海市,黄浦区人民大道,31.2317,121.4752",
            "上海站,,上海市,静安区秣陵路303号,31.2497,121.4558",
            "静安寺,,上海市,静安区南京西路1686号,31.2235,121.4456",
            "上海虹桥站,,上海市,闵行区申贵路1500号,31.1941,121.3207",
            "虹桥国际机场,,上海市,长宁区虹桥路2550号,31.1979,121.3363",
            "浦东国际机场,,上海市,浦东新区启航路900号,31.1443,121.8083",
            "东方明珠,,上海市,浦东新区世纪大道1号,31.2397,121.4998",
            "陆家嘴,,上海市,浦东新区陆家嘴环路,31.2360,121.5050",
            "徐家汇,,上海市,徐汇区肇嘉浜路,31.1953,121.4375",
            "复旦大学,,上海市,杨浦区邯郸路220号,31.2990,121.5010",
            "广州塔,广东省,广州市,海珠区阅江西路222号,23.1066,113.3245",
            "中山大学,广东省,广州市,海珠区新港西路135号,23.0965,113.2986",
            "广州站,广东省,广州市,越秀区环市西路159号,23.1489,113.2578",
            "北京路步行街,广东省,广州市,越秀区北京路,23.1255,113.2690",
            "广州东站,广东省,广州市,天河区林和中路,23.1507,113.3245",
            "天河城,广东省,广州市,天河区天河路208号,23.1323,113.3226",
            "珠江新城,广东省,广州市,天河区珠江新城,23.1190,113.3210",
            "陈家祠,广东省,广州市,荔湾区中山七路恩龙里34号,23.1257,113.2450",
            "白云山,广东省,广州市,白云区广园中路801号,23.1818,113.2977",
            "白云国际机场,广东省,广州市,白云区机场路,23.3924,113.2988",
            "广州南站,广东省,广州市,番禺区石壁街道,22.9890,113.2690",
    };

    private PlaceList() {
    }

    /**
     * The places of the city whose name or address holds the keyword, in list order, at most capacity of them. A
     * keyword that starts with the city name is searched without it, so the city name alone finds all its places.
     */
    public static List<PoiInfo> search(String city, String keyword, int capacity) {
        String key = keyword == null ? "" : keyword;
        if (key.startsWith(city)) {
            key = key.substring(city.length());
        }
        List<PoiInfo> found = new ArrayList<>();
        for (String place : PLACES) {
            PoiInfo info = place(place.split(","));
            if (found.size() < capacity && cityName(info.city).equals(cityName(city))
                    && (info.name.contains(key) || info.address.contains(key))) {
                found.add(info);
            }
        }
        return found;
    }

    /**
     * The places near the point, nearest first.
     */
    public static List<PoiInfo> near(final LatLng point) {
        List<PoiInfo> found = new ArrayList<>();
        for (String place : PLACES) {
            PoiInfo info = place(place.split(","));
            if (DistanceUtil.getDistance(point, info.location) <= NEAR) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return found;
    }

    /**
     * The province of a city in the list, empty for a city under the state.
     */
    public static String province(String city) {
        for (String place : PLACES) {
            String[] row = place.split(",");
            if (row[2].equals(city)) {
                return row[1];
            }
        }
        return "";
    }

    private static PoiInfo place(String[] row) {
        PoiInfo info = new PoiInfo();
        info.name = row[0];
        info.address = row[1] + row[2] + row[3];
        info.city = row[2];
        info.location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
        return info;
    }

    /**
     * A city's name without the trailing 市, so 广州 and 广州市 are one city.
     */
    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
