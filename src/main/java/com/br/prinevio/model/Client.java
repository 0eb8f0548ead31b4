/*
 * Holds a customer's contact details, CPF, company, address, free text and a list of custom
 * fields. Gson writes and reads it by these field names, so renaming a field leaves values already
 * saved under the old name unread.
 */
package com.br.prinevio.model;

import com.br.prinevio.model.gn.MyModel;

import java.util.ArrayList;
import java.util.List;

public class Client extends MyModel {

    private String name;

    private String tel;

    private String email;

    /**
     * Kept in capitals because the field name is also the JSON key.
     */
    private String CPF;

    private String company;

    private String address;

    private String city;

    private String otherInfo;

    /**
     * Starts empty rather than null, so fields can be added to a new client straight away.
     */
    private List<FieldModel> fieldModels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCPF() {
        return CPF;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Returns the live list, so changes made through it are part of the client when it is next
     * saved.
     */
    public List<FieldModel> getFieldModels() {
        return fieldModels;
    }

    /**
     * Stores the given reference; the list is not copied.
     */
    public void setFieldModels(List<FieldModel> fieldModels) {
        this.fieldModels = fieldModels;
    }
}
