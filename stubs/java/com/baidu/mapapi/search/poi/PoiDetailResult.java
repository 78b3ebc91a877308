/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a kind of answer the app
 * takes but never asks for. */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
