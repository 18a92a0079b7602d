package com.elrolor.ysdinghuo.receiver;

import android.speech.tts.TextToSpeech;

import com.elrolor.hdbaselibrary.YSContext;

/**
 * Speaks the new-order voice prompt through the system text-to-speech engine. The engine is
 * created on the first prompt, which is spoken once the engine is ready.
 */
public class SoundHelper {

    private static final String ORDER_TEXT = "您有新的订单，请及时处理";
    private static SoundHelper instance;
    private TextToSpeech tts;
    private boolean ready;

    public static SoundHelper get() {
        if (instance == null) {
            instance = new SoundHelper();
        }
        return instance;
    }

    public void playOrder() {
        if (tts == null) {
            tts = new TextToSpeech(YSContext.getLibrary().getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    ready = status == TextToSpeech.SUCCESS;
                    if (ready) {
                        speak();
                    }
                }
            });
        } else if (ready) {
            speak();
        }
    }

    private void speak() {
        tts.speak(ORDER_TEXT, TextToSpeech.QUEUE_ADD, null, "order");
    }
}
