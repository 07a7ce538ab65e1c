/*
 * Acts as the producer for a PrefetchQueue: each produce call skips blanks and returns one
 * trigger, or null at the end of input. createFallback gives a NONE trigger that holds the
 * reader's current character. The reader reports its problems into the queue's problems list,
 * which the constructor passes to it.
 */
package com.obreren;

import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the text of an expression into {@link InputTrigger}s: numbers (LITERAL), names (IDENTIFIER) and symbols
 * (OPERATOR, one character or one of the two-character operators); the end of the text gives NONE.
 */
public class ExpressionTokenizer extends PrefetchQueue<InputTrigger> {
    private static final List<String> PAIRS = Arrays.asList("<=", ">=", "==", "!=", "&&", "||");
    private final LineColumnReader input;

    public ExpressionTokenizer(Reader reader) {
        input = new LineColumnReader(reader);
        input.setProblems(problems);
    }

    @Override
    public InputTrigger createFallback() {
        return InputTrigger.ofValue(TriggerType.NONE, input.peek());
    }

    @Override
    public InputTrigger produce() {
        while (input.peek().isBlank()) {
            input.next();
        }
        CharCell ch = input.peek();
        if (ch.isNul()) {
            return null;
        }
        // Digits and dots are joined with no check on their order, so "1.2.3" is one literal and a
        // lone "." is a literal too.
        if (ch.isDigit() || ch.matchesAny('.')) {
            InputTrigger number = InputTrigger.of(TriggerType.LITERAL, input.next());
            while (input.peek().isDigit() || input.peek().matchesAny('.')) {
                number.append(input.next());
            }
            return number;
        }
        if (ch.isLetter() || ch.matchesAny('_')) {
            InputTrigger name = InputTrigger.of(TriggerType.IDENTIFIER, input.next());
            while (input.peek().isLetter() || input.peek().isDigit() || input.peek().matchesAny('_')) {
                name.append(input.next());
            }
            return name;
        }
        InputTrigger symbol = InputTrigger.of(TriggerType.OPERATOR, input.next());
        // At most two characters are joined. "<=" becomes one operator, while "<" followed by "-"
        // stays as two tokens.
        if (PAIRS.contains(symbol.internLiteral() + input.peek().getText())) {
            symbol.appendLiteral(input.next());
        }
        return symbol;
    }
}
