/*
 * Holds a customer record mapped by Gson: name, birthday, company, user, and lists of addresses,
 * notes, telephones, emails and documents whose JSON keys are set with SerializedName. The list
 * fields start as empty ArrayLists, so their getters return a list rather than null unless a
 * setter or the deserialized JSON replaces them. A profile image is tracked in two ways. One is a
 * FileModel serialized as profileFile. The other is an in-memory Bitmap marked transient, so Gson
 * neither writes nor reads it.
 */
package com.br.prinevio.model.gn;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerModel extends MyModel {
    private String name;

    /**
     * The field name differs from the JSON key, so renaming the field is harmless but changing the
     * annotation value changes the wire format.
     */
    @SerializedName("addresses")
    private List<AddressModel> addressModels = new ArrayList<>();

    @SerializedName("notes")
    private List<NoteModel> notesModels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("telephones")
    private List<PhoneModel> phoneModels = new ArrayList<>();

    @SerializedName("emails")
    private List<EmailModel> emailModels = new ArrayList<>();

    @SerializedName("documents")
    private List<DocumentModel> documentModels = new ArrayList<>();

    public List<AddressModel> getAddressModels() {
        return addressModels;
    }

    /**
     * Returns only the name, so any code that shows the object through toString displays the
     * customer name, or null when no name is set.
     */
    @Override
    public String toString() {
        return name;
    }

    public void setAddressModels(List<AddressModel> addressModels) {
        this.addressModels = addressModels;
    }

    public List<PhoneModel> getPhoneModels() {
        return phoneModels;
    }

    public void setPhoneModels(List<PhoneModel> phoneModels) {
        this.phoneModels = phoneModels;
    }

    public List<EmailModel> getEmailModels() {
        return emailModels;
    }

    public void setEmailModels(List<EmailModel> emailModels) {
        this.emailModels = emailModels;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    private UserModel userModel;

    public CompanyModel getCompany() {
        return company;
    }

    public void setCompany(CompanyModel company) {
        this.company = company;
    }

    private CompanyModel company;

    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Separate from file: hasImageFile ignores this field.
     */
    private String imageFile;//stores the id or path of the image
    private transient Bitmap bitmap;// store the bitmap, in memory only: it is not sent
    @SerializedName("profileFile")
    private FileModel file;

    /**
     * Returns the same bitmap field as getBitmap.
     */
    public Bitmap getImagegetBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public FileModel getFile() {
        return file;
    }

    public void setFile(FileModel file) {
        this.file = file;
    }

    public List<DocumentModel> getDocumentModels() {
        return documentModels;
    }

    public void setDocumentModels(List<DocumentModel> documentModels) {
        this.documentModels = documentModels;
    }

    /**
     * True only when a FileModel is attached and its path has at least one non-whitespace
     * character. For example, a path of three spaces trims to length 0 and gives false.
     */
    public boolean hasImageFile() {
        return file != null && file.getPath() != null && file.getPath().trim().length() > 0;
    }

    public List<NoteModel> getNotesModels() {
        return notesModels;
    }

    public void setNotesModels(List<NoteModel> notesModels) {
        this.notesModels = notesModels;
    }
}
