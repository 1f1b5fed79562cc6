package four.la.tech.musicplayer.folder.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import four.la.tech.musicplayer.folder.R;

/**
 * Text view that loads the bundled bold font asset whenever it is inflated with attributes.
 */
public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs){
        // A view built in code passes null attributes and keeps the default typeface.
        if(attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            // The asset is loaded again on every construction. A missing file makes
            // createFromAsset throw.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            setTypeface(typeface);
            typedArray.recycle();
        }
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public AdsTextFont(Context context) {
        super(context);
        applyFont(null);
    }
}
