package com.gc.jzgpgswl.vo;

import com.gc.jzgpgswl.huanxin.chat.domain.User;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the chat users as one list.
 */
public class ListUser implements Serializable {

    /**
     * Package-private rather than private, so code in this package can reach it without the
     * accessors.
     */
    List<User> users;

    /**
     * @return the users
     */
    public List<User> getUsers() {
        return users;
    }

    /**
     * @param users the users to set
     */
    public void setUsers(List<User> users) {
        this.users = users;
    }

}
