/*
 * Holds a picture's local path and url, which parse reads from a JSON string with those two keys.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PicInfo {

    private String path = "";
    private String url = "";

    public PicInfo(String path, String url) {
        this.path = path;
        this.url = url;

        Logger.getLogger(PicInfo.class).debug("pic#read picture content path:%s, url:%s", path, url);
    }

    /**
     * Reads url first, then path. org.json's get throws JSONException on a missing key, and that
     * exception is swallowed, so each value stays empty unless it was read. For example,
     * {"url":"a"} gives url "a" and path "", and unparseable content leaves both empty.
     */
    public static PicInfo parse(String content) {
        String url = "";
        String path = "";

        try{
            JSONObject json = new JSONObject(content);

            url = (String)json.get("url");
            path = (String)json.get("path");
        }
        catch(JSONException e){
        }

        // read attach from db
        Logger.getLogger(PicInfo.class).debug("pic#read pic info from db, url:%s, path:%s", url, path);

        return new PicInfo(path, url);
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
