/*
 * Keeps the app's local SQLite data: settings, search history, the city list, lucky-day calendar
 * rows, image upload records, one invitation row, city-to-activity links and stats rows. A lazily
 * created singleton owns one SQLiteOpenHelper, which builds the database from a schema asset on
 * first open. It also owns a background HandlerThread. Some writers post their work to that
 * thread's Handler and return at once: saveStats, updateImageStatus, saveImages, saveLuckyDays,
 * saveCities and deleteImage. The other methods run on the caller's thread. Readers copy cursor
 * rows into model objects and mostly log errors instead of throwing. saveInvitation and
 * updateInvitation read the stored row through getInvitation before they write.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.torvara.android.BaseApplication;
import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.model.more.City;
import com.torvara.android.model.more.LuckyDay;
import com.torvara.android.upload.UploadStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

public class LocalDbHelper extends DatabaseManager {

    /**
     * Log tag for most log calls here; getActivityIds and saveCityActivity log under a literal tag
     * instead.
     */
    private String tag = "DbLocation";

    /**
     * The Handler below is bound to this thread's looper, so posted Runnables run one at a time in
     * the order they were posted. This orders the background writes among themselves but not
     * against the synchronous methods.
     */
    private HandlerThread thread;
    private Handler handler;
    
    public String version = "2.7.0";

    /**
     * 数据库操作
     */
    private DbOpenHelper helper;

    /**
     * Built once by getInstance and kept for the life of the process.
     */
    private static LocalDbHelper instance;

    /**
     * Set by the constructor and read by DbOpenHelper.onCreate to open the schema asset, so
     * onCreate relies on the singleton having been built first.
     */
    private static Context appContext2;

    /**
     * The open helper is created only when an application context is available; every database
     * method below goes through helper.
     */
    private LocalDbHelper() {
        appContext2 = BaseApplication.getInstance2();
        if (appContext2 != null) {
            helper = new DbOpenHelper(appContext2);
        }
        // The Handler is created only after the start call because HandlerThread.getLooper returns
        // null for a thread that has not been started.
        thread = new NamedHandlerThread("dbHanlderThread", "\u200bcom.torvara.android.util.DbLocation");
        NamedThread.create(thread, "\u200bcom.torvara.android.util.DbLocation").start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls build a single instance, and with it a single
     * worker thread and a single open helper.
     */
    public static synchronized LocalDbHelper getInstance() {
        if (instance == null) {
            instance = new LocalDbHelper();
        }
        return instance;
    }

    /**
     * An inner, non-static class, so it can read tag and the static context of the enclosing
     * helper.
     */
    public class DbOpenHelper extends SQLiteOpenHelper {

        // 数据库版本号
        private final static int VERSION = 1;

        /**
         * The file name and schema version are fixed here. SQLiteOpenHelper calls onCreate on the
         * first open and onUpgrade when the stored version is below VERSION.
         */
        public DbOpenHelper(Context context) {
            super(context, "torvara.db", null, VERSION);
        }

        /**
         * Splits the schema asset on semicolons and executes each non-blank piece as one
         * statement, in file order. For example, "CREATE TABLE a(x);\nCREATE TABLE b(y);\n" gives
         * two statements plus a trailing newline that trim empties, so it is skipped. Because the
         * split works on plain text, the asset must use semicolons only as statement terminators.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger5.logInfo(tag, db.getPath().toString());
            // The tables are those of the schema that ships in the assets.
            try (Scanner schema = new Scanner(appContext2.getAssets().open("torvara_schema.sql"), "UTF-8")) {
                schema.useDelimiter(";");
                while (schema.hasNext()) {
                    String statement = schema.next().trim();
                    if (!statement.isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // An unreadable asset becomes an unchecked exception, so the open that triggered
                // creation fails instead of leaving the database without tables.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Runs the creation script again on the existing database without dropping anything, so
         * for an upgrade to succeed the schema statements must tolerate tables that already exist.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
    
    /**
     * 保存统计数据
     */
    public synchronized void saveStats(String city, String uuid, String params){
        // The insert runs later on the worker thread; synchronized only guards the post itself,
        // and the caller gets no result or error back.
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Writes id as NULL; for an INTEGER PRIMARY KEY column, SQLite then assigns
                    // the next rowid.
                    values.putNull("id");
                    values.put("city", city);
                    values.put("uuid", uuid);
                    values.put("params", params);
                    
                    // CONFLICT_ABORT makes insertWithOnConflict throw on a constraint violation.
                    // The catch below only prints it, and the row is dropped.
                    db.insertWithOnConflict("tb_stats", "uuid", values,
                            SQLiteDatabase.CONFLICT_ABORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将指定activityId的status置为0
     */
    public void resetActivityStatus(String activityId) {
        // Runs on the caller's thread. getActivityIds selects only rows with status = 1, so after
        // this reset the activity no longer appears in its list.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", "0");
        try {
            db.update("tb_cityActivity", values, "activityId = ?", new String[] {activityId});
        } catch (Exception e) {
            Logger5.logError(tag, e.toString());
        }
    }

    /**
     * 更新图片
     * 
     * @param image
     */
    public void updateImageStatus(final LayerContent image) {
        // Posted to the worker thread, so it runs after any earlier posted saveImages call. Every
        // row with the same sign is updated.
        handler.post(new Runnable() {

            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    ContentValues values = new ContentValues();
                    // Stored as the status's string form; getImages reads it back with
                    // UploadStatus.valueOf, so the text must match a constant name.
                    values.put("status", image.getStatus().toString());
                    db.update("tb_image", values, "sign = ?",
                            new String[] {image.getSign()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 更新婚庆邀请函信息
     * 
     * @param info
     */
    public synchronized void updateInvitation(InvitationInfo info) {
        // Merges field by field: an empty string in info keeps the stored value from
        // getInvitation. For example, info with groom_name "" and bride_name "Ann" writes the
        // stored groom name and "Ann". Every getter on info must return non-null, since equals is
        // called on each value. A null info writes nothing.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        InvitationInfo temp = getInvitation();
        if (info != null) {
            values.put("groom_name",
                    info.getGroom_name().equals("") ? temp.getGroom_name() : info
                            .getGroom_name());
            values.put("bride_name",
                    info.getBride_name().equals("") ? temp.getBride_name() : info
                            .getBride_name());
            values.put("hotel_name",
                    info.getHotel_name().equals("") ? temp.getHotel_name() : info
                            .getHotel_name());
            values.put(
                    "hotel_address",
                    info.getHotel_address().equals("") ? temp.getHotel_address() : info
                            .getHotel_address());
            values.put("image_url",
                    info.getImage_url().equals("") ? temp.getImage_url() : info.getImage_url());
            values.put("wedding_time",
                    info.getWedding_time().equals("") ? temp.getWedding_time() : info
                            .getWedding_time());
            values.put("cover_location",
                    info.getCover_location().equals("") ? temp.getCover_location() : info
                            .getCover_location());
            values.put("map_img",
                    info.getMap_img().equals("") ? temp.getMap_img() : info.getMap_img());
            values.put("template_id",
                    info.getTemplate_id().equals("") ? temp.getTemplate_id() : info
                            .getTemplate_id());
            values.put("cover_img",
                    info.getCover_img().equals("") ? temp.getCover_img() : info.getCover_img());
            values.put("map_img_url",
                    info.getMap_img_url().equals("") ? temp.getMap_img_url() : info
                            .getMap_img_url());
            try {
                // Only the row with id 1 is touched. If that row does not exist yet, the update
                // changes zero rows, which is why saveInvitation inserts first when no row is
                // found.
                db.update("tb_invitation", values, "id = 1", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存图片信息
     * 
     * @param images
     */
    public void saveImages(final ArrayList<LayerContent> images) {
        // One transaction covers the whole list. replaceOrThrow deletes any row that conflicts on
        // a unique constraint before inserting. The first exception skips
        // setTransactionSuccessful, so endTransaction rolls back every row in the batch.
        handler.post(new Runnable() {

            @Override
            public void run() {

                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (LayerContent image : images) {
                        ContentValues values = new ContentValues();
                        values.put("sort", image.getSort());
                        values.put("sign", image.getSign());
                        values.put("original_path", image.getOriginalPath());
                        values.put("upload_path", image.getUploadPath());
                        values.put("status", image.getStatus().toString());
                        values.put("progress", image.getProgress());
                        values.put("album_id", image.getAlbum_id());
                        db.replaceOrThrow("tb_image", null, values);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        });

    }

    /**
     * 保存吉日列表
     * 
     * @param days
     */
    public void saveLuckyDays(final ArrayList<LuckyDay> days) {
        // One transaction covers the list. SQLiteDatabase.insert returns -1 instead of throwing
        // when a row fails, so a bad row is skipped and the remaining rows still commit.
        handler.post(new Runnable() {

            @Override
            public void run() {

                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (LuckyDay day : days) {
                        String date = day.getDate();
                        String curDate = date;
                        // cur_date is the first six characters of date. For a yyyyMMdd value, the
                        // form getLuckyDay queries with, this keeps the year and month, the key
                        // that getLuckyDaysByDate, getLuckyDaysInRange and hasLuckyDate filter on.
                        // A shorter value is stored whole.
                        if (date.length() >= 6) {
                            curDate = date.substring(0, 6);
                        }
                        ContentValues values = new ContentValues();
                        values.put("cur_date", curDate);
                        values.put("date", date);
                        values.put("nongli", day.getNongli());
                        values.put("yi", day.getYi());
                        values.put("ji", day.getJi());
                        values.put("chong", day.getChong());
                        values.put("wuxing", day.getWuxing());
                        values.put("pengzu", day.getPengzu());
                        values.put("cisui", day.getCisui());
                        db.insert("tb_wedding", "date", values);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger5.logError(tag, e.toString());
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Empties tb_cache, then tb_search. clearTable catches its own errors, so a failure there
     * never reaches this catch.
     */
    public void clearCache() {
        try {

            SQLiteDatabase db = helper.getReadableDatabase();
            // An empty where clause makes delete remove every row of the table.
            db.delete("tb_cache", "", null);

            clearTable("tb_search");

        } catch (Exception e) {
            e.printStackTrace();
            Logger5.logInfo(tag, e.toString());
        }
    }

    /**
     * tableName goes into the SQL text as is, because a table name cannot be bound as a parameter.
     * It must therefore be a plain table name.
     */
    public void clearTable(String tableName) {
        String sql = "delete  from " + tableName;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Logger5.logError(tag, e.toString());
        }
    }
    
    
    
    /**
     * Removes search history only for the given module; the other modules keep theirs.
     */
    public void clearSearchByModule(String module){
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("tb_search", "module = ?", new String[]{module});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * 获取吉日列表
     * 
     * @param curDate
     * @return
     */

    public ArrayList<LuckyDay> getLuckyDaysByDate(String curDate) {
        // curDate is the six-character month key written by saveLuckyDays. Only rows whose yi text
        // contains the pattern's term are returned. The result is null when the query cannot run,
        // and empty when nothing matches.
        ArrayList<LuckyDay> daylist = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_wedding where cur_date = ?"
                         + " and yi like '%嫁娶%'";
            Cursor cursor = db.rawQuery(sql, new String[] {curDate});
            if (cursor != null) {
                daylist = new ArrayList<LuckyDay>();
                while (cursor.moveToNext()) {
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String nongli = cursor.getString(cursor.getColumnIndex("nongli"));
                    String yi = cursor.getString(cursor.getColumnIndex("yi"));
                    String ji = cursor.getString(cursor.getColumnIndex("ji"));
                    String chong = cursor.getString(cursor.getColumnIndex("chong"));
                    String wuxing = cursor.getString(cursor.getColumnIndex("wuxing"));
                    String pengzu = cursor.getString(cursor.getColumnIndex("pengzu"));
                    String cisui = cursor.getString(cursor.getColumnIndex("cisui"));
                    daylist.add(new LuckyDay(date, nongli, yi, ji, chong, wuxing, pengzu, cisui));
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger5.logError(tag, e.toString());
        }
        return daylist;
    }

    /**
     * cur_date is compared as text. Bounds in the same six-character form therefore order the same
     * way as the months they encode. Only the date field of each LuckyDay is filled; the other
     * fields are empty strings.
     */
    public ArrayList<LuckyDay> getLuckyDaysInRange(String start, String end) {
        ArrayList<LuckyDay> daylist = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_wedding where cur_date >= ?" +
                         " and cur_date <= ?" +
                         " and yi like '%嫁娶%'";
            Cursor cursor = db.rawQuery(sql, new String[] {start, end});
            if (cursor != null) {
                daylist = new ArrayList<LuckyDay>();
                while (cursor.moveToNext()) {
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    daylist.add(new LuckyDay(date, "", "", "", "", "", "", ""));
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger5.logError(tag, e.toString());
        }
        return daylist;
    }

    /**
     * Never returns null. An empty id, no match or an error all give a City with no fields set.
     * Only the first matching row is used.
     */
    public City getCityById(String cityId) {
        City city = new City();
        try {
            if (!TextUtils.isEmpty(cityId)) {
                SQLiteDatabase db = helper.getWritableDatabase();
                String sql = "select * from tb_city c where cityId = ?";
                Cursor cursor = db.rawQuery(sql, new String[] {cityId});
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        String cityid = cursor.getString(cursor.getColumnIndex("cityId"));
                        String nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                        String nameEn = cursor.getString(cursor.getColumnIndex("nameEn"));
                        String firstLetter = cursor.getString(cursor
                                .getColumnIndex("firstLetter"));
                        String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                        // The suoxie value is read and discarded; saveCities always stores it as
                        // an empty string.
                        cursor.getString(cursor.getColumnIndex("suoxie"));
                        String isHot = cursor.getString(cursor.getColumnIndex("isHot"));
                        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        String area = cursor.getString(cursor.getColumnIndex("area"));
                        String shortName = cursor.getString(cursor.getColumnIndex("shortName"));
                        city.setId(cityid);
                        city.setArea(area);
                        city.setHot(isHot);
                        city.setFirstLetter(firstLetter);
                        city.setLatitude(latitude);
                        city.setLongitude(longitude);
                        city.setNameCn(nameCn);
                        city.setNameEn(nameEn);
                        city.setPinyin(pinyin);
                        city.setShortName(shortName);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * Substring match: "%" is added on both sides, and any % or _ inside cityName also acts as a
     * wildcard. All matches are built, but only the first in cursor order is returned, and null
     * when there is none.
     */
    public City getCityByName(String cityName) {
        ArrayList<City> cities = new ArrayList<City>();

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_city where nameCn like ?";
            Cursor cursor = db.rawQuery(sql, new String[] {"%" + cityName + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String cityid = cursor.getString(cursor.getColumnIndex("cityId"));
                    String nameCn = cursor.getString(cursor.getColumnIndex("nameCn"));
                    String nameEn = cursor.getString(cursor.getColumnIndex("nameEn"));
                    String firstLetter = cursor.getString(cursor
                            .getColumnIndex("firstLetter"));
                    String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    cursor.getString(cursor.getColumnIndex("suoxie"));
                    String isHot = cursor.getString(cursor.getColumnIndex("isHot"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    String area = cursor.getString(cursor.getColumnIndex("area"));
                    String shortName = cursor.getString(cursor.getColumnIndex("shortName"));
                    City city = new City();
                    city.setId(cityid);
                    city.setArea(area);
                    city.setHot(isHot);
                    city.setFirstLetter(firstLetter);
                    city.setLatitude(latitude);
                    city.setLongitude(longitude);
                    city.setNameCn(nameCn);
                    city.setNameEn(nameEn);
                    city.setPinyin(pinyin);
                    city.setShortName(shortName);
                    cities.add(city);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cities.size() > 0) {
            return cities.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取婚庆信息
     * 
     * @return
     */
    public InvitationInfo getInvitation() {
        // Always returns an object. When row 1 is missing or the query fails, its fields keep
        // their defaults, and saveInvitation treats an id of 0 as "no stored row". The cursor is
        // closed in finally on every path.
        InvitationInfo invitation = new InvitationInfo();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_invitation where id = 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String groomName =
                        cursor.getString(cursor.getColumnIndex("groom_name"));
                String brideName =
                        cursor.getString(cursor.getColumnIndex("bride_name"));
                String hotelName =
                        cursor.getString(cursor.getColumnIndex("hotel_name"));
                String hotelAddress =
                        cursor.getString(cursor.getColumnIndex("hotel_address"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                String template_id =
                        cursor.getString(cursor.getColumnIndex("template_id"));
                String cover_location =
                        cursor.getString(cursor.getColumnIndex("cover_location"));
                String map_img =
                        cursor.getString(cursor.getColumnIndex("map_img"));
                String wedding_time =
                        cursor.getString(cursor.getColumnIndex("wedding_time"));
                String cover_img =
                        cursor.getString(cursor.getColumnIndex("cover_img"));
                String map_img_url =
                        cursor.getString(cursor.getColumnIndex("map_img_url"));
                invitation.setId(id);
                invitation.setHotel_address(hotelAddress);
                invitation.setCover_location(cover_location);
                invitation.setGroom_name(groomName);
                invitation.setBride_name(brideName);
                invitation.setHotel_name(hotelName);
                invitation.setWedding_time(wedding_time);
                invitation.setTemplate_id(template_id);
                invitation.setMap_img(map_img);
                invitation.setImage_url(imageUrl);
                invitation.setCover_img(cover_img);
                invitation.setMap_img_url(map_img_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return invitation;
    }

    /**
     * 获取设置信息
     */
    public String getSetting(String key) {
        // Returns "" when the key is absent or the query fails. The loop reads at most the first
        // matching row and then breaks.
        String ret = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query("tb_setting", new String[] {
                    "option_value"
            }, "option_key = ?", new String[] {key}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ret = cursor.getString(0);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger5.logInfo(tag, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * 获取指定日期的吉日信息
     * 
     * @param date
     * @return
     */

    public LuckyDay getLuckyDay(Date date) {
        // The Date is formatted as yyyyMMdd and matched exactly against the date column. If
        // several rows match, the last one read wins; if none does, an empty LuckyDay is returned.
        // A null date throws inside setTime, and the catch turns that into the empty result.
        LuckyDay day = new LuckyDay();
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String dateString = DateUtils.formatDate(cal, DateUtils.FORMAT_YYYYMMDD);
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_wedding where date = ?";
            Cursor cursor = db.rawQuery(sql, new String[] {dateString});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String date_i = cursor.getString(cursor.getColumnIndex("date"));
                    String nongli = cursor.getString(cursor.getColumnIndex("nongli"));
                    String yi = cursor.getString(cursor.getColumnIndex("yi"));
                    String ji = cursor.getString(cursor.getColumnIndex("ji"));
                    String chong = cursor.getString(cursor.getColumnIndex("chong"));
                    String wuxing = cursor.getString(cursor.getColumnIndex("wuxing"));
                    String pengzu = cursor.getString(cursor.getColumnIndex("pengzu"));
                    String cisui = cursor.getString(cursor.getColumnIndex("cisui"));
                    day = new LuckyDay(date_i, nongli, yi, ji, chong, wuxing, pengzu, cisui);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger5.logError(tag, e.toString());
        }
        return day;
    }

    /**
     * 获取合作城市的活动id列表
     * 
     * @param city
     * @return
     */
    public ArrayList<String> getActivityIds(String city) {
        // Lists activity ids with status 1 for the city, one entry per row, so duplicate rows give
        // duplicate ids.
        ArrayList<String> ids = new ArrayList<String>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_cityActivity where city = ?" +
                         " and status = 1";
            Cursor cursor = db.rawQuery(sql, new String[] {city});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String actividyId =
                            cursor.getString(cursor.getColumnIndex("activityId"));
                    ids.add(actividyId);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger5.logError("dBHelper", e.toString());
        }
        return ids;
    }

    /**
     * 获取模块的搜索历史记录
     * 
     * @param module
     * @return
     */
    public ArrayList<String> getSearchHistory(String module) {
        // Returns at most the ten newest keys by time. saveSearch stores time as the decimal
        // string of currentTimeMillis; these strings have the same digit count, so text and
        // numeric order agree.
        ArrayList<String> histories = new ArrayList<String>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_search s where module = ?" +
                         " order by s.time desc limit 10";
            Cursor cursor = db.rawQuery(sql, new String[] {module});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    // The time value is read but not used; only the key goes into the list.
                    cursor.getString(cursor.getColumnIndex("time"));
                    histories.add(key);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return histories;
    }

    /**
     * 保存合作城市与活动id对应表
     * 
     * @param city
     * @param activityId
     */
    public void saveCityActivity(String city, String activityId, String status) {
        // With CONFLICT_IGNORE, a row that conflicts on a unique constraint is skipped and the
        // stored status stays as it was. resetActivityStatus is the method shown that changes
        // status.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("city", city);
            values.put("activityId", activityId);
            values.put("status", status);
            db.insertWithOnConflict("tb_cityActivity", BaseColumns._ID, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            Logger5.logError("dBHelper", e.toString());
        }
    }

    /**
     * 保存城市列表
     * 
     * @param citys
     */
    public void saveCities(final ArrayList<City> citys) {
        // One transaction covers the list. Conflicting rows are ignored rather than replaced, so a
        // city already stored keeps its old values. An exception rolls back the whole batch.
        handler.post(new Runnable() {

            @Override
            public void run() {

                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (City city : citys) {
                        ContentValues values = new ContentValues();
                        values.put("cityId", city.getId());
                        values.put("nameCn", city.getNameCn());
                        values.put("nameEn", city.getNameEn());
                        values.put("firstLetter", city.getFirstLetter());
                        values.put("pinyin", city.getPinyin());
                        values.put("suoxie", "");
                        values.put("isHot", city.getIsHot());
                        values.put("latitude", city.getLatitude());
                        values.put("longitude", city.getLongitude());
                        values.put("area", city.getArea());
                        values.put("shortName", city.getShortName());

                        // insertWithOnConflict returns the new row id, or -1 when the row was
                        // ignored; that value is only logged.
                        long count =
                                db.insertWithOnConflict("tb_city", BaseColumns._ID, values,
                                        SQLiteDatabase.CONFLICT_IGNORE);
                        Log.i("keey", "count:" + count);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * 保存搜索历史记录
     */
    public void saveSearch(String key, String module) {
        // Runs on the caller's thread. time is the current epoch milliseconds as a string, and
        // getSearchHistory sorts on it.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("module", module);
            values.put("time", String.valueOf(System.currentTimeMillis()));
            db.replaceOrThrow("tb_search", BaseColumns._ID, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row exists for the month key, whatever its yi text. False when there
     * are none or the query fails.
     */
    public boolean hasLuckyDate(String curDate) {
        boolean has = false;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select * from tb_wedding where cur_date = ?";
            Cursor cursor = db.rawQuery(sql, new String[] {curDate});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    has = true;
                } else {
                    has = false;
                }
                cursor.close();
            }
        } catch (Exception e) {
            has = false;
            Logger5.logError(tag, e.toString());
        }
        return has;
    }

    /**
     * 获取所有图片
     * 
     * @return
     */
    public synchronized ArrayList<LayerContent> getImages() {
        // Rows are returned in id order. The result is null, not an empty list, when the table is
        // empty. The progress column is not read back. An unknown status text makes valueOf throw
        // out of this method, but the finally block still closes the cursor.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("tb_image", null, "", null, null, null, "id", null);
        try {
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ArrayList<LayerContent> images = new ArrayList<LayerContent>();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String albumId =
                            cursor.getString(cursor.getColumnIndex("album_id"));
                    String img_path =
                            cursor.getString(cursor.getColumnIndex("original_path"));
                    String upload_path =
                            cursor.getString(cursor.getColumnIndex("upload_path"));
                    String sign = cursor.getString(cursor.getColumnIndex("sign"));
                    String status =
                            cursor.getString(cursor.getColumnIndex("status"));
                    String f_image_sort =
                            cursor.getString(cursor.getColumnIndex("sort"));
                    LayerContent imageContent = new LayerContent();
                    imageContent.setId(id);
                    imageContent.setAlbum_id(albumId);
                    imageContent.setOriginalPath(img_path);
                    imageContent.setSign(sign);
                    imageContent.setUploadPath(upload_path);
                    imageContent.setStatus(UploadStatus.valueOf(status));
                    imageContent.setSort(f_image_sort);
                    images.add(imageContent);
                }
                return images;
            } else {
                return null;
            }
        } else {
            return null;
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns each distinct first letter once, in ascending order.
     */
    public ArrayList<String> getFirstLetters() {
        ArrayList<String> letters = new ArrayList<String>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "select distinct(firstLetter) from tb_city" +
                         " c order by c.firstLetter asc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String letter =
                            cursor.getString(cursor.getColumnIndex("firstLetter"));
                    letters.add(letter);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return letters;
    }

    /**
     * 删除图片
     */
    public void deleteImage(final LayerContent image) {
        // Posted to the worker thread, so it runs after earlier posted saves or status updates for
        // the same image. Every row with that sign is removed.
        handler.post(new Runnable() {

            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    db.delete("tb_image", "sign = ?",
                            new String[] {image.getSign()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inserts all fields as given, empty strings included, when no row is found. Otherwise it
     * merges through updateInvitation. Both methods lock the same instance, and Java monitors are
     * reentrant, so the nested call does not block.
     */
    public synchronized void saveInvitation(InvitationInfo newInfo) {
        try {
            InvitationInfo invitation = getInvitation();
            if (invitation.getId() == 0) {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("groom_name", newInfo.getGroom_name());
                values.put("bride_name", newInfo.getBride_name());
                values.put("hotel_name", newInfo.getHotel_name());
                values.put("hotel_address", newInfo.getHotel_address());
                values.put("image_url", newInfo.getImage_url());
                values.put("template_id", newInfo.getTemplate_id());
                values.put("wedding_time", newInfo.getWedding_time());
                values.put("map_img", newInfo.getMap_img());
                values.put("cover_location", newInfo.getCover_location());
                values.put("cover_img", newInfo.getCover_img());
                values.put("map_img_url", newInfo.getMap_img_url());
                db.insert("tb_invitation", null, values);
            } else {
                updateInvitation(newInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存设置
     * 
     * @param key
     * @param value
     */
    public void saveSetting(String key, String value) {
        // An earlier value for the same key is replaced only through a conflict on a table
        // constraint; getSetting reads the first matching row.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("option_value", value);
        values.put("option_key", key);
        try {
            db.replaceOrThrow("tb_setting", BaseColumns._ID, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
