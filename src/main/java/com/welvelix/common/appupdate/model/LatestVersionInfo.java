/*
 * Carries one release's update metadata between components as a Parcelable, for example inside the
 * intent extra that UpdateDialogActivity reads. writeToParcel and the Parcel constructor must
 * process the fields in exactly the same order and with matching types, because a Parcel holds no
 * field names. CREATOR is what the platform calls to rebuild instances.
 */
package com.welvelix.common.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestVersionInfo implements Parcelable {
    public boolean forceUpdate;
    public long versionCode;
    public String versionName;
    public String releaseNotes;
    public long releaseTime;
    public String[] downloadUrls;
    public boolean skippable;
    public long fileSize = 0L;
    public String downloadUrl;
    public boolean notifyOnly;
    public boolean autoDownload;
    public boolean installAfterDownload;
    public String title;
    public String message;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes, 1 or 0, and the reader treats any non-zero byte as
        // true; forceUpdate=true writes 1 and reads back as true.
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeLong(this.versionCode);
        dest.writeString(this.versionName);
        // Fields are written in this fixed order, not in declaration order; a new field must go at
        // the same position both here and in the Parcel constructor.
        dest.writeStringArray(this.downloadUrls);
        dest.writeLong(this.fileSize);
        dest.writeString(this.releaseNotes);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.notifyOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeLong(this.releaseTime);
        dest.writeByte(this.skippable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.installAfterDownload ? (byte) 1 : (byte) 0);
    }

    public LatestVersionInfo() {
    }

    public LatestVersionInfo(Parcel in) {
        this.forceUpdate = in.readByte() != 0;
        this.versionCode = in.readLong();
        this.versionName = in.readString();
        // createStringArray pairs with the writeStringArray call in writeToParcel.
        this.downloadUrls = in.createStringArray();
        this.fileSize = in.readLong();
        this.releaseNotes = in.readString();
        this.downloadUrl = in.readString();
        this.notifyOnly = in.readByte() != 0;
        this.title = in.readString();
        this.message = in.readString();
        this.releaseTime = in.readLong();
        this.skippable = in.readByte() != 0;
        this.autoDownload = in.readByte() != 0;
        this.installAfterDownload = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LatestVersionInfo> CREATOR = new Parcelable.Creator<LatestVersionInfo>() {
        @Override
        public LatestVersionInfo createFromParcel(Parcel source) {
            return new LatestVersionInfo(source);
        }

        @Override
        public LatestVersionInfo[] newArray(int size) {
            return new LatestVersionInfo[size];
        }
    };
}
