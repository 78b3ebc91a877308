/*
 * Public fields holding a city, a role and a list of tos strings.
 */
package com.torvara.android.bin;

import java.util.List;

public class UserOptionInfoResult {
    public String city;
    public String role;
    public List<String> tos;
}
