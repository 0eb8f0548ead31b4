/*
 * A document string with the inherited id; it has only a setter.
 */
package com.br.prinevio.model.gn;

public class DocumentModel extends MyModel {

    private String document;

    public void setDocument(String document) {
        this.document = document;
    }
}
