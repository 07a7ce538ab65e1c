/*
 * Wraps one character with its line and column so a scanner can classify it. Through ValueSource,
 * getCount reports the column and getPriority the line. A zero char acts as a nul marker: it is
 * not blank, matches nothing in matchesAny, and has empty text.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

public class CharCell implements ValueSource {
    /**
     * Set only in the constructor and never changed afterwards.
     */
    private int line, column;
    private char value;

    @Override
    public int getCount() {
        return column;
    }

    public char getValue() {
        return value;
    }

    public CharCell(char value, int line, int column) {
        this.value   = value;
        this.line    = line;
        this.column  = column;
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(CommandUtil.ALLATORIxDEMO("")));
        }
    }

    public boolean isNul() {
        return value == 0;
    }

    @Override
    public String toString() {
        return isNul() ? LogoUtil.ALLATORIxDEMO("") : String.valueOf(value);
    }

    public boolean isBlank() {
        return Character.isWhitespace(value) && !isNul();
    }

    public String getText() {
        return isNul() ? "" : String.valueOf(value);
    }

    public boolean matchesAny(char ... chars) {
        for (char c : chars)
            if (c == value && c != 0) return true;

        return false;
    }

    public boolean isDigit() {
        return Character.isDigit(value);
    }

    @Override
    public int getPriority() {
        return line;
    }

    public boolean isLetter() {
        return Character.isLetter(value);
    }

    public boolean isNewline() {
        return value == '\n';
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
