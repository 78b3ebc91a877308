package com.torvara.android.bin.home;

import com.torvara.android.model.more.City;

/**
 * One city of the city list reply, as the JSON parser fills it: a {@link City} under the name the
 * city list's callers read it by.
 */
public class CityInfo extends City {

	private static final long serialVersionUID = 1L;
}
