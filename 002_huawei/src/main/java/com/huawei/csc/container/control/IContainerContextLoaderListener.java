package com.huawei.csc.container.control;

import javax.servlet.ServletContextListener;

/**
 * 容器启动监听器：加载Spring上下文并设置上下文状态
 */
public interface IContainerContextLoaderListener extends ServletContextListener
{
}
