/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: what a post hands back. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
