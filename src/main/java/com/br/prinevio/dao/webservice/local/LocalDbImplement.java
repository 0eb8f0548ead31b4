/*
 * Public generic subclass of AbstractLocalDb that adds nothing but a Context constructor, so any
 * element type can be stored.
 */
package com.br.prinevio.dao.webservice.local;

import android.content.Context;

public class LocalDbImplement<E> extends AbstractLocalDb<E> {
    public LocalDbImplement(Context context) {
        super(context);
    }
}
