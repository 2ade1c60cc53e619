/*
 * Turns an expression string into an Expression tree using a table-driven state machine. parse
 * repeatedly cuts the next token off the remaining text and classifies it as a Signal. It then
 * looks up the current State in a per-instance transition table that the constructor builds, and
 * the matching Handler grows the tree before the entry's target becomes the new state. All
 * handlers share the parser's current node: in the Exp, Func and Func_In states it is the
 * container that receives the next child, while in the Item, Op and CmpOp states it is the last
 * operand, so siblings and operators go to its parent. A token with no transition, or a handler
 * exception, makes parse return null.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ExpParser {
    private static final Logger DEBUGGER = Logger.getLogger(ExpParser.class);

    /**
     * Maps each function name to the Function class that is instantiated once per occurrence. The
     * empty key gives the anonymous function that NewFunc creates for a bare "(", so a
     * parenthesised group is handled like a function.
     */
    private static Map<String, Class<? extends Function>> FUNC_MAP = new HashMap<String, Class<? extends Function>>() {
        {
            put("avg", AvgFunction.class);
            put("max", MaxFunction.class);
            put("min", MinFunction.class);
            put("count", CountFunction.class);
            put("sum", SumFunction.class);
            put("", AnonymousFunction.class);
            put("if", ConditionFunction.class);
        }
    };

    private static Map<String, Operator> OP_MAP = new HashMap<String, Operator>() {
        {
            put("+", Operator.ADD);
            put("-", Operator.SUB);
            put("*", Operator.MULTI);
            put("/", Operator.DIV);
        }
    };

    private static Map<String, CmpOperator> CMPOP_MAP = new HashMap<String, CmpOperator>() {
        {
            put(">", CmpOperator.GREATER);
            put("<", CmpOperator.LESSER);
            put("==", CmpOperator.EQUAL);
            put("!=", CmpOperator.NOT_EQUAL);
            put(">=", CmpOperator.GREATER_EQUAL);
            put("<=", CmpOperator.LESSER_EQUAL);
        }
    };

    /**
     * Names that getSignal reports as FUNC. Each one needs a FUNC_MAP key, because AddFunc
     * instantiates the class looked up by the token and a missing class ends parsing with null.
     * The empty key is left out here, so no token can match it.
     */
    private static Set<String> FUN_NAMES = new HashSet<String>() {
        {
            add("avg");
            add("max");
            add("min");
            add("count");
            add("sum");
            add("if");
        }
    };

    /**
     * "*" is listed here, but getSignal tests for STAR first, so "*" only ever reaches SetOp
     * through a STAR transition.
     */
    private static Set<String> OPS = new HashSet<String>() {
        {
            add("+");
            add("-");
            add("*");
            add("/");
        }
    };

    private static Set<String> CMP_OPS = new HashSet<String>() {
        {
            add("==");
            add("!=");
            add(">");
            add("<");
            add("<=");
            add(">=");
        }
    };

    /**
     * Exp is the start state, Func follows a function name or a closing ")", Func_In follows "(",
     * Func_Con follows ':', Item follows an operand, Op follows an arithmetic operator and CmpOp
     * follows a comparison.
     */
    enum State {
        Exp, Func, Func_In, Func_Con, Item, Op, CmpOp
    }

    enum Signal {
        STAR, FUNC, STRING, OP, CMP_OP, BEGIN, END, COLON, NULL
    }

    private State state = State.Exp;

    private String expression;
    private Expression exp;

    /**
     * Node that the handlers attach to; it starts as the root exp.
     */
    private BaseItem current;

    /**
     * Reads the measurement type ids from the context-held MeasUnit, if there is one, so AddItem
     * can flag the expression for export. Without one, measIds stays the empty list from its
     * initializer, which runs before this body even though it is declared further down.
     */
    public ExpParser(String expression) {
        this.expression = expression;
        this.exp = new Expression();

        this.current = this.exp;
        MeasUnit measUnit = (MeasUnit) ContextHolder.get("measUnit");
        if (measUnit != null) {
            this.measIds = measUnit.getMeasTypeId();
        }

        initTransitionMap();
        DEBUGGER.debug("Create parser of expression: " + expression);
    }

    /**
     * Same as the one-argument constructor, but also sets the data type that Expression.eval
     * converts its result to.
     */
    public ExpParser(String expression, DataType dataType) {
        this.expression = expression;
        this.exp = new Expression();
        this.exp.setDataType(dataType);

        this.current = this.exp;
        MeasUnit measUnit = (MeasUnit) ContextHolder.get("measUnit");
        if (measUnit != null) {
            this.measIds = measUnit.getMeasTypeId();
        }

        initTransitionMap();
        DEBUGGER.debug("Create parser of expression: " + expression + ", return type: " + dataType);
    }

    /**
     * Trace of "sum(a)+b": sum is added to the root (Func); "(" gives Func_In; a goes into sum
     * (Item); ")" closes sum and makes it current (Func); "+" goes to the root (Op); b goes into
     * the root beside sum. The instance is single-use: state, current and exp are not reset, so a
     * second call would continue from where the first one ended.
     */
    public Expression parse() {
        DEBUGGER.debug("Start parsing expression.");
        String str = this.expression;
        String key = null;
        while (null != (key = readKey(str))) {
            Map<Signal, Object[]> targetMap = this.transitionMap.get(state);
            Signal sig = getSignal(key);

            if (targetMap == null || sig == null) {
                DEBUGGER.error(String.format("invalid expression: %s in %s!", key, this.expression));
                return null;
            }

            // A missing entry means the token is not allowed in this state. For example, in "a+*b"
            // the "*" arrives in the Op state, which has no STAR entry.
            Object[] targets = targetMap.get(sig);

            if (targets == null || targets.length != 2) {
                DEBUGGER.error(String.format("invalid expression: %s in %s!", key, this.expression));
                return null;
            }

            boolean handleFlag = false;
            DEBUGGER.debug("current state: " + state + ", current key: " + key + ", signal: " + sig + ", handle: "
                    + targets[1].toString() + ", next state: " + targets[0]);

            try {
                handleFlag = ((Handler) targets[1]).handle(key, this);
                // A false result keeps the state. FuncStar returns false because it has already
                // set the state itself; AddFunc and NewFunc return false when the function class
                // cannot be instantiated.
                if (handleFlag) {
                    state = (State) targets[0];
                }
            } catch (RuntimeException e) {
                DEBUGGER.error("ERROR, exp parsing.", e);
                return null;
            }

            // Each reader returns at least one character of the trimmed text, so every pass
            // shortens str and the loop ends. The trim has to be repeated here because readKey
            // trimmed only its own copy.
            str = str.trim().substring(key.length());
        }

        // Running out of text marks the root finished, which Expression.toString checks before
        // printing its parts.
        exp.setOver(true);
        DEBUGGER.debug(exp + " parsed successfully.");
        return this.exp;
    }

    /**
     * Characters that start a sign token and also end a word. ':' and '"' are not among them, so
     * inside a word they stay part of it.
     */
    private static Set<Character> FIRST_CHAR = new HashSet<Character>() {
        {
            add('+');
            add('-');
            add('*');
            add('/');
            add('!');
            add('=');
            add('<');
            add('>');
            add('(');
            add(')');
        }
    };

    /**
     * Returns the next token at the start of the trimmed text, or null when nothing is left. Sign
     * characters are tested first, then a quote, then ':', and anything else is read as a word.
     */
    private String readKey(String str) {
        if (str == null) {
            return null;
        }
        str = str.trim();

        if (str.length() == 0) {
            return null;
        }

        char ch = str.charAt(0);
        if (FIRST_CHAR.contains(ch)) {
            // After a comparison operator a leading sign starts the operand itself. In "x>-5", ">"
            // is read as the operator and "-5" as the right-hand operand, not as the operator "-".
            if (state.equals(State.CmpOp)) {
                return readNegNumer(str);
            }
            return readSign(str);
        }

        if ('\"' == ch) {
            return readString(str);
        }

        if (':' == ch) {
            return ":";
        }
        return readWord(str);
    }

    /**
     * Takes the first character as it is, then everything up to the next space or sign character;
     * for example "-5 )" gives "-5".
     */
    private String readNegNumer(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        sb.append(chars[0]);
        for (int i = 1; i < chars.length; i++) {
            if (chars[i] == ' ' || FIRST_CHAR.contains(chars[i])) {
                break;
            }
            sb.append(chars[i]);
        }
        return sb.toString();
    }

    /**
     * Collects characters up to the first space or sign character, so "avg(x)" yields "avg". The
     * result is not empty here, because readKey has trimmed the text and sent any leading sign
     * character elsewhere.
     */
    private String readWord(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (ch == ' ' || FIRST_CHAR.contains(ch)) {
                break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Keeps both quotes in the token, so "\"a b\" + c" gives "\"a b\"". Without a closing quote it
     * takes the rest of the text. getSignal then classifies the token as STRING.
     */
    private String readString(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append('\"');
        char[] chars = str.toCharArray();
        for (int i = 1; i < chars.length; i++) {
            sb.append(chars[i]);
            if (chars[i] == '\"') {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Reads one sign character plus a following '=', so ">=" and "==" become single tokens while
     * "(" stays alone.
     */
    private String readSign(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        sb.append(chars[0]);
        if (chars.length > 1 && chars[1] == '=') {
            sb.append(chars[1]);
        }
        return sb.toString();
    }

    /**
     * Any token not matched below, including numbers, field ids and quoted strings, falls through
     * to STRING.
     */
    private Signal getSignal(String keyword) {
        if ("*".equals(keyword)) {
            return Signal.STAR;
        }
        if (FUN_NAMES.contains(keyword)) {
            return Signal.FUNC;
        }
        if (OPS.contains(keyword)) {
            return Signal.OP;
        }
        if (CMP_OPS.contains(keyword)) {
            return Signal.CMP_OP;
        }
        if ("(".equals(keyword)) {
            return Signal.BEGIN;
        }
        if (")".equals(keyword)) {
            return Signal.END;
        }
        if (":".equals(keyword)) {
            return Signal.COLON;
        }
        return Signal.STRING;
    }

    /**
     * For each state, maps a signal to {next state, handler}; initTransitionMap fills it once per
     * parser.
     */
    private Map<State, Map<Signal, Object[]>> transitionMap = new HashMap<>();
    private List<String> measIds = new ArrayList<>();

    /**
     * Creates the inner map on the first use of a state. Registering the same state and signal
     * again replaces the earlier entry.
     */
    private <M> void put(State state1, Signal signal, State state2, Handler handler) {
        Map<Signal, Object[]> target = this.transitionMap.get(state1);
        if (target == null) {
            target = new HashMap<>();
            this.transitionMap.put(state1, target);
        }
        target.put(signal, new Object[] { state2, handler });
    }

    /**
     * The handlers keep no state of their own and are shared across entries; everything they
     * change lives on the parser passed to handle.
     */
    private void initTransitionMap() {
        FuncOver funcOver = new FuncOver();
        AddFunc addFunc = new AddFunc();
        AddItem addItem = new AddItem();
        SetOp setOp = new SetOp();
        SetCmpOp setCmpOp = new SetCmpOp();
        FuncBegin funcBegin = new FuncBegin();
        FuncStar funcStar = new FuncStar();
        NewFunc newFunc = new NewFunc();
        SetFuncCon setfuncCon = new SetFuncCon();

        this.put(State.Exp, Signal.FUNC, State.Func, addFunc);
        this.put(State.Exp, Signal.STRING, State.Item, addItem);
        this.put(State.Exp, Signal.BEGIN, State.Func_In, newFunc);

        // A named function moves to Func_In on "(" without changing the tree, because AddFunc has
        // already attached it. A ':' after the function leads to Func_Con, where the next function
        // becomes its condition.
        this.put(State.Func, Signal.BEGIN, State.Func_In, funcBegin);
        this.put(State.Func, Signal.STAR, State.Op, setOp);
        this.put(State.Func, Signal.END, State.Func, funcOver);
        this.put(State.Func, Signal.OP, State.Op, setOp);
        this.put(State.Func, Signal.COLON, State.Func_Con, setfuncCon);
        this.put(State.Func_Con, Signal.FUNC, State.Func, addFunc);
        this.put(State.Func_In, Signal.FUNC, State.Func, addFunc);
        this.put(State.Func_In, Signal.BEGIN, State.Func_In, newFunc);        
        this.put(State.Func_In, Signal.STRING, State.Item, addItem);
        this.put(State.Func_In, Signal.OP, State.Op, setOp);
        // STAR right after "(" goes to FuncStar, which chooses the next state itself, so the
        // Func_In target here is never applied.
        this.put(State.Func_In, Signal.STAR, State.Func_In, funcStar);

        this.put(State.Op, Signal.STRING, State.Item, addItem);
        this.put(State.Op, Signal.FUNC, State.Func, addFunc);
        this.put(State.Op, Signal.BEGIN, State.Func_In, newFunc);
              
        this.put(State.CmpOp, Signal.FUNC, State.Func, addFunc);       
        this.put(State.CmpOp, Signal.STRING, State.Item, addItem);

        this.put(State.Item, Signal.OP, State.Op, setOp);
        this.put(State.Item, Signal.CMP_OP, State.CmpOp, setCmpOp);
        this.put(State.Item, Signal.END, State.Func, funcOver);
        // After an operand "*" means multiplication, unlike right after "(", where FuncStar may
        // treat it as a wildcard operand.
        this.put(State.Item, Signal.STAR, State.Op, setOp);
    }

    /**
     * Returns true when parse should move to the entry's target state. Errors are thrown as
     * RuntimeException, which parse turns into a null result.
     */
    private interface Handler {
        boolean handle(String str, ExpParser parser);
    }
    

    /**
     * Handles ")". From Item, the operand's parent is closed and becomes current, so in "sum(a)"
     * current moves from a to sum. From Func, a function already closed by an inner ")" passes
     * control to its parent and closes it, so the second ")" of "max(min(a))" closes max; a
     * function not yet closed is simply closed.
     */
    private static final class FuncOver implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            if (parser.state == State.Func) {
                if (parser.current.isOver()) {
                    parser.current = parser.current.getParent();
                    parser.current.setOver(true);
                } else {
                    parser.current.setOver(true);
                }
                
                return true;
            }

            if (parser.state == State.Item) {
                parser.current.getParent().setOver(true);
                parser.current = parser.current.getParent();
                
                return true;
            }

            DEBUGGER.error(String.format("invalid expression: %s in %s!", str, parser.expression));
            throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
        }

        public String toString() {
            return "FuncOver";
        }
    }

    private static final class AddFunc implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            Function func = null;
            Class<? extends Function> funClass = FUNC_MAP.get(str);
            try {
                func = funClass.newInstance();
                switch (parser.state) {
                // Here current is the left operand, so the function becomes its sibling in the
                // same container.
                case Op:
                case CmpOp:                    
                    parser.current.getParent().addItem(func);
                    parser.current = func;                  
                    return true;
                // After ':' the new function becomes the condition of the function in current
                // rather than its child. The condition then becomes current, so its arguments go
                // into it.
                case Func_Con:                    
                    ((Function) parser.current).setWithCondition(true);
                    ((Function) parser.current).setConfition(func);
                    parser.current = func;
                    return true;
                // In these states current is the container itself, so the function is added as its
                // child.
                case Exp:
                case Func_In:
                case Func:
                    parser.current.addItem(func);
                    parser.current = func;
                    return true;
                default:
                    break;
                }
                DEBUGGER.error(String.format("invalid expression: %s in %s!", str, parser.expression));
                throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
            } catch (InstantiationException e) {
                DEBUGGER.error("ERROR", e);
            } catch (IllegalAccessException e) {
                DEBUGGER.error("ERROR, ExpParser.AddFunc", e);
            }

            // Reached only when instantiation fails; the state stays and parsing continues with
            // the next token.
            return false;
        }

        public String toString() {
            return "AddFunc";
        }

    }

    private static final class AddItem implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            // A token equal to one of the measurement type ids marks the whole expression for
            // export. The raw token is compared, including any quotes.
            if (parser.measIds.contains(str)) {
                parser.exp.setExportFlag(true);
            }
            Item item = new Item(str);
            switch (parser.state) {
            // Current is the left operand, so the new operand joins its container.
            case Op:
            case CmpOp:                
                parser.current.getParent().addItem(item);
                parser.current = item;               
                break;
            case Exp:
            case Func_In:
            case Func:              
                parser.current.addItem(item);
                parser.current = item;
                break;
            default:
                DEBUGGER.error(String.format("invalid expression: %s in %s!", str, parser.expression));
                throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
            }

            return true;
        }

        public String toString() {
            return "AddItem";
        }
    }

    /**
     * Current is the last operand, so the operator goes into the container that holds it.
     * Operators are kept in order for Expression.buildExp to pair with the operands.
     */
    private static final class SetOp implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            Operator op = OP_MAP.get(str);
            if (op == null) {
                DEBUGGER.error(String.format("invalid expression: %s in %s!", str, parser.expression));
                throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
            }
            parser.current.getParent().addOp(op);

            return true;
        }

        public String toString() {
            return "SetOp";
        }
    }

    /**
     * As with SetOp, the comparison goes to the container of the left operand; on a root
     * Expression addCmpOp has an empty body.
     */
    private static final class SetCmpOp implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            CmpOperator cmpOp = CMPOP_MAP.get(str);
            if (cmpOp == null) {
                DEBUGGER.error(String.format("invalid expression: %s in %s!", str, parser.expression));
                throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
            }
            parser.current.getParent().addCmpOp(cmpOp);

            return true;
        }

        public String toString() {
            return "SetCmpOp";
        }
    }

    /**
     * Nothing to build here: AddFunc has already attached the function, and only the move to
     * Func_In is needed.
     */
    private static final class FuncBegin implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            return true;
        }

        public String toString() {
            return "FuncBegin";
        }
    }

    private static final class FuncStar implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            // "*" is an operator after a finished item, otherwise a wildcard item; the state is set here directly
            if (parser.current.isOver()) {
                Operator op = OP_MAP.get(str);
                if (op == null) {
                    DEBUGGER.error("invalid expression: " + str + " in " + parser.expression + "!");
                    throw new RuntimeException(String.format("invalid expression: %s in %s!", str, parser.expression));
                }
                
                parser.current.getParent().addOp(op);
                parser.state = State.Op;
            } else {
                Item item = new Item(str);
                parser.current.addItem(item);
                parser.current = item;
                parser.state = State.Item;
            }

            // Returning false stops parse from overwriting the state chosen above.
            return false;
        }

        public String toString() {
            return "FuncStar";
        }
    }

    /**
     * A bare "(" opens an anonymous function, so a parenthesised group counts as one operand. In
     * "a*(b+c)" the group is added to the root next to a, because in the Op state current is a.
     */
    private static final class NewFunc implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            Function func = null;
            Class<? extends Function> funClass = FUNC_MAP.get("");
            
            try {
                func = funClass.newInstance();                                                               
                if (parser.state == State.Op) {
                    parser.current.getParent().addItem(func);
                } else {
                    parser.current.addItem(func);
                }
                
                parser.current = func;
                return true;
            } catch (InstantiationException e) {
                DEBUGGER.error("ERROR, ExpParser.NewFunc.", e);
            } catch (IllegalAccessException e) {
                DEBUGGER.error("ERROR, ExpParser.NewFunc.", e);
            }
            return false;
        }

        public String toString() {
            return "NewFunc";
        }

    }
    /**
     * Only the switch to Func_Con matters; AddFunc links the condition when the condition function
     * arrives.
     */
    private static final class SetFuncCon implements Handler {
        @Override
        public boolean handle(String str, ExpParser parser) {
            return true;
        }

        public String toString() {
            return "SetFuncCon";
        }
    }

}
