/*
 * Serializable tree that describes one invitation card. The top level holds wedding and venue
 * text, coordinates, music and template ids, and a list of Template objects. Each Template holds
 * Pages, and each page lists placed pictures (Imgs) and text boxes (Text). An Imgs entry points to
 * an Img, an OrgImg and a Location. Every nested class implements Serializable, so the whole graph
 * can be serialized as one object if the lists used are serializable too. Layout and style values
 * are strings throughout, so any numeric use needs parsing first.
 */
package com.torvara.android.model.invitations;

import java.io.Serializable;
import java.util.List;

public class InvitationCardInfo implements Serializable {

    private String city;
    private String coverImageUrl;
    private String weddingTime;
    private String brideName;
    private String groomName;
    private String hotelName;
    private String hotelAddress;
    /**
     * Coordinates default to 0.0 when never set. That is a real point, so 0.0 alone does not show
     * that a location is missing.
     */
    private double latitude;
    private double longitude;
    private String poiId;
    /**
     * musicId and id are longs while templateId is an int; all three default to 0 if never set.
     */
    private long musicId;
    private int templateId;
    private long id;
    /**
     * A list despite its singular name. It is stored apart from templateId, and nothing here ties
     * the two together.
     */
    private List<Template> template;

    public String getBrideName() {
        return brideName;
    }

    public String getCity() {
        return city;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getGroomName() {
        return groomName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getHotelName() {
        return hotelName;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMusicId() {
        return musicId;
    }

    public String getPoiId() {
        return poiId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<Template> getTemplate() {
        return template;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getWeddingTime() {
        return weddingTime;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTemplate(List<Template> template) {
        this.template = template;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setWeddingTime(String weddingTime) {
        this.weddingTime = weddingTime;
    }

    /**
     * Wraps only a list of pages. toString prints that list, and the list's own toString calls
     * each Pages toString in turn.
     */
    public static class Template implements Serializable {
        @Override
        public String toString() {
            return "Template{" +
                    "pages=" + pages +
                    '}';
        }

        /**
         * Null until setPages is called; toString then prints pages=null.
         */
        private List<Pages> pages;

        public List<Pages> getPages() {
            return pages;
        }

        public void setPages(List<Pages> pages) {
            this.pages = pages;
        }
    }

    /**
     * One page of a template. toString prints all five fields and nests the Imgs and Text output,
     * so logging a whole card prints the full tree.
     */
    public static class Pages implements Serializable {
        @Override
        public String toString() {
            return "Pages{" +
                    "pageID=" + pageID +
                    ", foreground='" + foreground + '\'' +
                    ", imgLoophole='" + imgLoophole + '\'' +
                    ", imgs=" + imgs +
                    ", text=" + text +
                    '}';
        }

        /**
         * pageID is an int that defaults to 0; the other page fields stay null until set.
         */
        private int pageID;
        private String foreground;
        private String imgLoophole;
        /**
         * imgs and text are null until set and may also be empty, so code that walks a page should
         * check both before iterating.
         */
        private List<Imgs> imgs;
        private List<Text> text;

        public String getForeground() {
            return foreground;
        }

        public String getImgLoophole() {
            return imgLoophole;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public int getPageID() {
            return pageID;
        }

        public List<Text> getText() {
            return text;
        }

        public void setForeground(String foreground) {
            this.foreground = foreground;
        }

        public void setImgLoophole(String imgLoophole) {
            this.imgLoophole = imgLoophole;
        }

        public void setImgs(List<Imgs> imgs) {
            this.imgs = imgs;
        }

        public void setPageID(int pageID) {
            this.pageID = pageID;
        }

        public void setText(List<Text> text) {
            this.text = text;
        }

    }

    /**
     * One placed picture on a page: position and size, an Img, an OrgImg, a scale, a Location and
     * an angle. toString prints all nine fields, but img, orgImg and location print as default
     * Object strings because those classes do not override toString.
     */
    public static class Imgs implements Serializable {

        @Override
        public String toString() {
            return "Imgs{" +
                    "left='" + left + '\'' +
                    ", top='" + top + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", img=" + img +
                    ", orgImg=" + orgImg +
                    ", scale='" + scale + '\'' +
                    ", location=" + location +
                    ", angle='" + angle + '\'' +
                    '}';
        }

        /**
         * Position and size are kept as strings, so convert them before any arithmetic and expect
         * null when a value was never set.
         */
        private String left;
        private String top;
        private String width;
        private String height;
        private Img img;
        private OrgImg orgImg;
        /**
         * scale and angle are also strings and are stored without validation.
         */
        private String scale;
        private Location location;
        private String angle;

        public String getAngle() {
            return angle;
        }

        public String getHeight() {
            return height;
        }

        public Img getImg() {
            return img;
        }

        public String getLeft() {
            return left;
        }

        public Location getLocation() {
            return location;
        }

        public OrgImg getOrgImg() {
            return orgImg;
        }

        public String getScale() {
            return scale;
        }

        public String getTop() {
            return top;
        }

        public String getWidth() {
            return width;
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImg(Img img) {
            this.img = img;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setOrgImg(OrgImg orgImg) {
            this.orgImg = orgImg;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setWidth(String width) {
            this.width = width;
        }

    }

    /**
     * One text box on a page: its content plus layout and style values, all stored as strings.
     * toString prints all ten fields.
     */
    public static class Text implements Serializable {
        @Override
        public String toString() {
            return "Text{" +
                    "content='" + content + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", top='" + top + '\'' +
                    ", left='" + left + '\'' +
                    ", textAlign='" + textAlign + '\'' +
                    ", color='" + color + '\'' +
                    ", fontSize='" + fontSize + '\'' +
                    ", wordSpace='" + wordSpace + '\'' +
                    ", maxLineNum='" + maxLineNum + '\'' +
                    '}';
        }

        private String content;
        private String width;
        private String height;
        private String top;
        private String left;
        private String textAlign;
        private String color;
        private String fontSize;
        private String wordSpace;
        /**
         * maxLineNum is a string like the rest, so a numeric limit has to be parsed, and null
         * means it was never set.
         */
        private String maxLineNum;

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getHeight() {
            return height;
        }

        public String getLeft() {
            return left;
        }

        public String getMaxLineNum() {
            return maxLineNum;
        }

        public String getTextAlign() {
            return textAlign;
        }

        public String getTop() {
            return top;
        }

        public String getWidth() {
            return width;
        }

        public String getWordSpace() {
            return wordSpace;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setMaxLineNum(String maxLineNum) {
            this.maxLineNum = maxLineNum;
        }

        public void setTextAlign(String textAlign) {
            this.textAlign = textAlign;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setWordSpace(String wordSpace) {
            this.wordSpace = wordSpace;
        }

    }

    /**
     * Points to a stored image through alikey, bucket, key and url. OrgImg has the same four
     * fields, but the two are separate types, so one cannot be assigned where the other is
     * expected.
     */
    public static class Img implements Serializable {

        private String alikey;
        private String bucket;
        private String key;
        private String url;

        public String getAlikey() {
            return alikey;
        }

        public String getBucket() {
            return bucket;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public void setAlikey(String alikey) {
            this.alikey = alikey;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Same four fields as Img, kept as its own type for the orgImg slot of Imgs.
     */
    public static class OrgImg implements Serializable {

        private String alikey;
        private String bucket;
        private String key;
        private String url;

        public String getAlikey() {
            return alikey;
        }

        public String getBucket() {
            return bucket;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public void setAlikey(String alikey) {
            this.alikey = alikey;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Point whose x and y are kept as strings; both stay null until set.
     */
    public static class Location implements Serializable {

        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
