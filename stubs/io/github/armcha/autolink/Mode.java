// Stand-in for AutoLinkTextView (io.github.armcha.autolink): a kind of link the view looks for.
// Only MODE_URL exists here.
package io.github.armcha.autolink;

public abstract class Mode {

    Mode() {
    }
}
