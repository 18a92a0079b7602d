package com.elrolor.yunshllibrary.rxbus;

/**
 * Events carried on the RxBus. createSendBean builds an RxBusSendBean: a type code and an
 * optional content that receivers read according to the type.
 */
public class SubscriptionBean {

    public static SubscriptionBean createSendBean(int type, Object content) {
        return new RxBusSendBean(type, content);
    }

    public static class RxBusSendBean extends SubscriptionBean {
        public int type;
        public Object content;

        public RxBusSendBean(int type, Object content) {
            this.type = type;
            this.content = content;
        }
    }
}
