/*
 * Describes one measurement type: id, name, description, data type, formula text, the parsed
 * formula Expression and an enable flag. setMeasType fills it one XML node name and value at a
 * time. The formula text stays unparsed until MeasUnit.initExpressions builds formulaObj from it
 * with the data type. MeasUnit skips disabled types when cloning expressions or listing ids.
 */
package com.huawei.csc.ops.prestatistics.config;

import com.huawei.csc.ops.prestatistics.expression.DataType;
import com.huawei.csc.ops.prestatistics.expression.Expression;

public class MeasType {
    private String id;
    private String name;
    private DataType dataType;
    private String desc;
    private String formula;
	/**
	 * Stays null until MeasUnit.initExpressions parses formula or a caller sets it, so a type
	 * without a formula keeps it null.
	 */
	private Expression formulaObj = null;
	/**
	 * Enabled by default, so a type whose config has no enable-flag node stays enabled.
	 */
	private boolean enable = true;
    
    
    /**
	 * @param id
	 * @param name
	 * @param dataType
	 * @param desc
	 * @param formula
	 * @param formulaObj
	 * @param enable
	 */
	public MeasType(String id, String name, DataType dataType, String desc, String formula,
			Expression formulaObj, boolean enable) {
		super();
		this.id = id;
		this.name = name;
		this.dataType = dataType;
		this.desc = desc;
		this.formula = formula;
		this.formulaObj = formulaObj;
		this.enable = enable;
	}

	public MeasType() {
	}

	/**
	 * Names that match no tag are ignored. Setting the formula here does not touch formulaObj, so
	 * a new formula takes effect only after initExpressions runs again.
	 */
	public void setMeasType(final String nodeName, final String nodeValue) {
			if (ConstantTag.MEASTYPE_NAME.equals(nodeName))
			{
				name = nodeValue;
			}
			else if (ConstantTag.MEASTYPE_ID.equals(nodeName))
			{
				id = nodeValue;
			}
			else if (ConstantTag.MEASTYPE_DESC.equals(nodeName))
			{
				desc = nodeValue;
			}
			else if (ConstantTag.MEASTYPE_ENABLE_FLAG.equals(nodeName))
			{
				String flag = nodeValue;
				// Only the exact lowercase string true enables; TRUE, yes, an empty value or null
				// all disable.
				if ("true".equals(flag))
				{
					enable = true;
				}
				else
				{
					enable = false;
				}
			}
			else if (ConstantTag.MEASTYPE_DATA_TYPE.equals(nodeName))
			{
				String dataString = nodeValue;
				DataType dataType = parseDataType(dataString);
				this.dataType = dataType;
			}
			else if (ConstantTag.FORMULA.equals(nodeName))
			{
				String formula = nodeValue;
				this.formula = formula;
			}
	}
    /**
     * 数据类型
     * @param dataString
     * @return
     */
    private DataType parseDataType(String dataString) {
    	// Stays null when no name matches, e.g. uinteger in lowercase, since equals is
    	// case-sensitive.
    	DataType dataType = null;
		if (ConstantTag.UINTEGER.equals(dataString))
		{
			dataType = DataType.UINTEGER;
		}
		else if (ConstantTag.FLOAT.equals(dataString))
		{
			dataType = DataType.FLOAT;
		}
		else if (ConstantTag.INTEGER64.equals(dataString))
		{
			dataType = DataType.INTEGER64;
		}
		else if (ConstantTag.FLOAT64.equals(dataString))
		{
			dataType = DataType.FLOAT64;
		}
		else if (ConstantTag.STRING.equals(dataString))
		{
			dataType = DataType.STRING;
		}
		return dataType;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

	public Expression getFormulaObj() {
		return formulaObj;
	}

	public void setFormulaObj(Expression formulaObj) {
		this.formulaObj = formulaObj;
	}



	public boolean isEnable() {
		return enable;
	}



	public void setEnable(boolean enable) {
		this.enable = enable;
	}



	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasType [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", dataType=");
		builder.append(dataType);
		builder.append(", desc=");
		builder.append(desc);
		builder.append(", formula=");
		builder.append(formula);
		builder.append(", formulaObj=");
		builder.append(formulaObj);
		builder.append(", enable=");
		builder.append(enable);
		builder.append("]");
		// The trailing newline puts each type on its own line when a map of types is printed.
		builder.append("\n");		
		return builder.toString();
	}
	
	
}
