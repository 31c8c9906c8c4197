package com.zalvanex.lokacicustomer.models;

import android.graphics.Bitmap;

/**
 * A review photo picked by the user, with its row id in util.DatabaseHelper.
 */
public class Model_Images {

    private int id;
    private Bitmap image;

    public Model_Images(int id, Bitmap image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public Bitmap getImage() {
        return image;
    }
}
