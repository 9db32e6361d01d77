/*
 * One row of the sys_config table, where code is the key and name the value: one String field per
 * column, each with a getter and setter, so ConventEntityUtil can copy it to and from rows by field
 * name.
 */
package com.telnovan.pda.bus.db.entity;

import com.mivatix.jslibrary.database.BaseEntity;

public class SysConfigEntity extends BaseEntity {
    private String id;
    private String dictype;
    private String code;
    private String name;

    public SysConfigEntity() {
    }

    public SysConfigEntity(String id, String code, String name, String dictype) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.dictype = dictype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictype() {
        return dictype;
    }

    public void setDictype(String dictype) {
        this.dictype = dictype;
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
