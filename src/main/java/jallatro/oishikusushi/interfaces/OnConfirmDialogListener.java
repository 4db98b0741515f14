package jallatro.oishikusushi.interfaces;

/**
 * Result of a confirm dialog's two buttons.
 */
public interface OnConfirmDialogListener {

    void onConfirmed(String value);

    void onCancelled(String value);
}
