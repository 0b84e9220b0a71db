// Stand-in for Baidu search's GeoCodeResult: the forward-geocode answer type (the code never asks a forward geocode).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
