package com.huawei.csc.kernel.api.validatecheck.checker;

import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;

import java.util.List;
import java.util.Map;

/**
 * 数据源组件接口
 */
public interface IValidateChecker
{
    
    /**
     * 判断数据源是否有效
     *
     * @param objectInfo
     *            检测对象信息
     * @return 数据源是否有效
     */
    public boolean isValid(ValidateObjectInfo objectInfo);
    
    /**
     * 获取数据源是否可使用
     *
     * @return 数据源是否可使用
     */
    public boolean isCheck();
    
    /**
     * 设置数据源是否可使用
     *
     * @param isCheck
     *            数据源是否可使用
     */
    public void setIsCheck(boolean isCheck);
    
    /**
     * 重新初始化检测对象
     *
     * @param objectInfo
     *            检测对象信息
     * @return     数据源信息
     */
    public Object reInitValidateObject(ValidateObjectInfo objectInfo);
    
    /**
     * 刷新数据源列表
     *
     * @param validateObjectList
     *            检测队象信息列表
     */
    public void update(List<ValidateObjectInfo> validateObjectList);
    
    /**
     * 根据checkKey分组
     *
     * @param validateObjectList
     *            检测对象信息列表
     */
    public void setObjectInfoList(List<ValidateObjectInfo> validateObjectList);
    
    /**
     * 获取数据源检测信息，按照checkedKey分组
     *
     * @return 数据源检测信息
     */
    public Map<String, List<ValidateObjectInfo>> getGroupedCheckedInfos();
    
    /**
     * 关闭连接
     */
    public void close();
    
}
