package com.zeus.zcommon.common;

public class FlowControl {
    public interface Next {
        void next();
    }
    public interface CustomNext {
        void customAction();
        void next();
    }
}
