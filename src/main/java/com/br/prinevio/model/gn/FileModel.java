/*
 * Carries an image in JSON form: mime and base64 hold the data that travels, while path has a
 * getter but no setter here.
 */
package com.br.prinevio.model.gn;

import android.graphics.Bitmap;

/**
 * An image sent as Base64 with its MIME type. The bitmap is only kept in memory.
 */
public class FileModel extends MyModel {

    private String path;

    private String mime;

    private String base64;

    /**
     * transient makes Gson skip it, so a FileModel read from JSON always has a null bitmap.
     */
    private transient Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
