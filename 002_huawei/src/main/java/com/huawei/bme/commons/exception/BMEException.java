/*
 * Carries an error code, optional MessageFormat parameters, a fallback message and attributes in
 * an ExceptionBean, plus its own nested cause, and turns them into text by looking the code up
 * through ExceptionConfig. getMessage uses the config captured at construction or set by
 * setConfigure, getLocalizedMessage uses en_US, getExceptionDesc uses a caller-given locale, and
 * getExceptionInfo builds a desc, cause and solution record. When the code is null,
 * "UNKNOW_ERROR", or has no configured text, the stored message or the generic UNKNOW_ERROR texts
 * are used instead. Message text ends with the cause's text after " <-- ".
 */
package com.huawei.bme.commons.exception;

import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.csc.kernel.commons.uconfig.resource.ResourceUtil;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * BME2异常的基类
 */

public abstract class BMEException extends RuntimeException {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 477816283856688396L;
	/**
	 * Each instance gets its own bean holding code, parameters, message and attributes; every
	 * constructor and accessor reads and writes through it.
	 */
	protected ExceptionBean exceptionBean = new ExceptionBean();

	/**
	 * The cause is kept here and never passed to the superclass constructor, which is why getCause
	 * is overridden to return it; null means nothing is appended after the message.
	 */
	private Throwable nestedThrowable = null;
	// 配置文件
	private ExceptionConfig config = null;

	/**
	 *. BMEException
	 */
	public BMEException() {
		// The default config reads the locale from the current data context now, so getMessage
		// later uses the locale in force when the exception was created, not when it is read.
		this.config = new ExceptionConfig();
	}

	/**
	 *. BMEException
	 * @param cause 内部异常
	 */
	public BMEException(Throwable cause) {
		this.config = new ExceptionConfig();
		nestedThrowable = cause;
	}

	/**. BMEException
	 * @param exceptionCode
	 */
	public BMEException(String exceptionCode) {
		this.config = new ExceptionConfig();
		this.exceptionBean.setCode(exceptionCode);
	}

	/**. BMEException
	 * @param exceptionCode 异常编码
	 * @param cause         内部异常
	 */
	public BMEException(String exceptionCode, Throwable cause) {
		this.config = new ExceptionConfig();
		this.exceptionBean.setCode(exceptionCode);
		nestedThrowable = cause;
	}

	/**. BMEException
	 * @param exceptionCode  异常编码
	 * @param exceptionArgs  单个异常参数
	 */
	public BMEException(String exceptionCode, Object exceptionArgs) {
		this.config = new ExceptionConfig();
		this.exceptionBean.setCode(exceptionCode);
		// A single argument is wrapped in a one-element array so the placeholder {0} refers to it.
		this.exceptionBean.setParameters(new Object[]{exceptionArgs});
	}

	/**
	 *. BMEException
	 * @param exceptionCode  异常编码
	 * @param exceptionArgs  异常参数
	 */
	public BMEException(String exceptionCode, Object[] exceptionArgs) {
		this.config = new ExceptionConfig();
		this.exceptionBean.setCode(exceptionCode);
		this.exceptionBean.setParameters(exceptionArgs);
	}

	/**
	 *. BMEException
	 * @param exceptionCode  异常编码
	 * @param exceptionArgs  异常参数
	 * @param cause          内部异常
	 */
	public BMEException(String exceptionCode, Object[] exceptionArgs,
						Throwable cause) {
		this.config = new ExceptionConfig();
		nestedThrowable = cause;
		this.exceptionBean.setCode(exceptionCode);
		this.exceptionBean.setParameters(exceptionArgs);
	}

	/**
	 *. BMEException
	 * @param exceptionCode  异常编码
	 * @param exceptionArg   异常参数
	 * @param cause          内部异常
	 */
	public BMEException(String exceptionCode, Object exceptionArg,
						Throwable cause) {
		this.config = new ExceptionConfig();
		nestedThrowable = cause;
		this.exceptionBean.setCode(exceptionCode);
		this.exceptionBean.setParameters(new Object[]{exceptionArg});
	}

	public String getExceptionCode() {
		return this.exceptionBean.getCode();
	}

	public Map<?, ?> getAttributes() {
		return this.exceptionBean.getAttributes();
	}

