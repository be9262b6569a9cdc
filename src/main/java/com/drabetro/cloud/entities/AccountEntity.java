/*
 * AccountUtils stores it as JSON and it is also passed in intents; EditPasswordActivity masks its
 * mobile.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The signed-in member: its id and mobile number. */
public class AccountEntity implements Serializable {
    private String memberid;
    private String mobile;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
