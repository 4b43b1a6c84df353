/*
 * Event carrying a user's id and name, both set once at construction.
 */
package com.selrotra.integration.social;

import com.selrotra.events.types.Event;

public class UserLoggedInEvent implements Event
{
    private String userName;
    private String userID;

    /**
     * Takes the id first and the name second, the reverse of the field declaration order.
     */
    public UserLoggedInEvent(String userID, String userName)
    {
        this.userName = userName;
        this.userID = userID;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserID()
    {
        return userID;
    }
}