	/**
	 * 设置扩展节点中的文本属性。
	 * @param attrs Map类型，key为属性名称；value为属性值。
	 */
	public void setAttributes(Map<?, ?> attrs) {
		this.exceptionBean.setAttributes(attrs);
	}

	/**
	 * Only getMessage uses this config; getLocalizedMessage and getExceptionDesc build their own
	 * and ignore it.
	 */
	public void setConfigure(ExceptionConfig config) {
		this.config = config;
	}

	/**
	 * The message is a fallback used only when the code is null, UNKNOW_ERROR or lacks configured
	 * text; getExceptionInfo and getExceptionDesc format it with the parameters, getMessage does
	 * not.
	 */
	public void setMessage(String msg) {
		this.exceptionBean.setMessage(msg);
	}

	/**
	 * 重写内部异常方法
	 * @return Throwable 内部异常
	 */
	@Override
	public Throwable getCause() {
		return nestedThrowable;
	}

	/**
	 *该方法用于取得ExceptionBean的异常参数
	 * @return Object[] 异常参数
	*/
	public Object[] getParamers() {
		return this.exceptionBean.getParameters();
	}

	/**
	 * 重写message
	 * @return String 异常描述
	 */
	@Override
	public String getMessage() {
		return getMessageByConfig(config);
	}

	/**
	 * 重写getLocalizedMessage
	 * @return String 异常描述
	 */
	@Override
	public String getLocalizedMessage() {
		// Always en_US whatever the context locale; a BMEException cause is rendered through this
		// method inside the " <-- " chain.
		ExceptionConfig localeConfig = new ExceptionConfig("en", "US");
		return getMessageByConfig(localeConfig);
	}

	/**
	 *该方法用于获取ErrorInfo信息
	 * @return ErrorInfo 错误信息
	*/
	public ErrorInfo getExceptionInfo() {
		ErrorInfo info = new ErrorInfo();
		String code = this.exceptionBean.getCode();
		// A configured description equal to "!<code>.desc!" is treated as missing text.
		String nocode = "!" + code + ".desc!";
		// For a null or UNKNOW_ERROR code, cause and solution always come from the generic
		// UNKNOW_ERROR resources; desc comes from the stored message if set, otherwise from
		// UNKNOW_ERROR.desc.
		if (null == code || code.equals("UNKNOW_ERROR")) {
			if (this.exceptionBean.getMessage() != null) {
				if (null != this.exceptionBean.getParameters()) {
					info.setDesc(MessageFormat.format(this.exceptionBean.getMessage(), this.exceptionBean.getParameters()));
				} else {
					info.setDesc(this.exceptionBean.getMessage());
				}
				info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
				info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
			} else {
				info.setDesc(ResourceUtil.getMessage("UNKNOW_ERROR.desc"));
				info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
				info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
			}
		} else {
			// When the lookup finds no record, info is null, the placeholder check below fails,
			// and the method returns null.
			info = config.getExceptionInfo(this.exceptionBean.getCode());
			String prop = config.getProperties(this.exceptionBean.getCode());
			if (prop.equals(nocode) && this.exceptionBean.getMessage() != null) {
				if (null != this.exceptionBean.getParameters()) {
					info.setDesc(MessageFormat.format(this.exceptionBean.getMessage(), this.exceptionBean
							.getParameters()));
				} else {
					info.setDesc(this.exceptionBean.getMessage());
				}
				info.setCause(MessageFormat.format(info.getCause(), this.exceptionBean.getParameters()));
				info.setSolution(MessageFormat.format(info.getSolution(), this.exceptionBean.getParameters()));
			} else {
				// Otherwise desc, cause and solution are each used as patterns: desc "Disk {0}
				// full" with parameters ["sda"] becomes "Disk sda full"; without parameters the
				// record is returned unformatted.
				if (null != info && null != this.exceptionBean.getParameters()) {
					info.setDesc(MessageFormat.format(info.getDesc(), this.exceptionBean.getParameters()));
					info.setCause(MessageFormat.format(info.getCause(), this.exceptionBean.getParameters()));
					info.setSolution(MessageFormat.format(info.getSolution(), this.exceptionBean.getParameters()));
				}
			}
		}
		return info;
	}

