package com.gartavia.callback;

/**
 * 实名认证回调：渠道容器的 doChannelShiMing 接收它
 */
public interface OnShiMingCallBack {
}
