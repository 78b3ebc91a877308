/*
 * A Serializable holder for the device, app, network, screen, location and user details gathered
 * for an ad request. It has plain accessors and a toString that prints every field. Screen, Geo
 * and UserInfo are nested Serializable beans held by reference, so the whole graph can go through
 * Java serialization. Fields start as null or 0 until set, and nothing here fetches, fills or
 * checks a value.
 */
package com.torvara.android.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class AdParamsBean implements Serializable {

    /**
     * 手机端用户id
     */
    private String userID;
    /**
     * 应用名称
     */
    private String name;
    /**
     * 应用包名
     */
    private String bundle;
    /**
     * 商标名称
     */
    private String brand;

    /**
     * 制造商
     */
    private String make;

    /**
     * 型号
     */
    private String model;

    /**
     * 明文imei
     */
    private String imei;

    /**
     * 明文imei的md5
     */
    private String imeiMD5;

    /**
     * oaid
     */
    private String oaid;

    /**
     * oaid的md5
     */
    private String oaidMD5;

    /**
     * Android系统ID
     */
    private String android_id;

    /**
     * Mac地址
     */
    private String mac;

    /**
     * 设备的IP地址
     */
    private String ip;

    /**
     * 手机端操作系统标识
     */
    private String os_type;

    /**
     * 手机端操作系统版本号
     */
    private String os_version;

    /**
     * 互联网连接类型
     */
    private String connection_type;

    /**
     * 横屏或者竖屏
     */
    private int orientation;

    /**
     * 运营商标识
     */
    private String carrier;

    /**
     * 手机屏幕尺寸
     */
    private Screen screen;

    /**
     * 地理位置信息
     */
    private Geo geo;

    /**
     * Kept as a String with no format check; it is only read and written through getApver and
     * setApver.
     */
    private String apver;

    /**
     * User-Agent
     */
    private String ua;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * verCodeOfHms and verCodeOfAG are Strings, not numbers, so any numeric comparison needs the
     * caller to parse them and handle null.
     */
    private String verCodeOfHms;

    private String verCodeOfAG;

    /**
     * dpi, h and w are ints defaulting to 0, so an unset size reads as 0 and cannot be told apart
     * from a real zero.
     */
    public static class Screen implements Serializable {
        private int dpi;
        private int h;
        private int w;

        public int getDpi() {
            return dpi;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setDpi(int dpi) {
            this.dpi = dpi;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * Prints w, then h, then dpi, each in single quotes although they are ints; for example
         * w=1080, h=2340, dpi=440 gives Screen{w='1080', h='2340', dpi='440'}.
         */
        @Override
        public String toString() {
            return "Screen{" +
                    "w='" + w + '\'' +
                    ", h='" + h + '\'' +
                    ", dpi='" + dpi + '\'' +
                    '}';
        }
    }

    /**
     * accu, lat and lon are Strings, so no numeric range is enforced; callers must parse them and
     * handle null.
     */
    public static class Geo implements Serializable {
        private String accu;
        private String lat;
        private String lon;

        public String getAccu() {
            return accu;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public void setAccu(String accu) {
            this.accu = accu;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        /**
         * Prints lon before lat without quotes, so a missing value appears as the bare word null.
         */
        @Override
        public String toString() {
            return "Geo{" +
                    "lon=" + lon +
                    ", lat=" + lat +
                    ", accu=" + accu +
                    '}';
        }
    }

    /**
     * age is an int defaulting to 0, so an unset age looks the same as 0. The String fields stay
     * null until set.
     */
    public static class UserInfo implements Serializable {
        /**
         * 用户性别
         */
        private String sex;
        /**
         * 用户年龄
         */
        private int age;
        /**
         * iconme and service carry no description here; they are stored and returned exactly as
         * given.
         */
        private String iconme;
        /**
         * 头像
         */
        private String avatar;
        /**
         * 昵称
         */
        private String nickName;
        private String service;
        /**
         * 省份名称
         */
        private String province;
        /**
         * 省份code
         */
        private String provinceCode;
        /**
         * 城市名称
         */
        private String city;
        /**
         * 城市code
         */
        private String cityCode;
        /**
         * 婚姻状态
         */
        private String marriage;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getIconme() {
            return iconme;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getService() {
            return service;
        }

        public String getSex() {
            return sex;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setIconme(String iconme) {
            this.iconme = iconme;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Unlike age, every String field is quoted, so a null one prints as 'null' with quotes.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "sex='" + sex + '\'' +
                    ", age=" + age +
                    ", iconme='" + iconme + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", service='" + service + '\'' +
                    ", province='" + province + '\'' +
                    ", provinceCode='" + provinceCode + '\'' +
                    ", city='" + city + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", marriage='" + marriage + '\'' +
                    '}';
        }
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApver() {
        return apver;
    }

    public String getBrand() {
        return brand;
    }

    public String getBundle() {
        return bundle;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getConnection_type() {
        return connection_type;
    }

    /**
     * Returns the stored Geo itself, not a copy, so changes made through it show up in this
     * object.
     */
    public Geo getGeo() {
        return geo;
    }

    public String getImei() {
        return imei;
    }

    public String getImeiMD5() {
        return imeiMD5;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOaidMD5() {
        return oaidMD5;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public Screen getScreen() {
        return screen;
    }

    public String getUa() {
        return ua;
    }

    public String getUserID() {
        return userID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVerCodeOfAG() {
        return verCodeOfAG;
    }

    public String getVerCodeOfHms() {
        return verCodeOfHms;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApver(String apver) {
        this.apver = apver;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setConnection_type(String connection_type) {
        this.connection_type = connection_type;
    }

    /**
     * setGeo, setScreen and setUserInfo store the given reference without copying; later edits to
     * that object are visible here, and null simply clears the field.
     */
    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiMD5(String imeiMD5) {
        this.imeiMD5 = imeiMD5;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOaidMD5(String oaidMD5) {
        this.oaidMD5 = oaidMD5;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVerCodeOfAG(String verCodeOfAG) {
        this.verCodeOfAG = verCodeOfAG;
    }

    public void setVerCodeOfHms(String verCodeOfHms) {
        this.verCodeOfHms = verCodeOfHms;
    }

    /**
     * Nested beans are printed through their own toString, or as null when unset. Every identifier
     * field is included in full, and orientation is quoted although it is an int.
     */
    @Override
    public String toString() {
        return "AdParamsBean{" +
                "userID='" + userID + '\'' +
                ", name='" + name + '\'' +
                ", bundle='" + bundle + '\'' +
                ", brand='" + brand + '\'' +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", imei='" + imei + '\'' +
                ", imeiMD5='" + imeiMD5 + '\'' +
                ", oaid='" + oaid + '\'' +
                ", oaidMD5='" + oaidMD5 + '\'' +
                ", android_id='" + android_id + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", os_type='" + os_type + '\'' +
                ", os_version='" + os_version + '\'' +
                ", connection_type='" + connection_type + '\'' +
                ", orientation='" + orientation + '\'' +
                ", carrier='" + carrier + '\'' +
                ", screen=" + screen +
                ", geo=" + geo +
                ", apver='" + apver + '\'' +
                ", ua='" + ua + '\'' +
                ", userInfo=" + userInfo +
                ", verCodeOfHms='" + verCodeOfHms + '\'' +
                ", verCodeOfAG='" + verCodeOfAG + '\'' +
                '}';
    }
}
