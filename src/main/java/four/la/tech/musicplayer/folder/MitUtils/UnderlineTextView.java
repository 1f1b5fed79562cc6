package four.la.tech.musicplayer.folder.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;

/**
 * Text view that sets the bundled font and underlines its text, but only when inflated with
 * attributes.
 */
public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }


    public UnderlineTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            setTypeface(typeface);
            underline();
            typedArray.recycle();
        }
    }

    /**
     * The span covers only the text present at this moment, so text set later through setText is
     * not underlined. Empty text gives a zero-length span.
     */
    private void underline() {
        SpannableString content = new SpannableString(getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }
}
