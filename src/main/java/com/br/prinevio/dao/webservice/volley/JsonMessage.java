/*
 * Gson fills the private fields by name from the response, so they must match the JSON keys
 * success, message and object.
 */
package com.br.prinevio.dao.webservice.volley;

/**
 * The web service's answer: whether the call succeeded, its message and the object it returns.
 */
public class JsonMessage<T> {
    private boolean success;

    private String message;

    private T object;

    public boolean success() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
