/*
 * Carries one app version record and can be passed between Android components as a Parcelable. The
 * protected constructor and writeToParcel move all thirteen fields in the same order, with id_ as
 * a long and need_update_ packed into one byte. CREATOR rebuilds instances through that
 * constructor, so any field that is added, removed or moved must change in both places alike. The
 * plain version and url fields have getters and url also has a setter, but version has none.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable version record. The version and url fields sit next to the underscore-suffixed
 * fields.
 */
public class AppBean implements Parcelable {
    private String version;
    private String url;

    private String app_type_;
    private String env_;
    private long id_;
    private String mod_time_;
    private String msg_;
    private boolean need_update_;
    private String type_;
    private String version_;
    private String download_url_;
    private String out_url_;
    private String title_;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected AppBean(Parcel in) {
        version = in.readString();
        url = in.readString();
        app_type_ = in.readString();
        env_ = in.readString();
        id_ = in.readLong();
        mod_time_ = in.readString();
        msg_ = in.readString();
        // Any nonzero byte counts as true, which matches the 1 that writeToParcel writes for true
        // and the 0 for false.
        need_update_ = in.readByte() != 0;
        type_ = in.readString();
        version_ = in.readString();
        download_url_ = in.readString();
        out_url_ = in.readString();
        title_ = in.readString();
    }

    /**
     * Android finds this static field by name when recreating AppBean objects from a Parcel;
     * newArray returns an array of nulls of the asked size.
     */
    public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
        @Override
        public AppBean createFromParcel(Parcel in) {
            return new AppBean(in);
        }

        @Override
        public AppBean[] newArray(int size) {
            return new AppBean[size];
        }
    };

    /**
     * Returns url, not download_url_, so this getter and getDownload_url_ read different fields
     * and can give different values.
     */
    public String getDownLoadUrl() {
        return url;
    }

    public String getApp_type_() {
        return app_type_;
    }

    public void setApp_type_(String app_type_) {
        this.app_type_ = app_type_;
    }

    public String getEnv_() {
        return env_;
    }

    public void setEnv_(String env_) {
        this.env_ = env_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public String getMsg_() {
        return msg_;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public boolean isNeed_update_() {
        return need_update_;
    }

    public void setNeed_update_(boolean need_update_) {
        this.need_update_ = need_update_;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public String getVersion_() {
        return version_;
    }

    public void setVersion_(String version_) {
        this.version_ = version_;
    }

    public String getDownload_url_() {
        return download_url_;
    }

    public void setDownload_url_(String download_url_) {
        this.download_url_ = download_url_;
    }

    public String getOut_url_() {
        return out_url_;
    }

    public void setOut_url_(String out_url_) {
        this.out_url_ = out_url_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public String getVersion() {
        return version;
    }



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(url);
        dest.writeString(app_type_);
        dest.writeString(env_);
        dest.writeLong(id_);
        dest.writeString(mod_time_);
        dest.writeString(msg_);
        dest.writeByte((byte) (need_update_ ? 1 : 0));
        dest.writeString(type_);
        dest.writeString(version_);
        dest.writeString(download_url_);
        dest.writeString(out_url_);
        dest.writeString(title_);
    }
}
