/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker's icon. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
