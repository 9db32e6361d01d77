/*
 * One tile of a grid menu: an id ("gone" hides the tile), a name, an image resource, the screen the
 * tile opens and the background resource of its text.
 */
package com.telnovan.pda.bus.view;

public class GridMenu {
    private String id;
    private String name;
    private int imageid;
    private Class<?> cls;
    private int tvBackResource;

    public GridMenu(String id, String name, int imageid, Class<?> cls, int tvBackResource) {
        this.id = id;
        this.name = name;
        this.imageid = imageid;
        this.cls = cls;
        this.tvBackResource = tvBackResource;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImageid() {
        return imageid;
    }

    public Class<?> getCls() {
        return cls;
    }

    public int getTvBackResource() {
        return tvBackResource;
    }
}
