package com.torvara.android.widget.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the photo album: its name and the paths of its images. Passed between the
 * album screens in an Intent.
 */
public class FileTraversal implements Parcelable {

    public String folderName;
    /** The album screens fill the folder's paths as filePaths (SelectPicsActivity) and read them as imagePaths: one list. */
    public List<String> imagePaths = new ArrayList<String>();
    public List<String> filePaths = imagePaths;

    public FileTraversal() {
    }

    protected FileTraversal(Parcel in) {
        folderName = in.readString();
        in.readStringList(imagePaths);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderName);
        dest.writeStringList(imagePaths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
        @Override
        public FileTraversal createFromParcel(Parcel in) {
            return new FileTraversal(in);
        }

        @Override
        public FileTraversal[] newArray(int size) {
            return new FileTraversal[size];
        }
    };
}
