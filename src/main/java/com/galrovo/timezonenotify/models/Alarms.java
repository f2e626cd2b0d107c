/*
 * Plain data holder for a saved alarm, with no logic of its own. Gson writes and reads its fields
 * directly, so every field goes into and comes back from the stored JSON, including fields that
 * have only a setter here. Strings sit alongside the numeric date and time parts.
 */
package com.galrovo.timezonenotify.models;

/**
 * One alarm as TimeZoneFragment builds it: the from fields hold the chosen zone's date and time,
 * the plain fields the same moment in the device zone. PrefManager keeps it as JSON.
 */
public class Alarms {
    /**
     * Gson maps each field by its name, so renaming one leaves that value unread in alarms already
     * stored; a string absent from the stored JSON comes back null.
     */
    private String id, fromId, name, fromName, dateString, fromDateString, fromAPM, apm, fDate, fTime, fromFDate, fromFTime, unique_id, label;
    /**
     * An int absent from the stored JSON keeps Java's default of 0 instead of failing the read.
     */
    private int year, month, day, hour, hour24, minute, second, fromYear, fromMonth, fromDay, fromHour, fromMinute, fromSecond, position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setFromDateString(String fromDateString) {
        this.fromDateString = fromDateString;
    }

    public String getFromAPM() {
        return fromAPM;
    }

    public void setFromAPM(String fromAPM) {
        this.fromAPM = fromAPM;
    }

    public String getApm() {
        return apm;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }

    /**
     * The accessor names follow the field fDate, but Gson ignores accessors and uses the field
     * name as the JSON key.
     */
    public String getfDate() {
        return fDate;
    }

    public void setfDate(String fDate) {
        this.fDate = fDate;
    }

    public String getfTime() {
        return fTime;
    }

    public void setfTime(String fTime) {
        this.fTime = fTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getHour24() {
        return hour24;
    }

    public void setHour24(int hour24) {
        this.hour24 = hour24;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getFromFDate() {
        return fromFDate;
    }

    public void setFromFDate(String fromFDate) {
        this.fromFDate = fromFDate;
    }

    public String getFromFTime() {
        return fromFTime;
    }

    public void setFromFTime(String fromFTime) {
        this.fromFTime = fromFTime;
    }

    public void setFromYear(int fromYear) {
        this.fromYear = fromYear;
    }

    public void setFromMonth(int fromMonth) {
        this.fromMonth = fromMonth;
    }

    public void setFromDay(int fromDay) {
        this.fromDay = fromDay;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
    }

    public void setFromSecond(int fromSecond) {
        this.fromSecond = fromSecond;
    }

    public String getUnique_id() {
        return unique_id;
    }

    /**
     * unique_id is the value MyReceiver gets as the intent action and MyWorker matches to drop
     * this alarm from storage, so it must not change once the alarm is scheduled.
     */
    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label ends up as the fired alarm's notification text, carried through MyReceiver's
     * "label" extra.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
