package com.obreren;

/**
 * The kinds of {@link InputTrigger} (the tokens of an expression). The expression tokenizer gives NONE (end of
 * input), IDENTIFIER (a name), LITERAL (a number) and OPERATOR (a symbol); the others have no text form.
 */
public enum TriggerType {
    NONE,
    CHAR,
    IDENTIFIER,
    LITERAL,
    TEXT,
    SYMBOL,
    OPERATOR,
    KEYWORD,
    OTHER
}
