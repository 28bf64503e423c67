/*
 * Only stores a label, a click listener, a focus flag and two colours; setting them redraws
 * nothing.
 */
package me.leefeng.promptlibrary;

/** Stand-in for promptlibrary's PromptButton: a labelled button of a prompt; a focused one is drawn as the main choice. */
public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;
    private boolean focus;
    private int textColor;
    private int focusBacColor;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public boolean isFocus() {
        return focus;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFocusBacColor() {
        return focusBacColor;
    }

    public void setFocusBacColor(int focusBacColor) {
        this.focusBacColor = focusBacColor;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
