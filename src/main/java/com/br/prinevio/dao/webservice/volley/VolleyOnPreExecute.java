/*
 * One-method callback with no arguments and no result, for work to run before a request starts.
 */
package com.br.prinevio.dao.webservice.volley;

public interface VolleyOnPreExecute {
    void onPreExecute();
}
