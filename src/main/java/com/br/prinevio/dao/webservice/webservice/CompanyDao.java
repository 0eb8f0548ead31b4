/*
 * Binds the generic DAO to CompanyModel and sets the inherited modelUrl to "companies/"; the local
 * field shadows it, hence the super assignment.
 */
package com.br.prinevio.dao.webservice.webservice;

import android.app.Activity;

import com.br.prinevio.dao.webservice.volley.GenericAbstractDao;
import com.br.prinevio.model.gn.CompanyModel;

public class CompanyDao extends GenericAbstractDao<CompanyModel> {
    private String modelUrl = "companies/";

    public CompanyDao(Activity activity) {
        super(activity);
        super.modelUrl = modelUrl;
    }
}
