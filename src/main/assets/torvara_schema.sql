CREATE TABLE tb_setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, option_key TEXT UNIQUE, option_value TEXT);
CREATE TABLE tb_stats (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, uuid TEXT UNIQUE, params TEXT);
CREATE TABLE tb_cityActivity (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, activityId TEXT, status TEXT, UNIQUE (city, activityId));
CREATE TABLE tb_image (id INTEGER PRIMARY KEY AUTOINCREMENT, sort TEXT, sign TEXT UNIQUE, original_path TEXT, upload_path TEXT, status TEXT, progress INTEGER, album_id TEXT);
CREATE TABLE tb_invitation (id INTEGER PRIMARY KEY AUTOINCREMENT, groom_name TEXT, bride_name TEXT, hotel_name TEXT, hotel_address TEXT, image_url TEXT, template_id TEXT, cover_location TEXT, map_img TEXT, wedding_time TEXT, cover_img TEXT, map_img_url TEXT);
CREATE TABLE tb_wedding (_id INTEGER PRIMARY KEY AUTOINCREMENT, cur_date TEXT, date TEXT, nongli TEXT, yi TEXT, ji TEXT, chong TEXT, wuxing TEXT, pengzu TEXT, cisui TEXT);
CREATE TABLE tb_city (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityId TEXT UNIQUE, nameCn TEXT, nameEn TEXT, firstLetter TEXT, pinyin TEXT, suoxie TEXT, isHot TEXT, latitude TEXT, longitude TEXT, area TEXT, shortName TEXT);
CREATE TABLE tb_search (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, module TEXT, time TEXT, UNIQUE (key, module));
CREATE TABLE tb_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT, time TEXT);
