/*
 * Callback pair for a dialog's positive and negative buttons, one method per button.
 */
package com.br.prinevio.dao.webservice.volley;

public interface OnDialogButtonClick {
    void onPositiveClick();
    void onNegativeClick();
}
