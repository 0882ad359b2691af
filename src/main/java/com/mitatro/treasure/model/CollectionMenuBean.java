package com.mitatro.treasure.model;

/**
 * One category of the collection tab's menu; selected marks the one whose goods are shown.
 */
public class CollectionMenuBean {

    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
