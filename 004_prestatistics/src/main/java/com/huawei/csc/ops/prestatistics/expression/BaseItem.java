package com.huawei.csc.ops.prestatistics.expression;

import java.util.Map;

/**
 * 表达式元素基类
 */
public abstract class BaseItem implements Cloneable
{
    /** 父节点*/
    private BaseItem parent;
    
    /** 本元素/运算符是否完整*/
    private boolean isOver;
    
    /**
     * 执行表达式(如果是函数，则执行函数返回值)
     * @param exp 表达式 
     * @param params 参数
     * @return 可以表达式或者函数执行结果
     */
    protected Object eval(String exp, Map<String, Object> params)
    {
       // params is not used; exp is evaluated alone, so it must already contain literal values.
       Calculator cal = new Calculator();
       return cal.calculate(exp);
    }
    
    /**
     * 获取表达式属性
     * @return 属性类型
     */
    public abstract Type getType();
    
    /**
     * 重置数据
     */
    public abstract void resetData();
    
    /**
     * 获取父节点
     * @return
     */
    public BaseItem getParent()
    {
        return parent;
    }

    /**
     * 设置父节点，封装在实现类中使用
     * @param parent
     */
    protected void setParent(BaseItem parent)
    {
        this.parent = parent;
    }

    /**
     * 元素/运算符是否完整
     * @return isOver 元素/运算符是否完整
     */
    public boolean isOver()
    {
        return isOver;
    }

    /**
     * 设置元素/运算符是否完整
     * @param isOver 设置元素/运算符是否完整
     */
    protected void setOver(boolean isOver)
    {
        this.isOver = isOver;
    }
    
    /**
     * 增加子节点表达式
     * @param item 子节点表达式
     */
    public abstract void addItem(BaseItem item);
    
    /**
     * 增加运算符
     * @param op 运算符
     */
    public abstract void addOp(Operator op);
    
    /**
     * 增加比较运算符
     * @param op 比较运算符
     */
    public abstract void addCmpOp(CmpOperator op);
    
    /**
     * 复制
     * @return 
     */
    @Override
    public BaseItem clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly, so the copy shares the parent reference with the
        // original.
        return (BaseItem)super.clone();
    }
}
