package com.zeus.zcommon.common;

/**
 * A custom status message for StatusHandler: title, message and image, and optional labels for
 * the main and second buttons (null keeps the layout's label).
 */
public class StatusMessage {

    private String title;
    private String message;
    private int drawable;
    private String buttonText;
    private String customButtonText;

    public StatusMessage(String title, String message, int drawable) {
        this.title = title;
        this.message = message;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCustomButtonText() {
        return customButtonText;
    }

    public void setCustomButtonText(String customButtonText) {
        this.customButtonText = customButtonText;
    }
}
