/*
 * Parses text into a tree of Numeric nodes by recursive descent and evaluates it. parseBinary
 * climbs operator priorities, parseUnary handles a leading minus, and parseAtom reads numbers,
 * brackets, scope variables and calls to the functions in the static table. The whole input must
 * be consumed. Every syntax error is added to the tokenizer's problem list and thrown as one
 * IllegalArgumentException.
 */
package com.zenmeren.germplugin.api.util;

import com.obreren.Absolute;
import com.obreren.ArcCosine;
import com.obreren.ArcSine;
import com.obreren.ArcTangent;
import com.obreren.ArcTangent2;
import com.obreren.BinaryExpression;
import com.obreren.Ceil;
import com.obreren.ConfigNode;
import com.obreren.Cosine;
import com.obreren.Exponential;
import com.obreren.ExpressionFunction;
import com.obreren.ExpressionGroup;
import com.obreren.ExpressionTokenizer;
import com.obreren.Floor;
import com.obreren.HyperbolicCosine;
import com.obreren.HyperbolicSine;
import com.obreren.HyperbolicTangent;
import com.obreren.InputTrigger;
import com.obreren.Log10;
import com.obreren.Max;
import com.obreren.MessageType;
import com.obreren.MinOperation;
import com.obreren.NaturalLog;
import com.obreren.NumberValue;
import com.obreren.Numeric;
import com.obreren.Operator;
import com.obreren.PositionedMessage;
import com.obreren.Power;
import com.obreren.RandomScale;
import com.obreren.RoundOperation;
import com.obreren.Signum;
import com.obreren.SkinConditionWrapper;
import com.obreren.SquareRoot;
import com.obreren.Tangent;
import com.obreren.ToDegrees;
import com.obreren.ToRadians;
import com.obreren.TriggerType;
import com.obreren.ValueSource;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Evaluates an expression written as text; a comparison or a logical operator gives 1 (true) or 0 (false).
 * Operators by priority: {@code || , && , < <= > >= == != , + - , * / % , ^} (right to left), then a leading
 * {@code -}. Functions are called by the simple name of their class, in any case: {@code Max(a, b)}, {@code floor(x)}.
 * Other names are variables of a {@link ConfigNode} scope.
 */
public class CalculateUtil {
    /**
     * Keyed by lower-cased simple class name, filled once when the class loads and only read
     * afterwards.
     */
    private static final Map<String, ExpressionFunction> functions = new HashMap<>();

    static {
        for (ExpressionFunction function : Arrays.asList(new Absolute(), new ArcCosine(), new ArcSine(), new ArcTangent(),
                new ArcTangent2(), new Ceil(), new Cosine(), new Exponential(), new Floor(), new HyperbolicCosine(),
                new HyperbolicSine(), new HyperbolicTangent(), new Log10(), new Max(), new MinOperation(), new NaturalLog(),
                new Power(), new RandomScale(), new RoundOperation(), new Signum(), new SquareRoot(), new Tangent(),
                new ToDegrees(), new ToRadians())) {
            // Keys come from the class names, so MinOperation is called as minoperation(...);
            // parseAtom lower-cases the name it looks up the same way.
            functions.put(function.getClass().getSimpleName().toLowerCase(Locale.ROOT), function);
        }
    }

    public static double getResult(String expression) {
        // Each call gets a new ConfigNode, so variables share no state between calls.
        return parse(expression, new ConfigNode()).evaluate();
    }

    public static Numeric parse(String expression, ConfigNode scope) {
        ExpressionTokenizer tokens = new ExpressionTokenizer(new StringReader(expression));
        Numeric result = parseBinary(tokens, scope, 1);
        // Anything left after a complete expression is an error rather than being ignored: in "1
        // 2" the 2 is not an operator, so parseBinary returns after 1 and this check fails.
        if (!tokens.peek().isType(TriggerType.NONE)) {
            throw error(tokens, tokens.peek(), CommandUtil.decrypt("") + tokens.peek().getSource());
        }
        return result.simplify();
    }

    private static Numeric parseBinary(ExpressionTokenizer tokens, ConfigNode scope, int priority) {
        Numeric left = parseUnary(tokens, scope);
        Operator operator;
        // Loops while the next operator binds at least as tightly as the caller's level. In 1+2*3
        // the right side of + is parsed one level higher, and if * outranks + it takes 2*3 whole,
        // giving 1+(2*3).
        while ((operator = operatorOf(tokens.peek())) != null && operator.getPriority() >= priority) {
            tokens.next();
            // ^ groups from the right, the others from the left
            Numeric right = parseBinary(tokens, scope, operator == Operator.POWER ? operator.getPriority() : operator.getPriority() + 1);
            // Trace 1-2-3: the right side of the first - is parsed one level higher and stops
            // before the second -, then this loop folds the result as (1-2)-3. For 2^3^2 the same
            // level lets the recursion take 3^2 first.
            left = new BinaryExpression(operator, left, right);
        }
        return left;
    }

