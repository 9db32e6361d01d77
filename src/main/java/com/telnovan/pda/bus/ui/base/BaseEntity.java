/*
 * The server's reply envelope {"rs":{...}} as read by http.Callback. entity and dataList are kept
 * as raw JSON text for the caller to parse again: a string value comes back as its text, an object
 * or array as its JSON. An absent, null or empty-object entity reads as "", so such a reply is
 * taken from dataList.
 */
package com.telnovan.pda.bus.ui.base;

import com.google.gson.JsonElement;

public class BaseEntity {
    private Rs rs;

    public Rs getRs() {
        return rs;
    }

    public static class Rs {
        private String status;
        private String errmsg;
        private JsonElement entity;
        private JsonElement dataList;

        public String getStatus() {
            return status;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public String getEntity() {
            if (entity != null && entity.isJsonObject() && entity.getAsJsonObject().size() == 0) {
                return "";
            }
            return text(entity);
        }

        public String getDataList() {
            return text(dataList);
        }

        private static String text(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return "";
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
