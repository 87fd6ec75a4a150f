/*
 * Maps WeatherInfo objects to rows of a fourteen-column SQLite weather table for greenDAO's
 * AbstractDao. bindValues turns an object into statement parameters, readEntity turns a cursor row
 * back into an object, and the key methods track the "_id" primary key. Each column's Properties
 * ordinal n is also its cursor column offset + n and its parameter n + 1. Unlike other DAOs that
 * touch fields directly, this one goes through the entity's getters and setters, including setId
 * after insert. Temperatures and coordinates are Double, several codes are Integer, and the
 * isfuture flag is a Boolean stored as an integer.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.WeatherInfo;
import app.db.session.DaoSession;

/**
 * DAO for table "LOCAL_WEATHER_TABLE".
 */
public class LocalWeatherDao extends AbstractDao<WeatherInfo, Long> {

    /**
     * DaoConfig reads this public static field by reflection to get the table name, so it must
     * keep this name and stay public static.
     */
    public static final String TABLENAME = "LOCAL_WEATHER_TABLE";

    /**
     * Properties of entity LocalWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key property. readKey and updateKeyAfterInsert both depend on it
         * being the first column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Double properties are bound with bindDouble and read with getDouble, keeping fractional
         * values such as a temperature of 21.5.
         */
        public final static Property CurrTemp = new Property(1, Double.class, "currTemp", false, "CURR_TEMP");
        public final static Property MaxTemp = new Property(2, Double.class, "maxTemp", false, "MAX_TEMP");
        public final static Property MinTemp = new Property(3, Double.class, "minTemp", false, "MIN_TEMP");
        public final static Property WeatherCode = new Property(4, Integer.class, "weatherCode", false, "WEATHER_CODE");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityId = new Property(6, Integer.class, "cityId", false, "CITY_ID");
        public final static Property CountryName = new Property(7, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property WeatherName = new Property(8, String.class, "weatherName", false, "WEATHER_NAME");
        public final static Property WeatherDescribe = new Property(9, String.class, "weatherDescribe", false, "WEATHER_DESCRIBE");
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(11, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(12, String.class, "date", false, "DATE");
        /**
         * The Boolean flag has no SQLite boolean type behind it. It is written as 1 or 0 and read
         * back by testing for non-zero, with NULL kept as null.
         */
        public final static Property Isfuture = new Property(13, Boolean.class, "isfuture", false, "ISFUTURE");
    }


    /**
     * The config provides the table metadata and statements. The session goes to the base class
     * unchanged.
     */
    public LocalWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, WeatherInfo entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any null
        // getter result then leaves its parameter unbound and therefore NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double currTemp = entity.getCurrTemp();
        if (currTemp != null) {
            // The index is the ordinal plus one: CurrTemp has ordinal 1, so it binds at parameter
            // 2.
            stmt.bindDouble(2, currTemp);
        }
 
        Double maxTemp = entity.getMaxTemp();
        if (maxTemp != null) {
            stmt.bindDouble(3, maxTemp);
        }
 
        Double minTemp = entity.getMinTemp();
        if (minTemp != null) {
            stmt.bindDouble(4, minTemp);
        }
 
        Integer weatherCode = entity.getWeatherCode();
        if (weatherCode != null) {
            // The Integer weather code is widened to long for bindLong. A null code leaves
            // parameter 5 as NULL.
            stmt.bindLong(5, weatherCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        Integer cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(7, cityId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(8, countryName);
        }
 
        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(9, weatherName);
        }
 
        String weatherDescribe = entity.getWeatherDescribe();
        if (weatherDescribe != null) {
            stmt.bindString(10, weatherDescribe);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        Boolean isfuture = entity.getIsfuture();
        if (isfuture != null) {
            // true is stored as 1 and false as 0. A null flag is not bound, so the row holds NULL
            // and reads back as null, not false.
            stmt.bindLong(14, isfuture ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * change to the column order must be made in both overloads.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, WeatherInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double currTemp = entity.getCurrTemp();
        if (currTemp != null) {
            stmt.bindDouble(2, currTemp);
        }
 
        Double maxTemp = entity.getMaxTemp();
        if (maxTemp != null) {
            stmt.bindDouble(3, maxTemp);
        }
 
        Double minTemp = entity.getMinTemp();
        if (minTemp != null) {
            stmt.bindDouble(4, minTemp);
        }
 
        Integer weatherCode = entity.getWeatherCode();
        if (weatherCode != null) {
            stmt.bindLong(5, weatherCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        Integer cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(7, cityId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(8, countryName);
        }
 
        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(9, weatherName);
        }
 
        String weatherDescribe = entity.getWeatherDescribe();
        if (weatherDescribe != null) {
            stmt.bindString(10, weatherDescribe);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        Boolean isfuture = entity.getIsfuture();
        if (isfuture != null) {
            stmt.bindLong(14, isfuture ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from column offset + 0. offset marks where this entity's columns
        // begin in a possibly wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public WeatherInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow ordinal order. For isfuture, a
        // stored 1 gives true, 0 gives false, any other non-zero value also gives true, and NULL
        // gives null. With offset 2, latitude would be read from cursor column 12.
        WeatherInfo entity = new WeatherInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // currTemp
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // maxTemp
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // minTemp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // weatherCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // cityId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // countryName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weatherName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weatherDescribe
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // isfuture
        );
        // The returned object is new and has all fourteen fields set from the row, with NULL
        // columns giving null fields.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherInfo entity, int offset) {
        // Refreshes an existing object through its setters. Every field is overwritten, including
        // with null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrTemp(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setMaxTemp(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setMinTemp(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setWeatherCode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCountryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeatherName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeatherDescribe(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The same non-zero test as the constructor path, so both readEntity methods yield the
        // same value for one stored row.
        entity.setIsfuture(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    public Long updateKeyAfterInsert(WeatherInfo entity, long rowId) {
        // Copies the row id that SQLite assigned on insert into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherInfo entity) {
        // Calls getId without a null check, so the entity must not be null. It is false only while
        // the id is still unset.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of these entities.
        return true;
    }
    
}
