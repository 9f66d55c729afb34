package com.sytanor.reader.docxviewer.word.office.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app-block answer: one entry per app, each with its name and block value.
 */
public class AppBlockModel {

    @SerializedName("server_response")
    private List<ServerResponse> serverResponse;

    public List<ServerResponse> getServerResponse() {
        return serverResponse;
    }

    public static class ServerResponse {
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_block")
        private String appBlock;

        public String getAppName() {
            return appName;
        }

        public String getAppBlock() {
            return appBlock;
        }
    }
}
