/*
 * Models a leaf operand of an expression and classifies it from its id text as the * wildcard, a
 * constant (quoted or numeric) or a record field. getValue returns the id itself for the wildcard
 * and a parsed Long, Double or unquoted String for constants. For fields it returns the data that
 * Function.putData set.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

/**
 * 功能描述： <p>
*/
public class Item extends BaseItem {
    private ItemType itemType;
    /**
     * Record value set by Function.putData; getValue returns it only for FIELD items.
     */
    private Object data;

    private String id;

    public Item(String id) {
        this.id = id;

        setOver(true);

        // Checked in order: the exact id * first, then a leading double quote, then an all-numeric
        // test; anything else is a record field name.
        if ("*".equals(id)) {
            this.itemType = ItemType.ALL;
        } else if (id.startsWith("\"")) {
            this.itemType = ItemType.CONSTANT;
        } else if (this.isNum(id)) {
            this.itemType = ItemType.CONSTANT;
        } else {
            this.itemType = ItemType.FIELD;
        }
    }

    public ItemType getItemType() {
        return this.itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getValue() {
        switch (this.itemType) {
            case ALL:
                return this.id;
            case CONSTANT:
                return getContantValue();
        }
        return this.data;
    }

    private Object getContantValue() {
        if (isNum(this.id)) {
            // A '.' selects Double, so 2.5 yields a Double and 42 yields a Long.
            if (isFloat(this.id)) {
                return getDouble(this.id);
            }
            return getLong(this.id);
        }

        return getStr(this.id);
    }

    /**
     * 判断指定字符串是否全部由数字组成.
     *
     * @param str
     *            待判断字符串.
     * @return true，如果指定的字符串表示有效数字值.
     */
    private boolean isNum(String str) {
        for (char ch : str.toCharArray()) {
            boolean isNum = ((ch < '0') || (ch > '9')) && (ch != '.') && (ch != '-');
            if (isNum) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断指定数字字符串是否为浮点数.
     *
     * @param str
     *            数字字符串.
     * @return true，如果字符串表示浮点数.
     */
    private boolean isFloat(String str) {
        return str.indexOf('.') != -1;
    }

    private Long getLong(String str) {
        return Long.parseLong(str);
    }

    private Double getDouble(String str) {
        return Converter.stringToDouble(str);
    }

    private String getStr(String str) {
        // Removes every double quote, not just the outer pair, so an id written as "ab" yields ab.
        String strTrimQuota = str.replaceAll("\"", "");

        return strTrimQuota;
    }

    public String getId() {
        return this.id;
    }

    public Type getType() {
        return Type.ITEM;
    }

    /**
     * Leaves take no children or operators, so these three calls do nothing.
     */
    public void addItem(BaseItem item) {
    }

    public void addOp(Operator op) {
    }

    public void addCmpOp(CmpOperator cmp) {
    }

    public String toString() {
        return this.id;
    }

    /**
     * Rebuilds from the id alone, so the type is derived again and neither data nor a setItemType
     * override is copied.
     */
    public Item clone() throws CloneNotSupportedException {
        super.clone();

        Item itemClone = new Item(this.id);
        return itemClone;
    }

    public void resetData() {
        // Stores the boxed Integer 0 as the field value.
        this.data = 0;
    }

}
