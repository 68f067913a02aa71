// Stand-in for the MiLiYou channel SDK (com.wancms.sdk), a sign-in and billing service not rebuilt here.
package com.wancms.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack logoutcallback);

    void logoutError(LogoutErrorMsg errorMsg);
}
