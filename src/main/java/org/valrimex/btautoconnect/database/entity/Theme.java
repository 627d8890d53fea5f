/*
 * Theme is a value object holding an id, a list of background colour strings and a text colour. It
 * is filled either from a database row or from a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: id, colour list, text colour.
 */
package org.valrimex.btautoconnect.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Theme implements Parcelable {

    private int themeId;

    private List<String> backgroundColors;

    private String textColor;

    /**
     * Android uses CREATOR to rebuild Theme objects from a Parcel, for example when one is passed
     * in an Intent extra.
     */
    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up in
     * this Theme.
     */
    public Theme(int themeId, List<String> backgroundColors, String textColor) {
        this.themeId = themeId;
        this.backgroundColors = backgroundColors;
        this.textColor = textColor;
    }

    public List<String> getBackgroundColors() {
        return backgroundColors;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(themeId);
        // writeStringList writes the size and then each element. createStringArrayList below reads
        // the list back in the same form.
        parcel.writeStringList(backgroundColors);
        parcel.writeString(textColor);
    }

    protected Theme(Parcel in) {

        themeId = in.readInt();
        // The read order has to match writeToParcel exactly, or the id, list and colour would be
        // read from the wrong positions.
        backgroundColors = in.createStringArrayList();
        textColor = in.readString();
    }
}
