// Stand-in for the MiLiYou channel SDK (com.wancms.sdk), a sign-in and billing service not rebuilt here.
package com.wancms.sdk.domain;

public class LoginErrorMsg {
    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
