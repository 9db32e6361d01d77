/*
 * One row of the tireposition table: one String field per column, each with a getter and setter,
 * so ConventEntityUtil can copy it to and from rows by field name.
 */
package com.telnovan.pda.bus.db.entity;

import com.mivatix.jslibrary.database.BaseEntity;

public class TirePositionEntity extends BaseEntity {
    private String id;
    private String busmodel;
    private String position;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusmodel() {
        return busmodel;
    }

    public void setBusmodel(String busmodel) {
        this.busmodel = busmodel;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
