package com.zalmebex.carhub.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import ralnozo.framework.utils.Debug;

/**
 * 语音播报，基于系统的 TextToSpeech。全局一个实例，抢单页和行程页共用
 */
public class TTSController implements TextToSpeech.OnInitListener {

    private static TTSController instance;

    private Context context;
    private TextToSpeech tts;
    private boolean ready; // 引擎初始化完成
    private boolean speaking; // 是否允许播报
    private String pending; // 引擎就绪前要播报的文字

    private TTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /** 创建语音引擎 */
    public void init() {
        if (tts == null) {
            ready = false;
            tts = new TextToSpeech(context, this);
        }
    }

    /** 开始允许播报 */
    public void startSpeaking() {
        speaking = true;
    }

    /** 播报一段文字 */
    public void playText(String text) {
        if (!speaking) {
            return;
        }
        // 引擎已被其它页面释放时重新创建
        if (tts == null) {
            init();
        }
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        } else {
            pending = text;
        }
    }

    @Override
    public void onInit(int status) {
        if (tts == null) {
            return;
        }
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINA);
            if (pending != null) {
                tts.speak(pending, TextToSpeech.QUEUE_ADD, null);
                pending = null;
            }
        } else {
            Debug.e("语音引擎初始化失败：" + status);
        }
    }

    /** 释放语音引擎 */
    public void destroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        pending = null;
    }
}
