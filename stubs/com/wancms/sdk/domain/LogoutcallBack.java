// Stand-in for the MiLiYou channel SDK (com.wancms.sdk), a sign-in and billing service not rebuilt here.
package com.wancms.sdk.domain;

public class LogoutcallBack {
}
