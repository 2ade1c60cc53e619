/*
 * Represents one function node in an expression tree. Its operands are items or nested functions,
 * joined either by arithmetic operators or by a single comparison. putData pushes one record's
 * field values down the tree, first checking an optional guard that can skip the record. calculate
 * then turns the operands into expression text plus a parameter map and hands both to eval(exp,
 * params). Subclasses supply eval and getName and call super.putData before calculate, so the
 * doCalculate flag cleared by a false guard is consumed by that calculate call. clone rebuilds the
 * tree with cloned operands.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 功能描述：函数 <p>
*/
public abstract class Function extends BaseItem {
    private static final Logger DEBUGGER = Logger.getLogger(Function.class);

    /**
     * Operands in order. With operators, operand i and operand i + 1 are joined by ops[i], so
     * buildExp and toString need at least ops.size() + 1 items. With a comparison they need
     * exactly two.
     */
    private List<BaseItem> items = new ArrayList<BaseItem>();
    private List<Operator> ops = new ArrayList<Operator>();
    /**
     * Comparison operators. buildExp uses them only when ops is empty, and then it requires
     * exactly one comparison and two operands.
     */
    private List<CmpOperator> cmps = new ArrayList<CmpOperator>();

    private boolean isWithCondition = false;
    /**
     * Optional guard that putData evaluates against each record when isWithCondition is set, so it
     * must be non-null in that case.
     */
    private ConditionFunction confition = null;

    /**
     * Cleared by putData when the guard is false and reset by the next calculate, which returns
     * null instead of computing, so a false guard skips exactly one calculation.
     */
    protected boolean doCalculate = true;

    /**
     * Record map from the latest putData. processItem reads it, so putData has to run before
     * calculate whenever there are two or more operands.
     */
    private Map<String, Object> tmpDatas;

    protected Object calculate() {
        if (!doCalculate) {
            doCalculate = true;
            return null;
        }

        if (this.items.isEmpty()) {
            return null;
        }

        // One operand needs no expression text: an item returns its value, and a nested function
        // returns its own calculate result, not its eval accumulator.
        if (this.items.size() == 1) {
            if (this.items.get(0) instanceof Item) {
                return ((Item) this.items.get(0)).getValue();
            }

            return ((Function) this.items.get(0)).calculate();
        }

        // Example: field operands x and y joined by an operator whose string form is +, with
        // record {x=3, y=4}, give the text 3+4 and params {x=3, y=4}, which eval(exp, params) then
        // computes.
        Map<String, Object> params = new HashMap<String, Object>();
        String exp = buildExp(params);

        return eval(exp, params);
    }

    private String buildExp(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();

        // Arithmetic operators take precedence over comparisons. With neither list set, the text
        // is empty.
        if (!this.ops.isEmpty()) {
            int size = this.ops.size();

            processItem(this.items.get(0), sb, params);

            for (int i = 0; i < size; i++) {
                sb.append(this.ops.get(i));
                processItem(this.items.get(i + 1), sb, params);
            }
        } else if (!this.cmps.isEmpty()) {
            // A comparison must be binary; anything else is logged and raised as a
            // RuntimeException.
            if ((this.items.size() != 2) || (this.cmps.size() != 1)) {
                DEBUGGER.error("invalid expression in func:" + getName());

                throw new RuntimeException("invalid expression in func:" + getName());
            }

            processItem(this.items.get(0), sb, params);
            sb.append(this.cmps.get(0));
            processItem(this.items.get(1), sb, params);
        }

        return sb.toString();
    }

    private void processItem(BaseItem item, StringBuilder sb, Map<String, Object> params) {
        if (item instanceof Item) {
            Object obj = ((Item) item).getValue();

            String id = ((Item) item).getId();
            // Only a non-null value whose id is a key of the record map becomes a named parameter;
            // constants and the * item add text only.
            if ((obj != null) && this.tmpDatas.containsKey(id)) {
                params.put(id, this.tmpDatas.get(id));
            }

            sb.append(obj);
        } else {
            // A nested operand contributes its accumulated eval result, not a fresh calculation.
            Object obj = ((Function) item).eval();

            // The builder length before appending makes the key unique within one expression, e.g.
            // a function operand appended after 3+ gets funckey2.
            String key = "funckey" + sb.length();
            params.put(key, obj);
            sb.append(obj);
        }
    }

