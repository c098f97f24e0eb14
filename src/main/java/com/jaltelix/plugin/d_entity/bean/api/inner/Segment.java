/*
 * Holds a parsed segment record: its id, its name and nested tags, with each tag filled from its
 * own JSON object.
 */
package com.jaltelix.plugin.d_entity.bean.api.inner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A loyalty segment the household belongs to, with its tags.
 */
public class Segment {

    /**
     * This is a primitive, so a missing Id reads as 0.
     */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * The tags are null when the key is missing, not an empty list.
     */
    @Expose
    @SerializedName("Tags")
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getTags() {
        return tags;
    }

}
