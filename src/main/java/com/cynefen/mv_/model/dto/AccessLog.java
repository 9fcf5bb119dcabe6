package com.cynefen.mv_.model.dto;

/**
 * One row of the access_log table (provider/AccessLogProvider). g/settings/AccessLogDao copies the
 * public String/int/long fields by name into ContentValues and reads them back in this order:
 * _id, type, uid, duration, data1..data12.
 */
public class AccessLog {

    public long _id;
    public int type;
    public String uid;
    public long duration;
    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String data7;
    public String data8;
    public String data9;
    public String data10;
    public String data11;
    public String data12;
}
