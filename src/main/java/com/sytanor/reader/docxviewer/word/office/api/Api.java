/*
 * Retrofit endpoint that GETs app_blocking.php relative to the client's base URL and parses the
 * response into AppBlockModel.
 */
package com.sytanor.reader.docxviewer.word.office.api;

import com.sytanor.reader.docxviewer.word.office.model.AppBlockModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Api {

    @GET("app_blocking.php")
    Call<AppBlockModel> getAppData();
}
