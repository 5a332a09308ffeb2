package com.gc.jzgpgswl.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a sectioned list in which the category name fills position 0 and the items follow it.
 */
public class ModelCategory {

    /**
     * Starts as an empty list, so addItem works at once; setmCategoryItem replaces the list, and
     * passing it null would break addItem.
     */
    private List<Model> mCategoryItem = new ArrayList<Model> ();
    private String mCategoryName;

    public ModelCategory ( String mCategroyName ) {
        mCategoryName = mCategroyName;
    }
    
    /**
     * @return the mCategoryItem
     */
    public List<Model> getmCategoryItem() {
        return mCategoryItem;
    }

    /**
     * @param mCategoryItem the mCategoryItem to set
     */
    public void setmCategoryItem(List<Model> mCategoryItem) {
        this.mCategoryItem = mCategoryItem;
    }

    /**
     * @return the mCategoryName
     */
    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem (Model pItemName) {
        mCategoryItem.add(pItemName);
    }
    
    /**
     * Position 0 is the category name; later positions are the items.
     */
    public String getItem (int pPosition) {
        // With 3 items the positions run from 0 to 3, and position 2 returns item index 1.
        // Positions below 0 or at getItemCount() and above throw.
        return pPosition==0? mCategoryName :  mCategoryItem.get(pPosition-1).getName();
    }
    /**
     * It does not treat position 0 specially, so position 0 asks for index -1 and throws.
     */
    public int getFontColor (int pPosition) {
        return  mCategoryItem.get(pPosition-1).getFontColor() ;
    }
    
    /**
     * @return the number of items plus one for the category name
     */
    public int getItemCount () {
        return mCategoryItem.size()+1;
    }
    
}
