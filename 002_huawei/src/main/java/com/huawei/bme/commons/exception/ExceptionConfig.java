/*
 * Looks up error records by key through ErrorCodeHelp in a locale fixed at construction, either
 * the current data context's or an explicit language and country.
 */
package com.huawei.bme.commons.exception;

import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.csc.kernel.commons.exception.i18n.ErrorCodeHelp;
import com.huawei.csc.kernel.context.DataContextHolder;

import java.io.Serializable;
import java.util.Locale;

/**
 * 从配置文件中读取异常信息的描述内容
 */

public class ExceptionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Locale locale;

	public ExceptionConfig() {
		locale = DataContextHolder.getDataContext().getLocale();
	}

	/**
	 *. ExceptionConfig
	 * @param language 语言
	 * @param country  国家
	 */
	public ExceptionConfig(String language, String country) {
		locale = new Locale(language, country);
	}

	/**
	 * 根据传入的键获取对应的值
	 * @param  prop 属性名
	 * @return String  属性所对应的值
	 */
	public String getProperties(String prop) {
		ErrorInfo info = getExceptionInfo(prop);
		if (null == info) {
			// Unknown keys yield "!key!" instead of null, so callers can compare strings without
			// null checks.
			return '!' + prop + '!';
		} else {
			return info.getDesc();
		}
	}

	/**
	 *@param key
	 *@return ErrorInfo
	*/
	public ErrorInfo getExceptionInfo(String key) {
		ErrorInfo info = null;
		// Any lookup exception is swallowed and reported as null.
		try {
			info = ErrorCodeHelp.getErrorInfo(key, this.locale);
		} catch (Exception ex) {
		}
		return info;
	}

}
