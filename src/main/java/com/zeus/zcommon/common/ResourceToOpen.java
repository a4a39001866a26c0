/*
 * Carries three strings (a user name, a modification date and a URL or path) so Android can pass
 * them between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR is how the platform rebuilds
 * an instance from a Parcel or makes an array of them.
 */
package com.zeus.zcommon.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceToOpen implements Parcelable {

    private String userName;
    private String dateModified;
    private String urlOrPathResource;

    public ResourceToOpen(String userName, String dateModified, String urlOrPathResource) {
        this.userName = userName;
        this.dateModified = dateModified;
        this.urlOrPathResource = urlOrPathResource;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getUrlOrPathResource() {
        return urlOrPathResource;
    }

    public void setUrlOrPathResource(String urlOrPathResource) {
        this.urlOrPathResource = urlOrPathResource;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one order without
     * the other would put values into the wrong fields.
     */
    protected ResourceToOpen(Parcel in) {
        userName = in.readString();
        dateModified = in.readString();
        urlOrPathResource = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(dateModified);
        dest.writeString(urlOrPathResource);
    }

    /**
     * Android looks this static field up by name when unparceling, so its name and public static
     * final form must stay.
     */
    public static final Creator<ResourceToOpen> CREATOR = new Creator<ResourceToOpen>() {
        @Override
        public ResourceToOpen createFromParcel(Parcel in) {
            return new ResourceToOpen(in);
        }

        @Override
        public ResourceToOpen[] newArray(int size) {
            return new ResourceToOpen[size];
        }
    };
}
