package com.huawei.csc.kernel.api.uconfig;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * UConfiguration接口定义
 * 
 */
public interface UConfiguration
{
    
    /**
     * 查询关键子
     * 
     * @param key Substitution/Interpolation does not take place. If no interpolation is needed, use getString() in that case.
     *            该方法不进行全局参量替换
     *            参数key,组成Key的属性名，大小写敏感,区分逗号
     * @return 该属性对象的子配置对象，对于不存在的属性为空
     * @throws IllegalArgumentException 当属性不存在. 当setThrowsException(true)
     * 
     */
    public UConfiguration subSet(String key);

    /**
     * 是否有属性
     * 
     * @return false 该配置对象包含属性项,true 该配置对象不含属性项
     */
    public boolean isEmpty();

    /**
     * 配置对象是否包含该Key
     * 
     * @param key 属性的Key,大小写敏感,区分逗号
     *        
     * @return 如果该属性存在返回true,对于无效属性返回false
     * 
     */
    public boolean containsKey(String key);

    /**
     * 添加一条新属性到Key属性列表里
     * 
     * @param key 属性的Key
     * @param obj 属性的变量类型，组成这个Key的新属性值 如果key表示的不存在 则创建
     */
    public void addProperty(String key, Object obj);

    /**
     * 设置key的value
     * 
     * @param key 属性的Key
     * @param obj 属性的变量类型，组成这个Key的新属性值
     */
    public void setProperty(String key, Object obj);

    /**
     * 当属性存在时设置Key属性的值 否在把新属性设置为该属性的最后一个的值
     * 
     * @param key 属性的Key
     * @param obj 属性的变量类型，组成这个Key的新属性值
     */
    public void setPropertyAll(String key, Object obj);

    /**
     * 根据key清除该属性
     * 
     * @param key 属性的Key
     */
    public void clearProperty(String key);

    /**
     * 清楚所有的属性
     * 
     */
    public void clear();

    /**
     * 获取特定Key的属性值，返回的key包含在原来的key里面，重复的部分不返回
     * 
     * @param key 属性的Key
     * @return Object用逗号分隔的属性值
     */
    public Object getProperty(String key);

    /**
     * 获取前缀Key的所有属性的key
     * 
     * @param prefix 前缀
     * @return Iterator
     * 
     */
    public Iterator getKeys(String prefix);

    /**
     * 获取所有属性的key
     * 
     * @return Iterator
     */
    public Iterator getKeys();

    /**
     * 获取前缀Key的所有属性
     * 
     * @param prefix 前缀
     * @return Properties
     */
    public Properties getProperties(String prefix);

    /**
     * 根据key获取属性，返回值是Boolean，其他的为: false=false，no,off,0 true=true,yes,on,1
     * 
     * @param key 属性的Key
     * @return boolean
     * @throws java.util.NoSuchElementException 不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Boolean
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     * 
     */
    public boolean getBoolean(String key);

    /**
     * 根据key获取属性的value,如果属性不存在，那么返回defaultval的值
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return boolean defaultval defaultval整个方法包含异常都不会抛出
     */
    public boolean getBoolean(String key, boolean defaultval);

    /**
     * 根据key获取属性的value,如果属性不存在，那么返回defaultval的值
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return Boolean 返回值是Boolean，其他的
     * @throws java.util.NoSuchElementException 不存在返回defaultval
     * @throws NumberFormatException 存在，但是值不符合Boolean
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     * 
     */
    public Boolean getBoolean(String key, Boolean defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return Byte
     * @throws java.util.NoSuchElementException 属性不存在
     * @throws NumberFormatException 存在，但是值不符合Boolean
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public byte getByte(String key);

    /**
     * 根据key获取属性的value，如果不存在直接返回defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return 返回数字Byte,整个方法包含异常都不会抛出
     */
    public byte getByte(String key, byte defaultval);

    /**
     * 根据key获取属性的value，如果不存在直接返回defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return 返回数字Byte
     * @throws java.util.NoSuchElementException 不存在返回defaultval
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Byte getByte(String key, Byte defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return double 
     * @throws java.util.NoSuchElementException 不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public double getDouble(String key);

    /**
     * 根据key获取属性的value，如果不存在直接返回defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return double 整个方法包含异常都不会抛出
     * 
     */
    public double getDouble(String key, double defaultval);

    /**
     * 根据key获取属性的value，如果不存在直接返回defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return double
     * @throws java.util.NoSuchElementException 不存在返回defaultval
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Double getDouble(String key, Double defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return float 
     * @throws java.util.NoSuchElementException 不存在返回defaultval
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public float getFloat(String key);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return float 整个方法包含异常都不会抛出
     * 
     */
    public float getFloat(String key, float defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return Float 
     * @throws java.util.NoSuchElementException 不存在返回defaultval
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Float getFloat(String key, Float defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return int
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public int getInt(String key);

    /**
     * 根据key获取属性的value，属性key不存在返回默认值default
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return int
     */
    public int getInt(String key, int defaultval);

    /**
     * 根据key获取属性的value，属性key不存在返回默认值defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return Integer
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Integer getInteger(String key, Integer defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return long 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public long getLong(String key);

    /**
     * 根据key获取属性的value，属性key不存在返回默认值default
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return long 整个方法所有的异常都不会抛出
     * 
     */
    public long getLong(String key, long defaultval);

    /**
     * 根据key获取属性的value，属性key不存在返回默认值defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return Long 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Long getLong(String key, Long defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return short 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public short getShort(String key);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return short 整个方法包含异常都不会抛出
     * 
     */
    public short getShort(String key, short defaultval);

    /**
     * 根据key获取属性的value，不存在返回defaultval
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return Short 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public Short getShort(String key, Short defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return BigDecimal 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public BigDecimal getBigDecimal(String key);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return BigDecimal 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public BigDecimal getBigDecimal(String key, BigDecimal defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return BigInteger
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public BigInteger getBigInteger(String key);

    /**
     * 根据key获取属性的value，属性key不存在返回默认值default
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return BigInteger 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     * @throws NumberFormatException 存在，但是值不符合Number
     * Float,Byte,Short,Long,String,BigDecimal,BigInteger.0=false,1=true
     * （包含头尾空格）
     */
    public BigInteger getBigInteger(String key, BigInteger defaultval);

    /**
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @return String 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     */
    public String getString(String key);

    /**
     * 
     * 根据key获取属性的value
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return String 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     */
    public String getString(String key, String defaultval);

    /**
     * 根据key获取属性的value，切割
     * 
     * @param key 属性的Key
     * @return String[] 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     */
    public String[] getStringArray(String key);

    /**
     * 根据key获取属性的value，切割，无效返回异常
     * 
     * @param key 属性的Key
     * @return List 
     * @throws java.util.NoSuchElementException 属性key不存在返回异常
     */
    public List getList(String key);

    /**
     * 根据key获取属性的value，切割,属性不存在返回默认值default
     * 
     * @param key 属性的Key
     * @param defaultval 当key无效时需要返回的默认值
     * @return List
     */
    public List getList(String key, List defaultval);

    /**
     * 保存文件
     */
    public void save();

    /**
     * 根据key保存文件
     */
    public void saveByKey(String key);

}
