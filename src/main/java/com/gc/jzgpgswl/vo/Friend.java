package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 主要是用来记录单个好友
 * 
 * @ClassName: Friend
 * 
 */
public class Friend implements Serializable {

    private static final long serialVersionUID = 1L;

    private String TelephoneNo;

    private String Head;

    private String Relation;

    private String alias;

    /**
     * Spell sits beside TXLName and may be used for grouping or sorting by callers.
     */
    private String Spell;

    private String MobileFriend;

    private String TXLName;

    /**
     * The no-argument constructor is kept so the object can be built empty and filled field by
     * field.
     */
    public Friend() {}

    /**
     * Arguments are in the same order as the fields; several are Strings next to each other, so
     * swapped arguments compile without error.
     */
    public Friend(String telephoneNo, String head, String relation, String alias, String spell,
                  String mobileFriend, String tXLName) {
        TelephoneNo = telephoneNo;
        Head = head;
        Relation = relation;
        this.alias = alias;
        Spell = spell;
        MobileFriend = mobileFriend;
        TXLName = tXLName;

    }

    /**
     * @return the telephoneNo
     */
    public String getTelephoneNo() {
        return TelephoneNo;
    }

    /**
     * @param telephoneNo the telephoneNo to set
     */
    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    /**
     * @return the head
     */
    public String getHead() {
        return Head;
    }

    /**
     * @param head the head to set
     */
    public void setHead(String head) {
        Head = head;
    }

    /**
     * @return the relation
     */
    public String getRelation() {
        return Relation;
    }

    /**
     * @param relation the relation to set
     */
    public void setRelation(String relation) {
        Relation = relation;
    }

    /**
     * @return the alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @param alias the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return the spell
     */
    public String getSpell() {
        return Spell;
    }

    /**
     * @param spell the spell to set
     */
    public void setSpell(String spell) {
        Spell = spell;
    }

    /**
     * @return the mobileFriend
     */
    public String getMobileFriend() {
        return MobileFriend;
    }

    /**
     * @param mobileFriend the mobileFriend to set
     */
    public void setMobileFriend(String mobileFriend) {
        MobileFriend = mobileFriend;
    }

    /**
     * @return the tXLName
     */
    public String getTXLName() {
        return TXLName;
    }

    /**
     * @param tXLName the tXLName to set
     */
    public void setTXLName(String tXLName) {
        TXLName = tXLName;
    }

    @Override
    public String toString() {
        // Includes the telephone numbers, so logging a Friend writes them out.
        return "Friend [TelephoneNo=" + TelephoneNo + ", Head=" + Head + ", Relation=" + Relation
               + ", alias=" + alias + ", Spell=" + Spell + ", MobileFriend=" + MobileFriend
               + ", TXLName=" + TXLName + "]";
    }



}
