/*
 * Declares list, single-item, add, edit and delete operations for one element type; results reach
 * the caller through the passed listener rather than a return value.
 */
package com.br.prinevio.dao.webservice.volley;

public interface GenericInterfaceDao<E> {
    void getAll(CallListListener callListener);

    void delete(CallSingleListener callListener, int elementId);

    void add(CallSingleListener callListener, E e);

    void edit(CallSingleListener callListener, E e);

    void getById(CallSingleListener callListener, int elementId);
}
