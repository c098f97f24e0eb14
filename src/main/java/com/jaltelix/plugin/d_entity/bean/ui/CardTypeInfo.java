/*
 * Serializable holder for one card type's image URL, name and numeric id. Its values are set once
 * in the constructor and only read afterwards.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class CardTypeInfo implements Serializable {
    /**
     * The fields are package-private, so other classes in this package can change them without
     * going through the constructor.
     */
    String imgUrl;
    String name;
    int typeId;

    public CardTypeInfo(String imgUrl, String name, int typeId) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.typeId = typeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }
}
