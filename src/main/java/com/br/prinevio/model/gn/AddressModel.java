/*
 * Address line and city with the inherited id; with no getters, the values are read only through
 * reflection such as Gson's.
 */
package com.br.prinevio.model.gn;

public class AddressModel extends MyModel {

    private String address;

    private String city;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
