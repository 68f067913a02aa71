// Stand-in for the MiLiYou channel SDK (com.wancms.sdk), a sign-in and billing service not rebuilt here.
package com.wancms.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo callbackInfo);

    void paymentError(PaymentErrorMsg errorMsg);
}
