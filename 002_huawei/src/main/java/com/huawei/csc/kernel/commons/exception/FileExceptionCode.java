/*
 * Holds the string exception codes for file operations as public constants, numbered one after
 * another from 405477001 to 405477007, for callers that raise or look up file errors by code.
 */
package com.huawei.csc.kernel.commons.exception;

public class FileExceptionCode {
	/**
	 * 文件配置路径不存在
	 */
	public static final String PATH_NOT_EXIST = "405477001";
	
	/**
	 * 创建文件异常
	 */
	public static final String CREATE_FILE_ERROR = "405477002";
	
	/**
	 * 写文件异常
	 */
	public static final String WRITE_FILE_ERROR = "405477003";
	
	/**
	 * 删除文件异常
	 */
	public static final String CANNOT_DEL_FILE = "405477004";
	
	/**
	 * 文件不存在
	 */
	public static final String FILE_NOT_EXIST = "405477005";
	
	/**
	 * 参数不合法
	 */
	public static final String INVALID_PARAMETER = "405477006";
	
	/**
	 * 流操作异常
	 */
	public static final String IO_ERROR = "405477007";
}
