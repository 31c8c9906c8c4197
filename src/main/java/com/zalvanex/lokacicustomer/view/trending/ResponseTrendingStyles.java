/*
 * Holds the trending-styles response: a list of TrendingItem, each with its own list of Image.
 * Both nested classes implement Parcelable by hand. writeToParcel writes the fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. Their CREATOR
 * fields let Android rebuild them from an Intent extra. No setters are defined, and the only
 * constructors shown read from a Parcel.
 */
package com.zalvanex.lokacicustomer.view.trending;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Trending styles. An item travels to ServiceDetailActivity as the "styleData" extra and its images
 * to ImageMultipleActivity, so both are Parcelable.
 */
public class ResponseTrendingStyles {

    /**
     * Only a getter exposes this list, and it stays null unless something fills it.
     */
    private List<TrendingItem> response;

    public List<TrendingItem> getResponse() {
        return response;
    }

    public static class TrendingItem implements Parcelable {

        /**
         * Ids, price, time and rating are all kept as Strings. TrendingActivity parses
         * styleName_ID into an int when it needs one.
         */
        private String styleName_ID, style_name, category_name, brand_ID, avg_price, avg_time, avg_rating;
        private List<Image> images;

        /**
         * The reads must mirror writeToParcel exactly: seven strings in the same order, then the
         * image list. Swapping two lines on one side would silently swap those two values. If a
         * null list was written, createTypedArrayList returns null.
         */
        protected TrendingItem(Parcel in) {
            styleName_ID = in.readString();
            style_name = in.readString();
            category_name = in.readString();
            brand_ID = in.readString();
            avg_price = in.readString();
            avg_time = in.readString();
            avg_rating = in.readString();
            images = in.createTypedArrayList(Image.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(styleName_ID);
            dest.writeString(style_name);
            dest.writeString(category_name);
            dest.writeString(brand_ID);
            dest.writeString(avg_price);
            dest.writeString(avg_time);
            dest.writeString(avg_rating);
            // writeTypedList writes the size and then each Image through its own writeToParcel.
            // Image.CREATOR reads it back in the constructor above.
            dest.writeTypedList(images);
        }

        @Override
        public int describeContents() {
            // Zero tells Android that the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks this field up by the name CREATOR, so it must stay public, static and
         * final. newArray is used when items are read back as an array.
         */
        public static final Creator<TrendingItem> CREATOR = new Creator<TrendingItem>() {
            @Override
            public TrendingItem createFromParcel(Parcel in) {
                return new TrendingItem(in);
            }

            @Override
            public TrendingItem[] newArray(int size) {
                return new TrendingItem[size];
            }
        };

        public String getStyleName_ID() {
            return styleName_ID;
        }

        public String getStyle_name() {
            return style_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getBrand_ID() {
            return brand_ID;
        }

        public String getAvg_price() {
            return avg_price;
        }

        public String getAvg_time() {
            return avg_time;
        }

        public String getAvg_rating() {
            return avg_rating;
        }

        public List<Image> getImages() {
            return images;
        }

        public static class Image implements Parcelable {

            private String url;

            /**
             * Image carries only its url, written and read as a single string.
             */
            protected Image(Parcel in) {
                url = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Image> CREATOR = new Creator<Image>() {
                @Override
                public Image createFromParcel(Parcel in) {
                    return new Image(in);
                }

                @Override
                public Image[] newArray(int size) {
                    return new Image[size];
                }
            };

            public String getUrl() {
                return url;
            }
        }
    }
}
