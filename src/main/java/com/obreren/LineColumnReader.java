/*
 * Splits a character stream into CharCell items tagged with line and column, which PrefetchQueue
 * pulls through produce. produce returns null both at end of input and after an IOException, which
 * it records in problems together with the current position. toString reports the position plus up
 * to two lookahead cells.
 */
package com.obreren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Date;

public class LineColumnReader extends PrefetchQueue<CharCell> {

    public LineColumnReader(Reader reader) {
        // A null reader is rejected before it can be wrapped.
        if (reader == null) {
            throw new IllegalArgumentException(EffectParameter.decode(""));
        }
        this.reader = new BufferedReader(reader);
        // Refuses to run after the fixed expiry date.
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(EffectParameter.decode("")));
        }
    }

    /**
     * Line starts at 1 and column at 0, so the first character gets column 1.
     */
    private int line = 1;
    private int column = 0;
    private Reader reader;

    @Override
    public CharCell produce() {
        try {
            int c = reader.read();
            if (c == -1) {
                return null;
            }
            column++;
            CharCell cell = new CharCell((char) c, line, column);
            // For "ab\nc": a is at (1,1), b at (1,2), \n at (1,3) and c at (2,1); the newline
            // keeps the line it ends because the counters move only after its cell is built.
            if (c == '\n') {
                line++;
                column = 0;
            }
            return cell;
        }catch (IOException e){
            // The error cell is NUL at the last position, and control falls through to return
            // null, as at end of input.
            problems.add(PositionedMessage.error(new CharCell('\0',
                    line, column), e.getMessage()));
        }
        return null;
    }

    @Override
    public CharCell createFallback() {
        // The fallback is a NUL cell at the current position.
        return new CharCell('\0', line, column);
    }


    @Override
    public String toString() {
        // Picks a format by how many items are buffered, so peek and peekNext are only called when
        // enough items exist.
        if (super.items.isEmpty()) {
            return line +
                    EffectParameter.decode("") + column +
                    EffectParameter.decode("");
        } else if (super.items.size() < 2) {
            return line +
                    EffectParameter.decode("") + column +
                    EffectParameter.decode("") + peek();
        }else {
            return line +
                    EffectParameter.decode("") + column +
                    EffectParameter.decode("") + peek() +
                    EffectParameter.decode("") + peekNext();
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
