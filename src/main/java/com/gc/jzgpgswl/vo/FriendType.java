/*
 * Groups Friend entries under a Type string. A group is built either empty and then filled through
 * setters, or all at once through the two-argument constructor.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class FriendType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Type;

    private List<Friend> ContentModel;

    public FriendType() {}

    public FriendType(String type, List<Friend> contentModel) {
        // Both values are kept by reference, so adding to the passed list later changes this group
        // too.
        Type = type;
        ContentModel = contentModel;

    }

    /**
     * @return the type
     */
    public String getType() {
        return Type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        Type = type;
    }

    /**
     * @return the contentModel
     */
    public List<Friend> getContentModel() {
        return ContentModel;
    }

    /**
     * @param contentModel the contentModel to set
     */
    public void setContentModel(List<Friend> contentModel) {
        ContentModel = contentModel;
    }

    @Override
    public String toString() {
        // For a standard list, each Friend prints through its own toString, so the output grows
        // with the group.
        return "FriendType [Type=" + Type + ", ContentModel=" + ContentModel + "]";
    }
}
