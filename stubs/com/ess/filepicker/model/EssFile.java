package com.ess.filepicker.model;

// Replacement of the EssFilePicker library: a picked file.

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EssFile implements Parcelable {

    private final String mPath;

    public EssFile(String path) {
        mPath = path;
    }

    public String getAbsolutePath() {
        return mPath;
    }

    public File getFile() {
        return new File(mPath);
    }

    public String getName() {
        return getFile().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