    private static Numeric parseUnary(ExpressionTokenizer tokens, ConfigNode scope) {
        if (tokens.peek().matchesAnySymbol("-")) {
            tokens.next();
            // The minus becomes 0 minus the operand, parsed at the level of ^, so -2^2 is 0-(2^2)
            // = -4. If * ranks below ^, -2*3 stops before * and becomes (0-2)*3.
            return new BinaryExpression(Operator.SUBTRACT, new NumberValue(0), parseBinary(tokens, scope, Operator.POWER.getPriority()));
        }
        return parseAtom(tokens, scope);
    }

    private static Numeric parseAtom(ExpressionTokenizer tokens, ConfigNode scope) {
        InputTrigger token = tokens.next();
        // A literal whose text is not a valid double is reported at that token.
        if (token.isLiteralType()) {
            try {
                return new NumberValue(Double.parseDouble(token.getBuffer()));
            } catch (NumberFormatException e) {
                throw error(tokens, token, CommandUtil.decrypt("") + token.getSource());
            }
        }
        if (token.matchesAnySymbol("(")) {
            Numeric inner = parseBinary(tokens, scope, 1);
            expect(tokens, ")");
            return inner;
        }
        if (token.matchesAnyIdentifier()) {
            // A name with no bracket after it is a variable looked up in the scope, not a
            // function.
            if (!tokens.peek().matchesAnySymbol("(")) {
                return new SkinConditionWrapper(scope.getEntry(token.getBuffer()));
            }
            tokens.next();
            ExpressionFunction function = functions.get(token.getBuffer().toLowerCase(Locale.ROOT));
            if (function == null) {
                throw error(tokens, token, CommandUtil.decrypt("") + token.getBuffer());
            }
            ExpressionGroup call = new ExpressionGroup();
            call.setFunction(function);
            // Arguments are comma-separated expressions read up to the closing bracket; empty
            // brackets give no arguments.
            while (!tokens.peek().matchesAnySymbol(")")) {
                call.addOperand(parseBinary(tokens, scope, 1));
                if (!tokens.peek().matchesAnySymbol(",")) {
                    break;
                }
                tokens.next();
            }
            expect(tokens, ")");
            // The count must match exactly: a function whose getArgCount is 2 rejects both f(1)
            // and f(1,2,3).
            if (call.getOperands().size() != function.getArgCount()) {
                throw error(tokens, token, token.getBuffer() + CommandUtil.decrypt("") + function.getArgCount() + CommandUtil.decrypt(""));
            }
            return call;
        }
        // Reached for any other token, such as an operator or ')' where an operand belongs, or the
        // end of input.
        throw error(tokens, token, token.isType(TriggerType.NONE) ? CommandUtil.decrypt("") : CommandUtil.decrypt("") + token.getSource());
    }

    private static Operator operatorOf(InputTrigger token) {
        for (Operator operator : Operator.values()) {
            // The first operator in declaration order whose symbol matches is taken; null ends the
            // expression at this level.
            if (token.matchesAnySymbol(operator.getSymbol())) {
                return operator;
            }
        }
        return null;
    }

    private static void expect(ExpressionTokenizer tokens, String symbol) {
        if (!tokens.peek().matchesAnySymbol(symbol)) {
            // A missing bracket is reported at the token found in its place, and that token is not
            // consumed.
            throw error(tokens, tokens.peek(), CommandUtil.decrypt("") + symbol);
        }
        tokens.next();
    }

    /**
     * Returns rather than throws, so call sites write throw error(...) and the compiler sees the
     * branch end. The message lists every recorded problem on its own line, with its position's
     * two numbers and its text, and the new problem comes last.
     */
    private static IllegalArgumentException error(ExpressionTokenizer tokens, ValueSource pos, String message) {
        tokens.getProblems().add(new PositionedMessage(pos, message, MessageType.pos));
        StringBuilder text = new StringBuilder();
        for (PositionedMessage problem : tokens.getProblems()) {
            text.append(problem.getPos().getPriority()).append(':').append(problem.getPos().getCount()).append(' ').append(problem.getMessage()).append('\n');
        }
        return new IllegalArgumentException(text.toString().trim());
    }
}
