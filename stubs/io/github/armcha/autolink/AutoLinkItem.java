// Stand-in for AutoLinkTextView (io.github.armcha.autolink): one link found in the text, handed
// to the click function. Its original text is the link as written (the URL).
package io.github.armcha.autolink;

public final class AutoLinkItem {

    private final String originalText;

    AutoLinkItem(String originalText) {
        this.originalText = originalText;
    }

    public String getOriginalText() {
        return originalText;
    }
}
