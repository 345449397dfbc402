// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.CityInfo): a city suggested for an
// ambiguous keyword (the stand-in's search never suggests one).
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