    public Type getType() {
        return Type.FUNCTION;
    }

    public void addItem(BaseItem item) {
        this.items.add(item);
        item.setParent(this);
    }

    public void addOp(Operator op) {
        this.ops.add(op);
    }

    public void addCmpOp(CmpOperator cmp) {
        this.cmps.add(cmp);
    }

    public boolean isWithCondition() {
        return this.isWithCondition;
    }

    public void setWithCondition(boolean isWithCondition) {
        this.isWithCondition = isWithCondition;
    }

    public abstract Object eval();
    public abstract String getName();

    /**
     * Stores the record. When guarded, it evaluates the guard on the same record and returns
     * before touching any operand if the guard is false. The guard's eval must yield a Boolean,
     * since it is cast to boolean.
     */
    public void putData(Map<String, Object> datas) {
        this.tmpDatas = datas;

        if (this.isWithCondition) {
            this.confition.putData(datas);

            if (!((boolean)this.confition.eval())) {
                this.doCalculate = false;
                return;
            }
        }

        for (BaseItem item : this.items) {
            // Nested functions receive the same record recursively.
            if (item.getType() == Type.FUNCTION) {
                ((Function) item).putData(datas);
            } else {
                Item subItem = (Item) item;
                if (subItem.getItemType() == ItemType.FIELD) {
                    String key = subItem.getId();

                    if (datas.containsKey(key)) {
                        subItem.setData(datas.get(key));
                    } else {
                        // A field missing from the record is set to 0, so absent fields count as
                        // zero. Constants and * keep their own values.
                        subItem.setData(0);
                    }
                }
            }
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Only finished nodes (isOver) with operands render as name(...); otherwise the base form
        // is used. Both loops take the right operand from items.get(i + 1), so a comparison prints
        // as name(a>b) when > is its string form. A guarded node adds :condition after the closing
        // parenthesis.
        if ((!this.items.isEmpty()) && isOver()) {
            sb.append(getName());
            sb.append("(");
            sb.append(this.items.get(0));

            int size = this.ops.size();
            for (int i = 0; i < size; i++) {
                sb.append(this.ops.get(i));
                sb.append(this.items.get(i + 1));
            }

            size = this.cmps.size();
            for (int i = 0; i < size; i++) {
                sb.append(this.cmps.get(i));
                sb.append(this.items.get(i + 1));
            }

            sb.append(")");

            if (this.isWithCondition) {
                sb.append(":");
                sb.append(this.confition);
            }

            return sb.toString();
        }

        return super.toString();
    }

    /**
     * Creates a new instance of the runtime subclass through its no-argument constructor, so
     * subclass accumulators such as a running max start fresh. Operands and the guard are cloned
     * deeply. Both operator lists share the same operator objects with the original.
     */
    public Function clone() throws CloneNotSupportedException {
        super.clone();

        Function funcClone = null;
        try {
            funcClone = (Function) getClass().newInstance();

            BaseItem itemClone;
            for (BaseItem item:this.items) {
                itemClone = item.clone();
                itemClone.setParent(funcClone);
                funcClone.addItem(itemClone);
            }

            funcClone.ops.addAll(this.ops);
            funcClone.cmps.addAll(this.cmps);

            if (this.isWithCondition) {
                funcClone.setWithCondition(true);
                funcClone.setConfition(this.confition.clone());
            }

            funcClone.setOver(isOver());
        } catch (InstantiationException e) {
            DEBUGGER.error("Error, Function.clone.");
        } catch (IllegalAccessException e) {
            DEBUGGER.error("Error, Function.clone.");
        }

        // If reflective creation fails, the error is only logged and the result of super.clone()
        // is returned instead.
        return (funcClone != null)? funcClone:(Function) super.clone();
    }

    public ConditionFunction getConfition() {
        return this.confition;
    }

    /**
     * The cast means any function passed here must be a ConditionFunction, or a ClassCastException
     * is thrown.
     */
    public void setConfition(Function func) {
        this.confition = (ConditionFunction) func;
    }
}
