/*
 * Holds a parsed expression as an ordered list of operands with the arithmetic operators between
 * them, and evaluates it to a value that is optionally converted to a return type. putData feeds
 * field values and the raw data map down the tree, and eval reads them. A single operand is
 * returned directly; otherwise a text form plus a parameter map is built and evaluated through the
 * inherited two-argument eval. clone copies the tree together with its operators, flags and type.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Expression extends BaseItem {
    private static final Logger DEBUGGER = Logger.getLogger(Expression.class);

    /**
     * Set by the parser when an operand matches a measurement type id; clone copies it.
     */
    private boolean exportFlag = false;

    /**
     * ops[i] sits between items[i] and items[i+1].
     */
    private List<BaseItem> items = new ArrayList<>();
    private List<Operator> ops = new ArrayList<>();

    /**
     * The map last passed to putData; processItem forwards its entries for operands whose value
     * matches one of its keys.
     */
    private Map<String, Object> tmpDatas = new HashMap<>();

    /**
     * When null, eval returns results without conversion.
     */
    private DataType dataType = null;

    /**
     * An empty expression gives null. One operand skips the text building, but its result is still
     * converted.
     */
    public Object eval() {
        Object result = null;
        if (items.isEmpty()) {
            return result;
        }

        if (items.size() == 1) {
            if (items.get(0) instanceof Item) {
                result = ((Item) items.get(0)).getValue();
            } else {
                result = ((Function) items.get(0)).eval();
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            String exp = buildExp(params);
            result = eval(exp, params);
        }

        return convert(result);
    }

    /**
     * Results that are not numbers go through their string form; a NumberFormatException there
     * returns the value unconverted.
     */
    private Object convert(Object data) {
        if (null == dataType || null == data) {
            return data;
        }

        if (data instanceof Number) {
            return convertNumber((Number) data);
        }

        try {
            return convertString(data.toString());
        } catch (NumberFormatException e) {
            DEBUGGER.error("ERROR, convert to return datatype error!");
            return data;
        }
    }

    /**
     * UINTEGER takes the absolute value, drops the fraction and clamps to 0xFFFFFFFF, so -5.7
     * gives 5 and 5000000000 gives 4294967295. STRING keeps the Number object, and a type not
     * listed gives null.
     */
    private Object convertNumber(Number data) {
        Object result = null;
        switch (dataType) {
            case UINTEGER:
                double dataAbs = Math.abs(data.doubleValue());
                long dataL = (long) dataAbs;
                if (dataL >= 0x100000000L) {
                    DEBUGGER.error("ERROR, Type UINTEGER is out of range!");
                    dataL = 0xFFFFFFFFL;
                }
                result = dataL;
                break;
            case FLOAT:
                result = data.floatValue();
                break;
            case INTEGER64:
                result = data.longValue();
                break;
            case FLOAT64:
                result = data.doubleValue();
                break;
            case STRING:
                result = data;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Same rules as convertNumber for text input; STRING returns the text itself and an unlisted
     * type gives null.
     */
    private Object convertString(String data) {
        Object result = null;
        switch (dataType) {
            case UINTEGER:
                long dataUSigned = Math.abs(Converter.stringToLong(data));
                if (dataUSigned >= 0x100000000L) {
                    DEBUGGER.error("ERROR, Type UINTEGER is out of range!");
                    dataUSigned = 0xFFFFFFFFL;
                }

                result = dataUSigned;
                break;
            case FLOAT:
                result = Converter.stringToFloat(data);
                break;
            case INTEGER64:
                result = Converter.stringToLong(data);
                break;
            case FLOAT64:
                result = Converter.stringToDouble(data);
                break;
            case STRING:
                result = data;
                break;
            default:
                break;
        }

        return result;
    }

    public void resetData() {
        for (BaseItem baseItem : this.items) {
            baseItem.resetData();
        }
    }

    /**
     * With no operators the text is empty. Otherwise it reads items[0] ops[0] items[1] and so on,
     * each operator appended through its toString; the last operand has no operator after it.
     */
    private String buildExp(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (!ops.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                processItem(items.get(i), sb, params);
                if (this.ops.size() > i) {
                    sb.append(this.ops.get(i));
                }
            }
        }

        return sb.toString();
    }

    /**
     * A function result is stored in params under "funckey" plus the text length just before the
     * result is appended, so a function at the start of the text uses "funckey0".
     */
    private void processItem(BaseItem item, StringBuilder sb, Map<String, Object> params) {
        if (item instanceof Item) {
            Object obj = ((Item) item).getValue();
            if (this.tmpDatas.containsKey(obj.toString())) {
                params.put(obj.toString(), this.tmpDatas.get(obj.toString()));
            }
            sb.append(obj);
        } else {
            Object obj = ((Function) item).eval();
            String key = "funckey" + sb.length();
            params.put(key, obj);
            sb.append(obj);
        }
    }

    /**
     * The copy gets a clone of every operand, reparented to it, plus the same operator entries,
     * flags and data type. Its tmpDatas starts empty until putData is called on it. The result of
     * super.clone() is discarded.
     */
    @Override
    public Expression clone() throws CloneNotSupportedException {
        super.clone();
        Expression expression = new Expression();
        for (BaseItem item : items) {
            BaseItem itemClone = item.clone();
            itemClone.setParent(expression);
            expression.addItem(itemClone);
        }

        expression.ops.addAll(this.ops);
        expression.setOver(this.isOver());
        expression.setDataType(this.dataType);
        expression.setExportFlag(this.isExport());

        DEBUGGER.debug(toString() + " cloned!");
        return expression;
    }

    /**
     * Keeps the given map itself as tmpDatas. Functions receive the whole map, FIELD operands take
     * the value under their id or 0 when it is absent, and other operands are left unchanged.
     */
    public void putData(Map<String, Object> datas) {
        this.tmpDatas = datas;
        for (BaseItem item : items) {
            if (item.getType() == Type.FUNCTION) {
                ((Function) item).putData(datas);
            } else {
                Item sub = (Item) item;

                if (sub.getItemType() == ItemType.FIELD) {
                    String key = sub.getId();
                    if (datas.containsKey(key)) {
                        sub.setData(datas.get(key));
                    } else {
                        sub.setData(0);
                    }
                }
            }
        }
    }

    protected void setExportFlag(boolean exportFlag) {
        this.exportFlag = exportFlag;
    }

    public boolean isExport() {
        return exportFlag;
    }

    @Override
    public Type getType() {
        return Type.EXPRESSION;
    }

    @Override
    public void addItem(BaseItem item) {
        items.add(item);
        item.setParent(this);
    }

    @Override
    public void addOp(Operator op) {
        ops.add(op);
    }

    @Override
    public void addCmpOp(CmpOperator cmp) {
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Prints operands and operators alternately only when the expression is finished and not
     * empty. It reads items[i+1] for each operator, so it needs one more item than there are
     * operators.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!items.isEmpty() && this.isOver()) {
            sb.append(this.items.get(0));
            int size = ops.size();
            for (int i = 0; i < size; i++) {
                sb.append(ops.get(i));
                sb.append(items.get(i + 1));
            }
            return sb.toString();
        }
        return super.toString();
    }
}
