/*
 * Accumulates styled text for notifications. Each call adds one piece to a single shared builder,
 * in call order, and appendColored also colors that whole piece. Callers then read the result with
 * getBuilder.
 */
package lt.aldeto.libraries.marketui;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class AlertMessageBuilder {

    protected SpannableStringBuilder builder;

    public AlertMessageBuilder() {

        this.builder = new SpannableStringBuilder();
    }

    public void appendColored(String appendString, Integer color){

        SpannableString redSpannable= new SpannableString(appendString);

        // With a null color no span is set, so the piece is added as plain text, exactly as append
        // would add it.
        if(color != null)
            redSpannable.setSpan(new ForegroundColorSpan(color), 0, appendString.length(), 0);

        builder.append(redSpannable);
    }

    public void append(String appendString){

        SpannableString redSpannable= new SpannableString(appendString);
        builder.append(redSpannable);
    }

    public SpannableStringBuilder getBuilder() {
        return builder;
    }
}
