package com.huawei.bme.commons.util;

/**
 * Deprecated. The starting row is set separately, so nothing here keeps it in line with current
 * page and page size.
 */
@Deprecated
public interface Paginationable {
	/**
	 * 获取每页最大记录数
	 * @return int
	 */
	public int getRecordperpage();
	
	/**
	 * 设置每页最大记录数
	 * @param recordperpage  每页最大记录数
	 */
	public void setRecordperpage(int recordperpage);
	
	/**
	 * 获取当前页
	 * @return int
	 */
	public int getCurPage();
	
	/**
	 * 设置当前页
	 * @param curPage 当前页
	 */
	public void setCurPage(int curPage);

	/**
	 * 设置总记录数
	 * @param totalRecord  总记录数
	 */
	public void setTotalRecord(int totalRecord);
	
	/**
	 * 获取总记录数
	 * @return int
	 */
	public int getTotalRecord();
	
	/**
	 * 设置起始条目
	 * @param beginRowNumber 起始条目
	 */
	public void setBeginRowNumber(int beginRowNumber);
	
	/**
	 * 获取起始条目
	 * @return int
	 */
	public int getBeginRowNumber();
}
