package garteto;

import java.io.Serializable;

/**
 * What CommonDialogs and BankCounterDialogs show, passed in their arguments under
 * AppConstants2.Requested. The ok text is the first button (onFirstClickListener), the cancel text
 * the second (onSecondClickListener). The ValueHolder carries the caller's item back to it.
 */
public class DialogRequest implements Serializable {

    private ValueHolder valueHolder;
    private String title;
    private String message;
    private boolean titleVisible;
    private int alertImage;
    private boolean alertVisible;
    private boolean okVisible;
    private boolean cancelVisible;
    private boolean lineVisible;
    private boolean messageVisible;
    private String okText;
    private String cancelText;

    public DialogRequest(String title, String message, boolean titleVisible, int alertImage, boolean alertVisible,
                         boolean okVisible, boolean cancelVisible, boolean lineVisible, boolean messageVisible,
                         String okText, String cancelText) {
        this.title = title;
        this.message = message;
        this.titleVisible = titleVisible;
        this.alertImage = alertImage;
        this.alertVisible = alertVisible;
        this.okVisible = okVisible;
        this.cancelVisible = cancelVisible;
        this.lineVisible = lineVisible;
        this.messageVisible = messageVisible;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public DialogRequest(ValueHolder valueHolder, String title, String message, boolean titleVisible, int alertImage,
                         boolean alertVisible, boolean okVisible, boolean cancelVisible, boolean lineVisible,
                         boolean messageVisible, String okText, String cancelText) {
        this(title, message, titleVisible, alertImage, alertVisible, okVisible, cancelVisible, lineVisible,
                messageVisible, okText, cancelText);
        this.valueHolder = valueHolder;
    }

    public ValueHolder getValueHolder() {
        return valueHolder;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public int getAlertImage() {
        return alertImage;
    }

    public boolean isAlertVisible() {
        return alertVisible;
    }

    public boolean isOkVisible() {
        return okVisible;
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public boolean isMessageVisible() {
        return messageVisible;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
