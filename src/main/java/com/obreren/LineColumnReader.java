package com.obreren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Date;

public class LineColumnReader extends PrefetchQueue<CharCell> {

    public LineColumnReader(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException(O0OOO0OOO00OOO0OO00OOOO0O0O0.ALLATORIxDEMO(""));
        }
        this.reader = new BufferedReader(reader);
        // Refuses to run after the fixed expiry date.
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(OOO0O0000O00000OO000OO00O000OOO0OO00O0O0000O00O0000O0OOO.ALLATORIxDEMO("")));
        }
    }

    private int line = 1;
    private int column = 0;
    private Reader reader;

    @Override
    public CharCell next() {
        try {
            int c = reader.read();
            if (c == -1) {
                return null;
            }
            if (c == '\n') {
                line++;
                column = 0;
            }
            column++;
            return new CharCell((char) c, line, column);
        }catch (IOException e){
            problems.add(PositionedMessage.of(new CharCell('\0',
                    line, column), e.getMessage()));
        }
        return null;
    }

    @Override
    public CharCell getPosition() {
        return new CharCell('\0', line, column);
    }


    @Override
    public String toString() {
        if (super.items.isEmpty()) {
            return line +
                    O0OOO0OOO00OOO0OO00OOOO0O0O0.ALLATORIxDEMO("") + column +
                    OOO0O0000O00000OO000OO00O000OOO0OO00O0O0000O00O0000O0OOO.ALLATORIxDEMO("");
        } else if (super.items.size() < 2) {
            return line +
                    O0OOO0OOO00OOO0OO00OOOO0O0O0.ALLATORIxDEMO("") + column +
                    OOO0O0000O00000OO000OO00O000OOO0OO00O0O0000O00O0000O0OOO.ALLATORIxDEMO("") + peek();
        }else {
            return line +
                    O0OOO0OOO00OOO0OO00OOOO0O0O0.ALLATORIxDEMO("") + column +
                    OOO0O0000O00000OO000OO00O000OOO0OO00O0O0000O00O0000O0OOO.ALLATORIxDEMO("") + peek() +
                    O0OOO0OOO00OOO0OO00OOOO0O0O0.ALLATORIxDEMO("") + peekNext();
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
