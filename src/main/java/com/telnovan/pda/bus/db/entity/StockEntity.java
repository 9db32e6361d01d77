/*
 * One row of the stock (storage location) table: one String field per column, each with a getter
 * and setter, so ConventEntityUtil can copy it to and from rows by field name.
 */
package com.telnovan.pda.bus.db.entity;

import com.mivatix.jslibrary.database.BaseEntity;

public class StockEntity extends BaseEntity {
    private String id;
    private String swarehousecode;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSwarehousecode() {
        return swarehousecode;
    }

    public void setSwarehousecode(String swarehousecode) {
        this.swarehousecode = swarehousecode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
