/*
 * Connects CustomerModel to the generic web-service DAO under a path built from the class name,
 * adds a per-company list query, and offers static image helpers. A picked image goes
 * intentToImageModel, then decode, then a scale to 480 px wide, then bitmapToBase64, ending in a
 * FileModel holding the bitmap, its MIME type and a JPEG Base64 string; base64ToBitmap turns such
 * a string back into an ImageView picture.
 */
package com.br.prinevio.dao.webservice.webservice;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.br.prinevio.dao.webservice.volley.CallListListener;
import com.br.prinevio.dao.webservice.volley.GenericAbstractDao;
import com.br.prinevio.model.gn.CompanyModel;
import com.br.prinevio.model.gn.CustomerModel;
import com.br.prinevio.model.gn.FileModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CustomerDao extends GenericAbstractDao<CustomerModel> {

    public CustomerDao(Activity activity) {
        super(activity);
        // Derives the path from the class name: "CustomerDao" becomes "Customer", then "customer",
        // then "customers/".
        modelUrl = getClass().getSimpleName().replace("Dao", "").toLowerCase() + "s/";
    }

    public void getAllByCompany(CallListListener callListener, CompanyModel company) {
        // Example: a company with id 5 requests "customers/company/5".
        getAll(callListener, modelUrl + "company/" + company.getId());
    }

    /**
     * Compresses to JPEG at quality 70, then Base64-encodes; without NO_WRAP the output is broken
     * into lines, and the CRLF flag ends each line with "\r\n" instead of "\n".
     */
    public static String bitmapToBase64(Bitmap bitmapImage) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String imageString = Base64.encodeToString(byteArray, Base64.CRLF);

        return imageString;
    }

    /**
     * Opens the image behind the intent's data URI; any failure to open or read it propagates
     * through throws Exception. If the data is not a decodable image, decodeStream returns null
     * and the size lookup below throws.
     */
    public static FileModel intentToImageModel(Activity activity, Intent intent) throws Exception {
        FileModel image = new FileModel();

        Uri selectedImage = intent.getData();
        InputStream imageStream = activity.getContentResolver().openInputStream(selectedImage);
        Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
        imageStream.close();

        // Scale to a fixed width of 480 px, keeping the aspect ratio
        float aspectRatio = yourSelectedImage.getWidth() /
                (float) yourSelectedImage.getHeight();
        int width = 480;
        // Example: a 1920x1080 picture has aspect ratio about 1.778, so height = round(480 /
        // 1.778) = 270, giving 480x270.
        int height = Math.round(width / aspectRatio);

        // The false filter flag scales without bilinear filtering.
        yourSelectedImage = Bitmap.createScaledBitmap(
                yourSelectedImage, width, height, false);

        ContentResolver cR = activity.getApplicationContext().getContentResolver();

        image.setBitmap(yourSelectedImage);
        // The MIME type is looked up from the source URI through the content resolver and can be
        // null when the provider reports none.
        image.setMime(cR.getType(selectedImage));
        image.setBase64(bitmapToBase64(image.getBitmap()));
        return image;
    }

    /**
     * Same conversion, but copies the id of an existing FileModel onto the new one so it stands
     * for that same file.
     */
    public static FileModel intentToImageModel(Activity activity, Intent intent, FileModel image) throws Exception {
        FileModel result = intentToImageModel(activity, intent);
        result.setId(image.getId());
        return result;
    }

    /**
     * Any exception, such as a malformed Base64 string, is swallowed and leaves the view as it
     * was; bytes that decode but are not an image give a null bitmap, which clears the view.
     */
    public static void base64ToBitmap(String encodedImage, ImageView imageView) {
        try {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                    decodedString.length);
            imageView.setImageBitmap(decodedByte);
        } catch (Exception ignored) {
        }
    }
}
