// Stand-in for AutoLinkTextView (io.github.armcha.autolink): a TextView that finds the http and
// https URLs in its text, shows each as the url processor's label (or as the URL when there is
// no processor) with the added spans and the URL colour, and on a tap calls the click function
// with the link.
package io.github.armcha.autolink;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AutoLinkTextView extends AppCompatTextView {

    private static final Pattern URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);

    // TextView's constructor calls setText before these fields are set, so setText checks them
    // for null.
    private Set<Mode> modes;
    private Map<Mode, List<CharacterStyle>> spans;
    private Function1<String, String> urlProcessor;
    private Function1<AutoLinkItem, Unit> clickFunction;
    private int urlModeColor = Color.BLUE;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(Mode... newModes) {
        if (modes == null) {
            modes = new HashSet<>();
        }
        modes.addAll(Arrays.asList(newModes));
    }

    public void attachUrlProcessor(Function1<String, String> processor) {
        this.urlProcessor = processor;
    }

    public void addSpan(Mode mode, CharacterStyle... styles) {
        if (spans == null) {
            spans = new HashMap<>();
        }
        List<CharacterStyle> list = spans.get(mode);
        if (list == null) {
            list = new ArrayList<>();
            spans.put(mode, list);
        }
        list.addAll(Arrays.asList(styles));
    }

    public void setUrlModeColor(int color) {
        this.urlModeColor = color;
    }

    public void onAutoLinkClick(Function1<AutoLinkItem, Unit> function) {
        this.clickFunction = function;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || modes == null || !modes.contains(MODE_URL.INSTANCE)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder built = new SpannableStringBuilder();
        Matcher matcher = URL.matcher(text);
        int copied = 0;
        boolean found = false;
        while (matcher.find()) {
            found = true;
            int end = matcher.end();
            String url = text.subSequence(matcher.start(), end).toString();
            built.append(text.subSequence(copied, matcher.start()));
            int labelStart = built.length();
            built.append(labelFor(url));
            addLinkSpans(built, labelStart, built.length(), new AutoLinkItem(url));
            copied = end;
        }
        if (!found) {
            super.setText(text, type);
            return;
        }
        built.append(text.subSequence(copied, text.length()));
        super.setText(built, BufferType.SPANNABLE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String labelFor(String url) {
        if (urlProcessor == null) {
            return url;
        }
        String label = urlProcessor.invoke(url);
        return label != null ? label : url;
    }

    private void addLinkSpans(SpannableStringBuilder text, int start, int end,
                              final AutoLinkItem item) {
        List<CharacterStyle> styles = spans != null ? spans.get(MODE_URL.INSTANCE) : null;
        if (styles != null) {
            for (CharacterStyle style : styles) {
                // A span object marks one range only, so each link gets its own wrapper.
                text.setSpan(CharacterStyle.wrap(style), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickFunction != null) {
                    clickFunction.invoke(item);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Only the colour: any underline comes from the added spans.
                paint.setColor(urlModeColor);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
