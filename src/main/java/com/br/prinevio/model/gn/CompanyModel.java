/*
 * A company name with the inherited id and description.
 */
package com.br.prinevio.model.gn;

public class CompanyModel extends MyModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
