/*
 * Input filter that keeps only the digit characters of inserted text; the card form uses it on its
 * number field.
 */
package com.talbenex.paymentmodule;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

final class DigitsOnlyFilter implements InputFilter {

    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        // A SpannableStringBuilder source is edited in place, walking backwards so that deletions
        // do not shift indices still to be visited; "4a1b" loses b, then a, leaving "41".
        if (source instanceof SpannableStringBuilder) {

            SpannableStringBuilder sb = (SpannableStringBuilder)source;
            for (int i = (end - 1); i >= start; i--) {
                char currentChar = source.charAt(i);
                if (!Character.isDigit(currentChar)) {
                    sb.delete(i, i + 1);
                }
            }

            return source;

        } else {

            // Any other source is copied, keeping only the digits between start and end;
            // Character.isDigit also accepts non-ASCII digits.
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isDigit(currentChar)) {
                    sb.append(currentChar);
                }
            }

            return sb.toString();
        }
    }
}