	/**
	 * 该方法获得异常描述
	 * @param language 语言
	 * @param country 国家
	 * @return String 异常描述
	 */
	public String getExceptionDesc(String language, String country) {
		String code = this.exceptionBean.getCode();
		String nocode = "!" + code + ".desc!";
		ExceptionConfig localeConfig = new ExceptionConfig(language, country);
		String exceptionDesc = localeConfig.getProperties(this.exceptionBean.getCode());
		if (null == code || code.equals("UNKNOW_ERROR") || (exceptionDesc).equals(nocode)) {
			if (this.exceptionBean.getMessage() != null) {
				if (null != this.exceptionBean.getParameters()) {
					exceptionDesc = MessageFormat.format(this.exceptionBean.getMessage(), this.exceptionBean.getParameters());
				} else {
					exceptionDesc = this.exceptionBean.getMessage();
				}
			} else {
				// Unlike getMessage, a real code with missing text and no stored message yields
				// the generic UNKNOW_ERROR description in this locale.
				Locale locale = new Locale(language, country);
				exceptionDesc = ResourceUtil.getMessage("UNKNOW_ERROR.desc", locale);
			}
		} else {
			if (null != this.exceptionBean.getParameters()) {
				exceptionDesc = MessageFormat.format(exceptionDesc, this.exceptionBean.getParameters());
			}
		}
		return exceptionDesc;
	}

	/**
	 * 根据相关配置获取message
	 * @param  localeConfig 相关配置
	 * @return String 异常描述
	*/
	private String getMessageByConfig(ExceptionConfig localeConfig) {
		StringBuilder bud = new StringBuilder();
		String code = this.exceptionBean.getCode();
		String nocode = "!" + code + ".desc!";
		String prop = localeConfig.getProperties(this.exceptionBean.getCode());
		// In the missing-text cases a stored message wins and is returned unformatted plus the
		// cause; otherwise a null or UNKNOW_ERROR code gets the generic text; a real code with
		// neither falls through and uses the placeholder itself.
		if (null == code || code.equals("UNKNOW_ERROR") || prop.equals(nocode)) {
			if (this.exceptionBean.getMessage() != null) {
				bud.append(this.exceptionBean.getMessage());
				if (getCause() != null) {
					bud.append(" <-- ");
					if (null != getCause().getMessage()) {
						if (getCause() instanceof BMEException) {
							bud.append(getCause().getLocalizedMessage());
						} else {
							bud.append(getCause().getMessage());
						}
					}

				}
				return bud.toString();
			} else if (null == code || code.equals("UNKNOW_ERROR")) {
				bud.append(localeConfig.getProperties("UNKNOW_ERROR"));
				if (getCause() != null) {
					bud.append(" <-- ");
					if (null != getCause().getMessage()) {
						if (getCause() instanceof BMEException) {
							bud.append(getCause().getLocalizedMessage());
						} else {
							bud.append(getCause().getMessage());
						}
					}
				}
				return bud.toString();
			}
		}
		try {
			bud.append(prop);
		} catch (MissingResourceException mse) {

			bud.append(localeConfig.getProperties("preExceptionCodePrompt"));
			bud.append(this.exceptionBean.getCode());
			bud.append(localeConfig.getProperties("postExceptionCodePrompt"));
		}
		String message = bud.toString();
		// The whole text is formatted: code text "File {0} missing" with parameters ["a.txt"] and
		// an IOException cause "denied" gives "File a.txt missing <-- denied".
		if (this.exceptionBean.getParameters() != null) {
			message = MessageFormat.format(message, this.exceptionBean.getParameters());
		}
		StringBuffer buffer = new StringBuffer(message);
		// BMEException causes render in en_US via getLocalizedMessage, which appends their own
		// causes in turn; other causes use getMessage, and a cause with a null message leaves only
		// the " <-- " marker.
		if (getCause() != null) {
			buffer.append(" <-- ");
			if (null != getCause().getMessage()) {
				if (getCause() instanceof BMEException) {
					buffer.append(getCause().getLocalizedMessage());
				} else {
					buffer.append(getCause().getMessage());
				}
			}
		}

		return buffer.toString();
	}

}
