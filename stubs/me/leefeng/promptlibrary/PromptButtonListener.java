package me.leefeng.promptlibrary;

/** Stand-in for promptlibrary's PromptButtonListener (not served by Maven Central): a button's click. */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
