/*
 * Drives the label of a verification-code TextView: CountDownTimer calls onTick at each interval
 * with the time remaining, which disables the view and shows seconds left, and onFinish makes it
 * clickable again with the prompt text. Nothing runs until start() is called.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mitatro.treasure.R;

/**
 * 验证码倒计时
 */

public class TimeCountUtil extends CountDownTimer {
    private TextView getCodeTv;
    private Context mContext;

    public TimeCountUtil(Context context ,long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        getCodeTv = textView;
        mContext = context;
    }

    @Override
    public void onFinish() {//完成
        getCodeTv.setClickable(true);
        getCodeTv.setTextColor(mContext.getResources().getColor(R.color.grey500));
        getCodeTv.setText("发送验证码");
    }

    @Override
    public void onTick(long v) {//每次计时回调
        getCodeTv.setClickable(false);//防止重复点击
        getCodeTv.setTextColor(mContext.getResources().getColor(R.color.grey500));
        // Integer division truncates, so 59500 ms remaining shows 59.
        getCodeTv.setText(v/1000+"后重新发送");
    }
}
