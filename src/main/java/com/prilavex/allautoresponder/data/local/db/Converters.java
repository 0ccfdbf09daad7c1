/*
 * Room type converters that store dates as formatted text, and string lists and boolean arrays as
 * JSON through Gson. Each reader is lenient: empty, null or unparsable text becomes the current
 * time, an empty list or seven false flags instead of throwing.
 */
package com.prilavex.allautoresponder.data.local.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * converters object to string for Room
 */
public final class Converters {

    /**
     * One formatter is shared by both directions; the pattern has second precision and no time
     * zone, so milliseconds are dropped when a date is stored.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    @TypeConverter
    public final String formatDate(Date value) {
        if (value == null) {

            // A null date is stored as empty text, which parseDate reads back as the current time,
            // not as null.
            return "";

        } else {

            String format = dateFormat.format(value.getTime());
            return format;
        }
    }


    @TypeConverter
    public final Date parseDate(String value) {

        try {
            // Empty or null text yields the current time rather than null.
            if (TextUtils.isEmpty(value)) return new Date();
            return dateFormat.parse(value);
        } catch (Exception e) {
            return new Date();
        }

    }


    @TypeConverter
    public static ArrayList stringToList(String value) {
        ArrayList arrayList;
        try {
            final Type listType = new TypeToken<List<? extends String>>() {
            }.getType();
            // A null value throws on trim, and the catch turns that into an empty list.
            if (TextUtils.isEmpty(value.trim())) {
                arrayList = new ArrayList();
            } else {
                // A null result falls back to an empty list.
                Object fromJson = Objects.requireNonNull(new Gson().fromJson(value, listType));
                // Gson builds an ArrayList for a List type, which is why this cast holds.
                arrayList = (ArrayList) fromJson;
            }
        } catch (Exception e) {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    @TypeConverter
    public static String listToJson(ArrayList list) {
        // A null list becomes the text null, which stringToList turns back into an empty list
        // through its catch.
        String json = new Gson().toJson(list);
        return json;
    }


    @TypeConverter
    public static Boolean[] stringToBooleanArray(String value) {
        Boolean[] fromJson;
        try {
            // A JSON literal null parses to null, and requireNonNull sends it to the fallback;
            // parsed arrays keep the length found in the JSON.
            fromJson = Objects.requireNonNull(new Gson().fromJson(value, Boolean[].class));
        } catch (Exception e) {
            // Unparsable or null input gives seven false flags.
            fromJson = new Boolean[7];
            Boolean bool = Boolean.FALSE;
            fromJson[0] = bool;
            fromJson[1] = bool;
            fromJson[2] = bool;
            fromJson[3] = bool;
            fromJson[4] = bool;
            fromJson[5] = bool;
            fromJson[6] = bool;
        }
        return fromJson;
    }

    @TypeConverter
    public static String booleanArrayToJson(Boolean[] list) {
        // A null array serializes as the text null, which reads back as the seven-false fallback.
        String json = new Gson().toJson(list);
        return json;
    }


}
