// Stand-in for Baidu search's PoiInfo: a named place in a geocode result (the stand-in geocoder knows no places).
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
